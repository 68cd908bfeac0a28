/*
 * Serializable, read-only row of an order list: order number and title, the ifListen flag,
 * creation time, the poster's image, nickname and sex, and the counters plNum, ttNum and zanNum.
 * Every value, counters included, is a String filled only by reflection.
 */
package com.elrivo.social.model;

import java.io.Serializable;

public class OrderListItem implements Serializable {
    private String orderNo;
    private String orderTitle;
    private String ifListen;
    private String createTime;
    private String userImg;
    private String userNickName;
    private String sex;
    private String plNum;
    /**
     * Counters are text, so sorting or summing them needs parsing first, with null allowed for a
     * missing value.
     */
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

    public String getCreateTime() {
        return createTime;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getSex() {
        return sex;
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
