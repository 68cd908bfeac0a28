/*
 * Profile edit request built with the default constructor and filled field by field through
 * setters. Any field not set stays null. Only isChangeImg and isChangeVoice have getters, so those
 * two flags are the only values other code can read back from the object after setting them.
 */
package com.elrivo.social.model;

public class ProfileUpdate extends BaseRequest {
    private String userNickName;
    private String sex;
    private String age;
    private String city;
    private String usePrice;
    private String constellation;
    private String hobbyTopic;
    private String textInf;
    private String isChangeImg;
    private String isChangeVoice;
    private String voiceSecs;

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setUsePrice(String usePrice) {
        this.usePrice = usePrice;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setHobbyTopic(String hobbyTopic) {
        this.hobbyTopic = hobbyTopic;
    }

    public void setTextInf(String textInf) {
        this.textInf = textInf;
    }

    public String getIsChangeImg() {
        return isChangeImg;
    }

    public void setIsChangeImg(String isChangeImg) {
        this.isChangeImg = isChangeImg;
    }

    public String getIsChangeVoice() {
        return isChangeVoice;
    }

    public void setIsChangeVoice(String isChangeVoice) {
        this.isChangeVoice = isChangeVoice;
    }

    /**
     * voiceSecs is set on its own; nothing here ties it to isChangeVoice, so the caller keeps the
     * two consistent.
     */
    public void setVoiceSecs(String voiceSecs) {
        this.voiceSecs = voiceSecs;
    }
}
