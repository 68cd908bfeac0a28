// Stand-in for RongCloud IM 2.x io.rong.imlib.model.UserInfo (SDK not served by any registry).
// Serializable, since the app keeps these in a map that PrefsObjectStore writes out; the portrait
// is held as a string because Uri is not Serializable.
package io.rong.imlib.model;

import android.net.Uri;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String userId;
    private String name;
    private String portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri == null ? null : portraitUri.toString();
    }
}
