/*
 * Two unread counts as strings, built by ChatUserInfo.toImPayload with xiTnum first and huDnum
 * second.
 */
package com.elrivo.social.model;

public class NumberStats {
    private String xiTnum;
    private String huDnum;

    public NumberStats(String xiTnum, String huDnum) {
        this.xiTnum = xiTnum;
        this.huDnum = huDnum;
    }

    public String getXiTnum() {
        return xiTnum;
    }

    public String getHuDnum() {
        return huDnum;
    }
}
