/*
 * IM message type under the tag Five:ChatResponse, kept in local history because of ISPERSISTED;
 * content handling lives entirely in ExtraMessage.
 */
package com.elrivo.social.ui.activity.conversationActivity.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrivo.social.im.ExtraMessage;

import io.rong.imlib.MessageTag;

/**
 * Chat tip with the other side's answer to a prompt.
 */
@MessageTag(value = "Five:ChatResponse", flag = MessageTag.ISPERSISTED)
public class ChatResponseMessage extends ExtraMessage {

    /**
     * Receives the encoded payload from the IM library and hands the raw bytes to ExtraMessage.
     */
    public ChatResponseMessage(byte[] data) {
        super(data);
    }

    protected ChatResponseMessage(Parcel in) {
        super(in);
    }

    /**
     * Android looks up this public static CREATOR by name whenever a ChatResponseMessage is read
     * back from a Parcel.
     */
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
