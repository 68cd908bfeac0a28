/*
 * Read-only holder for one order's details: the amount, addMoney and totalSesc, the accepting and
 * applying users' ids, images and nicknames, the ifListen flag, and logoutReason and quitter.
 * Every field is a String with a getter but no setter or constructor, so values can only be filled
 * by reflection, such as a JSON mapper. Any field left out of the source data reads as null.
 */
package com.elrivo.social.model;

public class OrderDetailInfo2 {
    /**
     * Money values are text, not numbers, so a caller doing arithmetic must parse them and handle
     * null or a malformed value.
     */
    private String amount;
    private String addMoney;
    private String totalSesc;
    private String acceptUid;
    private String acceptImg;
    private String acceptNickName;
    private String applyUid;
    private String sendImg;
    private String sendNickName;
    private String ifListen;
    private String logoutReason;
    private String quitter;

    public String getAmount() {
        return amount;
    }

    public String getAddMoney() {
        return addMoney;
    }

    public String getTotalSesc() {
        return totalSesc;
    }

    public String getAcceptUid() {
        return acceptUid;
    }

    public String getAcceptImg() {
        return acceptImg;
    }

    public String getAcceptNickName() {
        return acceptNickName;
    }

    public String getApplyUid() {
        return applyUid;
    }

    public String getSendImg() {
        return sendImg;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public String getIfListen() {
        return ifListen;
    }

    public String getLogoutReason() {
        return logoutReason;
    }

    public String getQuitter() {
        return quitter;
    }
}
