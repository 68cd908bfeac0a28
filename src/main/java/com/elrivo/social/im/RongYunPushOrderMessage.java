/*
 * Declares the order-event message type for the IM library; the tag value names the type and
 * ISPERSISTED asks the library to store it. Decoding the bytes and the parcel is left to
 * ExtraMessage.
 */
package com.elrivo.social.im;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Order event message (new order, grab, invite, chat start and end ...); not shown in
 * conversations.
 */
@MessageTag(value = "Five:msg", flag = MessageTag.ISPERSISTED)
public class RongYunPushOrderMessage extends ExtraMessage {

    public RongYunPushOrderMessage(byte[] data) {
        super(data);
    }

    protected RongYunPushOrderMessage(Parcel in) {
        super(in);
    }

    /**
     * Android rebuilds Parcelable objects through this public static field, so without it the
     * message could not be read back from a Parcel.
     */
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
