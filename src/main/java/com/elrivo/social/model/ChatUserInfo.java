/*
 * Serializable user profile kept as strings. The empty constructor leaves every field null; the
 * fifteen-value constructor fills the rest but leaves age, constellation, xiTnum and huDnum null.
 * userImg is the only field that can change afterwards. toImPayload packs the two unread counts
 * into a NumberStats.
 */
package com.elrivo.social.model;

import java.io.Serializable;

public class ChatUserInfo implements Serializable {
    private String userId;
    private String userImg;
    private String userNickName;
    private String sex;
    private String ifAutonym;
    private String ageName;
    private String city;
    private String textInf;
    private String voiceInf;
    private String voiceSecs;
    private String hobbyTopic;
    private String userPrice;
    private String hpNum;
    private String hpRate;
    private String phone;
    private String age;
    private String constellation;
    /**
     * xiTnum and huDnum have no getters; they are read only through toImPayload.
     */
    private String xiTnum;
    private String huDnum;

    public ChatUserInfo() {
    }

    /**
     * Fills fifteen of the nineteen fields; age, constellation, xiTnum and huDnum stay null, so
     * toImPayload on such an object yields a NumberStats holding two nulls.
     */
    public ChatUserInfo(String userId, String userImg, String userNickName, String sex, String ifAutonym,
                        String ageName, String city, String textInf, String voiceInf, String voiceSecs,
                        String hobbyTopic, String userPrice, String hpNum, String hpRate, String phone) {
        this.userId = userId;
        this.userImg = userImg;
        this.userNickName = userNickName;
        this.sex = sex;
        this.ifAutonym = ifAutonym;
        this.ageName = ageName;
        this.city = city;
        this.textInf = textInf;
        this.voiceInf = voiceInf;
        this.voiceSecs = voiceSecs;
        this.hobbyTopic = hobbyTopic;
        this.userPrice = userPrice;
        this.hpNum = hpNum;
        this.hpRate = hpRate;
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImg() {
        return userImg;
    }

    /**
     * The only setter, so the avatar can be replaced after construction while every other field
     * stays fixed.
     */
    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getSex() {
        return sex;
    }

    public String getIfAutonym() {
        return ifAutonym;
    }

    public String getAgeName() {
        return ageName;
    }

    public String getCity() {
        return city;
    }

    public String getTextInf() {
        return textInf;
    }

    public String getVoiceInf() {
        return voiceInf;
    }

    public String getVoiceSecs() {
        return voiceSecs;
    }

    public String getHobbyTopic() {
        return hobbyTopic;
    }

    public String getUserPrice() {
        return userPrice;
    }

    public String getHpNum() {
        return hpNum;
    }

    public String getHpRate() {
        return hpRate;
    }

    public String getPhone() {
        return phone;
    }

    public String getAge() {
        return age;
    }

    public String getConstellation() {
        return constellation;
    }

    /**
     * The two unread counts (system messages, interactions) that the badge shows.
     */
    public NumberStats toImPayload() {
        // Passes xiTnum first and huDnum second, matching the order of NumberStats' constructor;
        // swapping them would swap the two counts.
        return new NumberStats(xiTnum, huDnum);
    }
}
