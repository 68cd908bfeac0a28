/*
 * Read-only verification state: realStatus with realName, and aliStatus with account, all kept as
 * strings without setters.
 */
package com.elrivo.social.model;

public class AuthStatus {
    private String realStatus;
    private String realName;
    private String aliStatus;
    private String account;

    public String getRealStatus() {
        return realStatus;
    }

    public String getRealName() {
        return realName;
    }

    public String getAliStatus() {
        return aliStatus;
    }

    public String getAccount() {
        return account;
    }
}
