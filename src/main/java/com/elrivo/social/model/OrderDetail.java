/*
 * Read-only summary of one order. It holds the title and the ifListen flag, the avatar, nickname
 * and sex of both the apply side and the accept side, and three counters, plNum, ttNum and zanNum,
 * all kept as strings.
 */
package com.elrivo.social.model;

public class OrderDetail {
    private String orderNo;
    private String orderTitle;
    private String ifListen;
    /**
     * The apply fields and the accept fields mirror each other, so reading from the wrong group
     * swaps the two users.
     */
    private String applyImg;
    private String applyNickName;
    private String applySex;
    private String acceptImg;
    private String acceptNickName;
    private String acceptSex;
    private String plNum;
    private String ttNum;
    private String zanNum;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getIfListen() {
        return ifListen;
    }

    public String getApplyImg() {
        return applyImg;
    }

    public String getApplyNickName() {
        return applyNickName;
    }

    public String getApplySex() {
        return applySex;
    }

    public String getAcceptImg() {
        return acceptImg;
    }

    public String getAcceptNickName() {
        return acceptNickName;
    }

    public String getAcceptSex() {
        return acceptSex;
    }

    public String getPlNum() {
        return plNum;
    }

    public String getTtNum() {
        return ttNum;
    }

    public String getZanNum() {
        return zanNum;
    }
}
