/*
 * Gson fills an OrderItem from one entry of the server's order list, mapping each JSON key onto a
 * field through @SerializedName or, without one, by the field's own name. Values stay as the
 * strings sent, so fees and counts must be parsed before any arithmetic. Several getters are
 * aliases over one field. The package-private fields have no getters here; UserInfo(OrderItem)
 * reads them directly, which works only while both classes share this package.
 */
package com.elrivo.social.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One open order (an invitation or an order to grab) with its sender, as the server lists them:
 * the sender's user view plus orderNo, topicName, addGxFee (fee), addFjFee (tip) and createTime.
 */
public class OrderItem {
    private String orderNo;
    private String userId;
    @SerializedName("userImg")
    private String avatar;
    @SerializedName("userNickName")
    private String nickname;
    private String sex;
    @SerializedName("ageName")
    private String age;
    private String city;
    @SerializedName("topicName")
    private String topic;
    @SerializedName("addFjFee")
    private String addPrice;
    @SerializedName("addGxFee")
    private String basePrice;
    /**
     * Kept exactly as sent; its format is not checked here.
     */
    private String createTime;
    @SerializedName("hpNum")
    private String chatCount;
    @SerializedName("hpRate")
    private String chatRate;
    private String chatType;
    // Read by UserInfo(OrderItem).
    @SerializedName("ifAutonym")
    String realnameStatus;
    @SerializedName("voiceInf")
    String voiceUrl;
    @SerializedName("voiceSecs")
    String voiceLength;
    @SerializedName("textInf")
    String sign;
    @SerializedName("hobbyTopic")
    String label;
    @SerializedName("userPrice")
    String price;

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Alias of getOrderNo; both return the same field.
     */
    public String getOrderId() {
        return orderNo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserAccount() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserName() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getTopic() {
        return topic;
    }

    public String getAddPrice() {
        return addPrice;
    }

    /**
     * Alias of getAddPrice, so it is the tip alone.
     */
    public String getExtraFee() {
        return addPrice;
    }

    /** The order's fee, without the tip. */
    public String getBasePrice() {
        return basePrice;
    }

    /**
     * Same field as getBasePrice, so it is the fee without the tip, not the total.
     */
    public String getMoney() {
        return basePrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getChatCount() {
        return chatCount;
    }

    public String getChatRate() {
        return chatRate;
    }

    /**
     * Alias of getChatRate.
     */
    public String getChatPercent() {
        return chatRate;
    }

    public String getChatType() {
        return chatType;
    }
}
