/*
 * Read-only notice about one order: number, title, topic name, creation time, and the sending and
 * accepting users' images and nicknames. It also carries the plNum, ttNum and zanNum counters. It
 * has no setters or constructor, so reflection fills every field, and each one is a String that
 * stays null when absent.
 */
package com.elrivo.social.model;

public class OrderNotice {
    private String orderNo;
    private String orderTitle;
    private String topicName;
    private String createTime;
    private String sendImg;
    private String sendNickName;
    private String acceptImg;
    private String acceptNickName;
    /**
     * Counts arrive as text and must be parsed before any numeric use.
     */
    private String plNum;
    private String ttNum;
    private String zanNum;

    public String getOrderNo() {
        return orderNo;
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

    public String getSendImg() {
        return sendImg;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public String getAcceptImg() {
        return acceptImg;
    }

    public String getAcceptNickName() {
        return acceptNickName;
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
