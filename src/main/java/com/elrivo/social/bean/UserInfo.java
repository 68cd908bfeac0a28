/*
 * Holds one user's profile for the screens, built in three ways. Gson fills it from the user view
 * reply through the no-argument constructor, UserInfo(OrderItem) copies an order's sender, and the
 * long constructor takes each value as an argument. Every field is a String kept as sent. Each way
 * fills a different set of fields and leaves the rest null, so a reader must allow for null in any
 * field its source does not carry. Many getters are aliases that return the same field under
 * another name.
 */
package com.elrivo.social.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A user's profile as the server's user view sends it (userId, userImg, userNickName, sex,
 * ageName, city, textInf, voiceInf, voiceSecs, hobbyTopic, userPrice, hpNum, hpRate, ifAutonym),
 * plus the auth states of voice actor and consultant. Also built from an order's sender or a
 * chat's party.
 */
public class UserInfo {
    private String userId;
    @SerializedName("userImg")
    private String avatar;
    @SerializedName("userNickName")
    private String nickname;
    private String sex;
    private String ageName;
    private String city;
    @SerializedName("textInf")
    private String sign;
    @SerializedName("voiceInf")
    private String voiceUrl;
    @SerializedName("voiceSecs")
    private String voiceLength;
    @SerializedName("hobbyTopic")
    private String label;
    @SerializedName("userPrice")
    private String price;
    @SerializedName("hpNum")
    private String chatCount;
    @SerializedName("hpRate")
    private String chatRate;
    @SerializedName("ifAutonym")
    private String realnameStatus;
    private String voiceStatus;
    private String consultantStatus;
    /**
     * constellation through level are set only by the long constructor, and no getter in this
     * class returns them.
     */
    private String constellation;
    private String job;
    private String height;
    private String weight;
    private String level;

    /**
     * Used by Gson, which then sets the fields from the reply; any key missing from the reply
     * leaves its field null.
     */
    public UserInfo() {
    }

    /**
     * The sender of an order.
     */
    public UserInfo(OrderItem item) {
        // Only sender fields are copied. The order's number, topic, fees, time and chatType are
        // dropped, and voiceStatus, consultantStatus, constellation, job, height, weight and level
        // stay null.
        this.userId = item.getUserId();
        this.avatar = item.getAvatar();
        this.nickname = item.getNickname();
        this.sex = item.getSex();
        this.ageName = item.getAge();
        this.city = item.getCity();
        // price, realnameStatus, the voice fields, sign and label are read straight from
        // OrderItem's package-private fields because it has no getters for them.
        this.price = item.price;
        this.chatCount = item.getChatCount();
        this.chatRate = item.getChatRate();
        this.realnameStatus = item.realnameStatus;
        this.voiceUrl = item.voiceUrl;
        this.voiceLength = item.voiceLength;
        this.sign = item.sign;
        this.label = item.label;
    }

    /**
     * All fifteen parameters are Strings, so swapping two at a call site, such as avatar and
     * nickname, still compiles. price, chatCount, chatRate, realnameStatus, voiceStatus and
     * consultantStatus stay null.
     */
    public UserInfo(String userId, String avatar, String nickname, String sex, String ageName, String city,
                    String sign, String constellation, String job, String height, String weight, String label,
                    String voiceUrl, String voiceLength, String level) {
        this.userId = userId;
        this.avatar = avatar;
        this.nickname = nickname;
        this.sex = sex;
        this.ageName = ageName;
        this.city = city;
        this.sign = sign;
        this.constellation = constellation;
        this.job = job;
        this.height = height;
        this.weight = weight;
        this.label = label;
        this.voiceUrl = voiceUrl;
        this.voiceLength = voiceLength;
        this.level = level;
    }

    public String getUserId() {
        return userId;
    }

    public String getUid() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return ageName;
    }

    public String getAgeName() {
        return ageName;
    }

    public String getLocation() {
        return city;
    }

    public String getCity() {
        return city;
    }

    public String getSign() {
        return sign;
    }

    public String getSignature() {
        return sign;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getVoiceLength() {
        return voiceLength;
    }

    public String getVoiceDuration() {
        return voiceLength;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The hobby topics, slash-separated ("a/b/c").
     */
    public String getTags() {
        return label;
    }

    public String getInterest() {
        return label;
    }

    public String getFeature() {
        return label;
    }

    public String getPrice() {
        return price;
    }

    public String getChatMoney() {
        return price;
    }

    /**
     * Returns the hpNum count, the same field as getChatCount, not a rate.
     */
    public String getChatSpeed() {
        return chatCount;
    }

    public String getHappyChatCount() {
        return chatCount;
    }

    public String getChatCount() {
        return chatCount;
    }

    public String getChatRate() {
        return chatRate;
    }

    public String getHappyChatRate() {
        return chatRate;
    }

    public String getChatPercent() {
        return chatRate;
    }

    public String getRealnameStatus() {
        return realnameStatus;
    }

    public String getRealnameAuthStatus() {
        return realnameStatus;
    }

    public String getVoiceStatus() {
        return voiceStatus;
    }

    public String getVoiceAuthStatus() {
        return voiceStatus;
    }

    public String getConsultantStatus() {
        return consultantStatus;
    }

    public String getConsultantAuthStatus() {
        return consultantStatus;
    }
}
