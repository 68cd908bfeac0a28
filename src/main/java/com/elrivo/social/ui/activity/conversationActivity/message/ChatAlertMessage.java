package com.elrivo.social.ui.activity.conversationActivity.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrivo.social.im.ExtraMessage;

import io.rong.imlib.MessageTag;

/**
 * Chat prompt with two choices (extend the chat, enter per-minute chat); the chosen result is
 * written back into the extra.
 */
@MessageTag(value = "Five:ChatAlert", flag = MessageTag.ISPERSISTED)
public class ChatAlertMessage extends ExtraMessage {

    public ChatAlertMessage(byte[] data) {
        super(data);
    }

    protected ChatAlertMessage(Parcel in) {
        super(in);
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
