// Stand-in for RongCloud push 2.x io.rong.push.notification.PushNotificationMessage (SDK not served
// by any registry): the push that a PushMessageReceiver is given (object name, content, data).
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The SDK class also carries ids, conversation type, sender and title; this stub parcels only
 * object name, push content and push data.
 */
public class PushNotificationMessage implements Parcelable {
    private String objectName;
    private String pushContent;
    private String pushData;

    protected PushNotificationMessage(Parcel in) {
        objectName = in.readString();
        pushContent = in.readString();
        pushData = in.readString();
    }

    public String getObjectName() {
        return objectName;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushData() {
        return pushData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objectName);
        dest.writeString(pushContent);
        dest.writeString(pushData);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            return new PushNotificationMessage(in);
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
