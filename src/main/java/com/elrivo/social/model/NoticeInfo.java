/*
 * Notice with msg, num and tm strings, all read-only; neither num nor tm is parsed.
 */
package com.elrivo.social.model;

public class NoticeInfo {
    private String msg;
    private String num;
    private String tm;

    public String getMsg() {
        return msg;
    }

    public String getNum() {
        return num;
    }

    public String getTm() {
        return tm;
    }
}
