/*
 * Holds one string flag, readable only through its getter.
 */
package com.elrivo.social.model;

public class UserZanStatus {
    private String ifUserZan;

    public String getIfUserZan() {
        return ifUserZan;
    }
}
