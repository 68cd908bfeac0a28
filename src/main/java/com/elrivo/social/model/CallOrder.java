/*
 * Serializable reply describing the current user's state, read by
 * UserHomePagerPresenter.requestTalkAbout. userStatus picks the branch there; for status "5" or
 * "6" the order fields are passed on to FriendStatus or ChatoverActivity.
 */
package com.elrivo.social.model;

import java.io.Serializable;

public class CallOrder implements Serializable {
    /**
     * A string code compared in requestTalkAbout against "1", "2", "3", "5" and "6"; any other
     * value lets the invitation go ahead.
     */
    private String userStatus;
    private String isOnline;
    private String orderNo;
    private String orderType;
    private String userType;
    private String uid;
    private String auid;
    private String nickname;
    private String amount;
    private String addMoney;
    private String startTime;
    private String currTime;

    public String getUserStatus() {
        return userStatus;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getUserType() {
        return userType;
    }

    public String getUid() {
        return uid;
    }

    public String getAuid() {
        return auid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAmount() {
        return amount;
    }

    public String getAddMoney() {
        return addMoney;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCurrTime() {
        return currTime;
    }
}
