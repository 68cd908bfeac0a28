/*
 * Read-only identity record: userRealName, userCardNo and three picture strings, handlePic, face
 * and noface. With no setters, it only carries the values it was filled with.
 */
package com.elrivo.social.model;

public class IdentityVerification {
    private String userRealName;
    private String userCardNo;
    private String handlePic;
    private String face;
    private String noface;

    public String getUserRealName() {
        return userRealName;
    }

    public String getUserCardNo() {
        return userCardNo;
    }

    public String getHandlePic() {
        return handlePic;
    }

    public String getFace() {
        return face;
    }

    public String getNoface() {
        return noface;
    }
}
