/*
 * Pairs a string update flag with a message, each read through a getter.
 */
package com.elrivo.social.model;

public class VersionInfo {
    private String needUpdate;
    private String msg;

    public String getNeedUpdate() {
        return needUpdate;
    }

    public String getMsg() {
        return msg;
    }
}
