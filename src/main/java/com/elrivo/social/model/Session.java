/*
 * Serializable login session holding uid, ticket, userToken, loginType and headerFlag. uid,
 * userToken and headerFlag can be replaced after the session is filled. ticket and loginType have
 * no setters, so changing them needs a new Session object.
 */
package com.elrivo.social.model;

import java.io.Serializable;

public class Session implements Serializable {
    private String uid;
    private String ticket;
    private String userToken;
    private String loginType;
    private String headerFlag;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTicket() {
        return ticket;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getHeaderFlag() {
        return headerFlag;
    }

    public void setHeaderFlag(String headerFlag) {
        this.headerFlag = headerFlag;
    }
}
