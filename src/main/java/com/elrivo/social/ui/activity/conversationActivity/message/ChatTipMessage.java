package com.elrivo.social.ui.activity.conversationActivity.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrivo.social.utils.DebugLog;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Welcome tip at the start of a chat ("message|tip" in msg). Its body is {"extra": "<OrderInfo
 * JSON>"}.
 */
@MessageTag(value = "Five:ChatTip", flag = MessageTag.ISPERSISTED)
public class ChatTipMessage extends MessageContent {
    private String extra;

    /**
     * Decodes the body received from IM.
     */
    public ChatTipMessage(byte[] data) {
        try {
            extra = new JSONObject(new String(data, Charset.forName("UTF-8"))).optString("extra");
        } catch (JSONException e) {
            DebugLog.error("ChatTipMessage decode: " + e);
        }
    }

    protected ChatTipMessage(Parcel in) {
        extra = in.readString();
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("extra", extra);
        } catch (JSONException e) {
            DebugLog.error("ChatTipMessage encode: " + e);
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

    public static final Parcelable.Creator<ChatTipMessage> CREATOR = new Parcelable.Creator<ChatTipMessage>() {
        @Override
        public ChatTipMessage createFromParcel(Parcel source) {
            return new ChatTipMessage(source);
        }

        @Override
        public ChatTipMessage[] newArray(int size) {
            return new ChatTipMessage[size];
        }
    };
}
