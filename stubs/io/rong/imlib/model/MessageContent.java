// Stand-in for RongCloud IM 2.x io.rong.imlib.model.MessageContent (SDK not served by any
// registry): the base of the app's own message types, Parcelable and encoded to bytes as in the SDK.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();
}
