/*
 * IM message type under the tag Five:ChatTip, saved in local history because of ISPERSISTED;
 * ExtraMessage does all of its content handling.
 */
package com.elrivo.social.ui.activity.conversationActivity.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrivo.social.im.ExtraMessage;

import io.rong.imlib.MessageTag;

/**
 * Welcome tip at the start of a chat ("message|tip" in msg).
 */
@MessageTag(value = "Five:ChatTip", flag = MessageTag.ISPERSISTED)
public class ChatTipMessage extends ExtraMessage {

    /**
     * Takes the encoded payload as received and passes the raw bytes to ExtraMessage.
     */
    public ChatTipMessage(byte[] data) {
        super(data);
    }

    protected ChatTipMessage(Parcel in) {
        super(in);
    }

    /**
     * The Parcelable contract needs this public static CREATOR field, which is used whenever a
     * ChatTipMessage is read from a Parcel.
     */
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
