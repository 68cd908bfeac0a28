package com.elrivo.social.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrivo.social.utils.DebugLog;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Order event message (new order, grab, invite, chat start and end ...); not shown in
 * conversations. Its body is {"extra": "<OrderInfo JSON>"}.
 */
@MessageTag(value = "Five:msg", flag = MessageTag.ISPERSISTED)
public class RongYunPushOrderMessage extends MessageContent {
    private String extra;

    /**
     * Decodes the body received from IM.
     */
    public RongYunPushOrderMessage(byte[] data) {
        try {
            extra = new JSONObject(new String(data, Charset.forName("UTF-8"))).optString("extra");
        } catch (JSONException e) {
            DebugLog.error("RongYunPushOrderMessage decode: " + e);
        }
    }

    protected RongYunPushOrderMessage(Parcel in) {
        extra = in.readString();
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("extra", extra);
        } catch (JSONException e) {
            DebugLog.error("RongYunPushOrderMessage encode: " + e);
        }
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(extra);
    }

    public static final Parcelable.Creator<RongYunPushOrderMessage> CREATOR = new Parcelable.Creator<RongYunPushOrderMessage>() {
        @Override
        public RongYunPushOrderMessage createFromParcel(Parcel source) {
            return new RongYunPushOrderMessage(source);
        }

        @Override
        public RongYunPushOrderMessage[] newArray(int size) {
            return new RongYunPushOrderMessage[size];
        }
    };
}
