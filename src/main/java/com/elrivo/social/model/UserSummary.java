/*
 * Read-only summary of a user: id, image, nickname, sex, age name, city, hpNum, hpRate and
 * ifAutonym. Every value is a String set by reflection, null when absent. The sex field is named
 * userSex here, where UserSummary2 uses sex, so data meant for one type maps to this field only
 * under that name.
 */
package com.elrivo.social.model;

public class UserSummary {
    private String userId;
    private String userImg;
    private String userNickName;
    private String userSex;
    private String ageName;
    private String city;
    private String hpNum;
    private String hpRate;
    private String ifAutonym;

    public String getUserId() {
        return userId;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserSex() {
        return userSex;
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

    public String getIfAutonym() {
        return ifAutonym;
    }
}
