/*
 * Base class for IM message contents whose only payload is the string field extra. Subclasses pass
 * the received bytes or a Parcel to a constructor; encode and writeToParcel write the same string
 * back. The bytes are UTF-8 JSON, and the parcel holds the bare string.
 */
package com.elrivo.social.im;

import android.os.Parcel;

import com.elrivo.social.utils.DebugLog;

import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * The app's IM message types: each body is {"extra": "<OrderInfo JSON>"}.
 */
public abstract class ExtraMessage extends MessageContent {
    /**
     * Null until decoded or set; stays null if decoding fails.
     */
    private String extra;

    /**
     * Decodes the body received from IM.
     */
    protected ExtraMessage(byte[] data) {
        // Reads only the "extra" key; when it is absent, optString gives an empty string rather
        // than null.
        try {
            extra = new JSONObject(new String(data, Charset.forName("UTF-8"))).optString("extra");
        } catch (JSONException e) {
            // Bad JSON is logged and not thrown, so the message is built with extra still null.
            DebugLog.error(getClass().getSimpleName() + " decode: " + e);
        }
    }

    /**
     * Reads the single string that writeToParcel wrote, in the same order.
     */
    protected ExtraMessage(Parcel in) {
        extra = in.readString();
    }

    @Override
    public byte[] encode() {
        // With a null extra, put removes the key, so the body is then just {}.
        JSONObject json = new JSONObject();
        try {
            json.put("extra", extra);
        } catch (JSONException e) {
            DebugLog.error(getClass().getSimpleName() + " encode: " + e);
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
        // Writes only extra, which the Parcel constructor reads back.
        dest.writeString(extra);
    }
}
