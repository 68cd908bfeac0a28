/*
 * Serializable, read-only record of one order. It holds the applying and accepting user ids and
 * their remarks, amount, addMoney and totalSesc, and the isListen, status and disputeStatus
 * values. It also has the order title, topic name, creation time, and a user's image, nickname and
 * sex. Every value is a String filled by reflection. Status alone can be changed later.
 */
package com.elrivo.social.model;

import java.io.Serializable;

public class OrderRecord implements Serializable {
    private String applyUid;
    private String acceptUid;
    private String applyRemark;
    private String acceptRemark;
    /**
     * Amounts are strings, so a caller must parse them and guard against null before doing any
     * arithmetic.
     */
    private String amount;
    private String addMoney;
    private String totalSesc;
    private String isListen;
    private String status;
    private String disputeStatus;
    private String orderTitle;
    private String topicName;
    private String createTime;
    private String userImg;
    private String userNickName;
    private String sex;

    public String getApplyUid() {
        return applyUid;
    }

    public String getAcceptUid() {
        return acceptUid;
    }

    public String getApplyRemark() {
        return applyRemark;
    }

    public String getAcceptRemark() {
        return acceptRemark;
    }

    public String getAmount() {
        return amount;
    }

    public String getAddMoney() {
        return addMoney;
    }

    public String getTotalSesc() {
        return totalSesc;
    }

    public String getIsListen() {
        return isListen;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The only setter, so status is the one value a holder can update in place. The record is
     * Serializable, so a status changed here goes along with it when serialized.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getDisputeStatus() {
        return disputeStatus;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getTopicName() {
        return topicName;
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
}
