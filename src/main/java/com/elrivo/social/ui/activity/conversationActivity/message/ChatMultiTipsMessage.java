/*
 * IM message type registered under the tag Five:ChatMultiTips and saved in local history because
 * of ISPERSISTED; all of its content handling comes from ExtraMessage.
 */
package com.elrivo.social.ui.activity.conversationActivity.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrivo.social.im.ExtraMessage;

import io.rong.imlib.MessageTag;

/**
 * Chat tip showing the msg of its order info.
 */
@MessageTag(value = "Five:ChatMultiTips", flag = MessageTag.ISPERSISTED)
public class ChatMultiTipsMessage extends ExtraMessage {

    /**
     * Built from the encoded payload the IM library receives; the raw bytes go unchanged to
     * ExtraMessage.
     */
    public ChatMultiTipsMessage(byte[] data) {
        super(data);
    }

    protected ChatMultiTipsMessage(Parcel in) {
        super(in);
    }

    /**
     * Android finds this public static CREATOR by name when it rebuilds the message from a Parcel.
     */
    public static final Parcelable.Creator<ChatMultiTipsMessage> CREATOR = new Parcelable.Creator<ChatMultiTipsMessage>() {
        @Override
        public ChatMultiTipsMessage createFromParcel(Parcel source) {
            return new ChatMultiTipsMessage(source);
        }

        @Override
        public ChatMultiTipsMessage[] newArray(int size) {
            return new ChatMultiTipsMessage[size];
        }
    };
}
