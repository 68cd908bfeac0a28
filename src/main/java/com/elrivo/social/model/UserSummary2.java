/*
 * Read-only summary of a user: id, image, nickname, sex, age name, city, hpNum and hpRate, all
 * Strings set by reflection. Several getters return the same field under other names. Because
 * there are no setters, each alias always agrees with its source field.
 */
package com.elrivo.social.model;

public class UserSummary2 {
    private String userId;
    private String userImg;
    private String userNickName;
    private String sex;
    private String ageName;
    private String city;
    private String hpNum;
    private String hpRate;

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

    public String getHpNum() {
        return hpNum;
    }

    public String getHpRate() {
        return hpRate;
    }

    // The names version B's expert list (MasterFragment, MasterAdapter) reads the same fields by.
    public String getAvatar() {
        return userImg;
    }

    public String getNickname() {
        return userNickName;
    }

    /**
     * getNickname and getName both return userNickName.
     */
    public String getName() {
        return userNickName;
    }

    public String getAge() {
        return ageName;
    }

    /**
     * getAge and getDetail both return ageName, so an item shows the same text wherever either is
     * used.
     */
    public String getDetail() {
        return ageName;
    }

    public String getDetailExtra() {
        return city;
    }

    /**
     * hpNum is returned as a string; callers that need a number parse it.
     */
    public String getCount() {
        return hpNum;
    }

    public String getRate() {
        return hpRate;
    }

    /**
     * getRate and getPercent both return hpRate unchanged; this class adds no percent sign or
     * scaling.
     */
    public String getPercent() {
        return hpRate;
    }
}
