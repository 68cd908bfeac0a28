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
 * Chat tip with the other side's answer to a prompt. Its body is {"extra": "<OrderInfo JSON>"}.
 */
@MessageTag(value = "Five:ChatResponse", flag = MessageTag.ISPERSISTED)
public class ChatResponseMessage extends MessageContent {
    private String extra;

    /**
     * Decodes the body received from IM.
     */
    public ChatResponseMessage(byte[] data) {
        try {
            extra = new JSONObject(new String(data, Charset.forName("UTF-8"))).optString("extra");
        } catch (JSONException e) {
            DebugLog.error("ChatResponseMessage decode: " + e);
        }
    }

    protected ChatResponseMessage(Parcel in) {
        extra = in.readString();
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("extra", extra);
        } catch (JSONException e) {
            DebugLog.error("ChatResponseMessage encode: " + e);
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

    public static final Parcelable.Creator<ChatResponseMessage> CREATOR = new Parcelable.Creator<ChatResponseMessage>() {
        @Override
        public ChatResponseMessage createFromParcel(Parcel source) {
            return new ChatResponseMessage(source);
        }

        @Override
        public ChatResponseMessage[] newArray(int size) {
            return new ChatResponseMessage[size];
        }
    };
}
