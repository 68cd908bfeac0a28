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
 * Chat prompt with two choices (extend the chat, enter per-minute chat); the chosen result is
 * written back into the extra. Its body is {"extra": "<OrderInfo JSON>"}.
 */
@MessageTag(value = "Five:ChatAlert", flag = MessageTag.ISPERSISTED)
public class ChatAlertMessage extends MessageContent {
    private String extra;

    /**
     * Decodes the body received from IM.
     */
    public ChatAlertMessage(byte[] data) {
        try {
            extra = new JSONObject(new String(data, Charset.forName("UTF-8"))).optString("extra");
        } catch (JSONException e) {
            DebugLog.error("ChatAlertMessage decode: " + e);
        }
    }

    protected ChatAlertMessage(Parcel in) {
        extra = in.readString();
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("extra", extra);
        } catch (JSONException e) {
            DebugLog.error("ChatAlertMessage encode: " + e);
        }
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(extra);
    }

    public static final Parcelable.Creator<ChatAlertMessage> CREATOR = new Parcelable.Creator<ChatAlertMessage>() {
        @Override
        public ChatAlertMessage createFromParcel(Parcel source) {
            return new ChatAlertMessage(source);
        }

        @Override
        public ChatAlertMessage[] newArray(int size) {
            return new ChatAlertMessage[size];
        }
    };
}
