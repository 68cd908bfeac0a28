/*
 * Serializable, read-only profile of a user shown for a topic. It carries the order number, user
 * id, image, nickname, sex, age name and city, and the topic name, addFjFee and creation time. It
 * also has the hpNum and hpRate values, the ifAutonym flag, voiceInf with voiceSecs, textInf and
 * hobbyTopic. All values are Strings set by reflection; counts and fees must be parsed before use,
 * and missing ones are null.
 */
package com.elrivo.social.model;

import java.io.Serializable;

public class TopicUserInfo implements Serializable {
    private String orderNo;
    private String userId;
    private String userImg;
    private String userNickName;
    private String sex;
    private String ageName;
    private String city;
    private String topicName;
    private String addFjFee;
    private String createTime;
    private String hpNum;
    private String hpRate;
    private String ifAutonym;
    private String voiceInf;
    private String voiceSecs;
    private String textInf;
    private String hobbyTopic;

    public String getOrderNo() {
        return orderNo;
    }

    public String getUserId() {
        return userId;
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

    public String getTopicName() {
        return topicName;
    }

    public String getAddFjFee() {
        return addFjFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHpNum() {
        return hpNum;
    }

    public String getHpRate() {
        return hpRate;
    }

    public String getIfAutonym() {
        return ifAutonym;
    }

    /**
     * voiceInf and voiceSecs are separate strings; nothing here checks that they describe the same
     * recording.
     */
    public String getVoiceInf() {
        return voiceInf;
    }

    public String getVoiceSecs() {
        return voiceSecs;
    }

    public String getTextInf() {
        return textInf;
    }

    public String getHobbyTopic() {
        return hobbyTopic;
    }
}
