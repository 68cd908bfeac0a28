/*
 * Receives an order detail reply. Gson fills the fields by reflection, using the @SerializedName
 * key where one is given and the field's own name otherwise, and the getters only read the values
 * back. Every value, counts and fees included, is kept as text, and a key missing from the reply
 * leaves its field null. The first* and second* fields match one to one.
 */
package com.elrivo.social.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An order with both parties, as the server's order detail sends it: the sender (apply*, here
 * "first") and the accepter (accept*, "second"), the topic, the fees (addGxFee thanks, addFjFee
 * extra) and the times (createTime, currTime, seconds).
 */
public class OrderDetail {
    /**
     * The topic text is read through getContent, under the key topicName.
     */
    @SerializedName("topicName")
    private String content;
    @SerializedName("addGxFee")
    private String thankFee;
    /**
     * addFjFee is the extra fee, kept apart from the thanks fee above; both are text, so totals
     * need parsing first.
     */
    @SerializedName("addFjFee")
    private String addMoney;
    /**
     * createTime lands in registerTime and currTime in lastTime, so the getter names do not match
     * the reply's keys.
     */
    @SerializedName("createTime")
    private String registerTime;
    @SerializedName("currTime")
    private String lastTime;
    private String shareImage;
    @SerializedName("applyUserId")
    private String firstUserId;
    @SerializedName("applyUserImg")
    private String firstAvatar;
    @SerializedName("applyUserNickName")
    private String firstNickname;
    @SerializedName("applySex")
    private String firstGender;
    @SerializedName("applyAgeName")
    private String firstAge;
    @SerializedName("applyCity")
    private String firstCity;
    @SerializedName("applyTextInf")
    private String firstSignature;
    @SerializedName("applyConstellation")
    private String firstConstellation;
    @SerializedName("applyJob")
    private String firstJob;
    @SerializedName("applyHeight")
    private String firstHeight;
    @SerializedName("applyWeight")
    private String firstWeight;
    @SerializedName("applyHobbyTopic")
    private String firstHobby;
    /**
     * applyVoiceInf and applyVoiceSecs are read back through getFirstVoiceUrl and
     * getFirstVoiceLength.
     */
    @SerializedName("applyVoiceInf")
    private String firstVoiceUrl;
    @SerializedName("applyVoiceSecs")
    private String firstVoiceLength;
    @SerializedName("applyLevel")
    private String firstLevel;
    /**
     * The accepter's id key is acceptUid, not acceptUserId as the apply side's pattern would
     * suggest.
     */
    @SerializedName("acceptUid")
    private String secondUserId;
    @SerializedName("acceptUserImg")
    private String secondAvatar;
    @SerializedName("acceptUserNickName")
    private String secondNickname;
    @SerializedName("acceptSex")
    private String secondGender;
    @SerializedName("acceptAgeName")
    private String secondAge;
    @SerializedName("acceptCity")
    private String secondCity;
    @SerializedName("acceptTextInf")
    private String secondSignature;
    @SerializedName("acceptConstellation")
    private String secondConstellation;
    @SerializedName("acceptJob")
    private String secondJob;
    @SerializedName("acceptHeight")
    private String secondHeight;
    @SerializedName("acceptWeight")
    private String secondWeight;
    @SerializedName("acceptHobbyTopic")
    private String secondHobby;
    /**
     * The same pair as the sender's voice fields, taken from the accept* keys.
     */
    @SerializedName("acceptVoiceInf")
    private String secondVoiceUrl;
    @SerializedName("acceptVoiceSecs")
    private String secondVoiceLength;
    @SerializedName("acceptLevel")
    private String secondLevel;
    // whom the order was published for: sex code, age name and city ("" any)
    private String sendSex;
    private String sendAge;
    private String sendCity;

    /**
     * The getters return the stored text unchanged, possibly null; none of them parses a value or
     * supplies a default.
     */
    public String getContent() {
        return content;
    }

    public String getThankFee() {
        return thankFee;
    }

    public String getAddMoney() {
        return addMoney;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getShareImage() {
        return shareImage;
    }

    /**
     * Sender side: each getFirst* reads the field filled from the matching apply* key.
     */
    public String getFirstUserId() {
        return firstUserId;
    }

    public String getFirstAvatar() {
        return firstAvatar;
    }

    public String getFirstNickname() {
        return firstNickname;
    }

    public String getFirstGender() {
        return firstGender;
    }

    public String getFirstAge() {
        return firstAge;
    }

    public String getFirstCity() {
        return firstCity;
    }

    public String getFirstSignature() {
        return firstSignature;
    }

    public String getFirstConstellation() {
        return firstConstellation;
    }

    public String getFirstJob() {
        return firstJob;
    }

    public String getFirstHeight() {
        return firstHeight;
    }

    public String getFirstWeight() {
        return firstWeight;
    }

    public String getFirstHobby() {
        return firstHobby;
    }

    public String getFirstVoiceUrl() {
        return firstVoiceUrl;
    }

    public String getFirstVoiceLength() {
        return firstVoiceLength;
    }

    public String getFirstLevel() {
        return firstLevel;
    }

    /**
     * Accepter side: each getSecond* reads the field filled from the matching accept* key,
     * starting with acceptUid.
     */
    public String getSecondUserId() {
        return secondUserId;
    }

    public String getSecondAvatar() {
        return secondAvatar;
    }

    public String getSecondNickname() {
        return secondNickname;
    }

    public String getSecondGender() {
        return secondGender;
    }

    public String getSecondAge() {
        return secondAge;
    }

    public String getSecondCity() {
        return secondCity;
    }

    public String getSecondSignature() {
        return secondSignature;
    }

    public String getSecondConstellation() {
        return secondConstellation;
    }

    public String getSecondJob() {
        return secondJob;
    }

    public String getSecondHeight() {
        return secondHeight;
    }

    public String getSecondWeight() {
        return secondWeight;
    }

    public String getSecondHobby() {
        return secondHobby;
    }

    public String getSecondVoiceUrl() {
        return secondVoiceUrl;
    }

    public String getSecondVoiceLength() {
        return secondVoiceLength;
    }

    public String getSecondLevel() {
        return secondLevel;
    }

    /**
     * Returned as text exactly as sent, and null when the reply omits sendSex.
     */
    public String getSendSex() {
        return sendSex;
    }

    public String getSendAge() {
        return sendAge;
    }

    public String getSendCity() {
        return sendCity;
    }
}
