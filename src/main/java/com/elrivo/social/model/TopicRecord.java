/*
 * Read-only record of one topic post: order number and title, topic name, creation time, and the
 * poster's image, nickname, sex, age name and city. It also holds isSM and the plNum, ttNum and
 * zanNum counters. Every value is a String filled by reflection and null when absent, so counters
 * must be parsed before numeric use.
 */
package com.elrivo.social.model;

public class TopicRecord {
    private String orderNo;
    private String orderTitle;
    private String topicName;
    private String createTime;
    private String userImg;
    private String userNickName;
    private String sex;
    private String ageName;
    private String city;
    private String isSM;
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

    public String getUserImg() {
        return userImg;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getSex() {
        return sex;
    }

    public String getAgeName() {
        return ageName;
    }

    public String getCity() {
        return city;
    }

    public String getIsSM() {
        return isSM;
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
