/*
 * Read-only detail of one order between two users, with every field a string and no setters.
 * Fifteen apply fields describe one side and fifteen accept fields describe the other; each group
 * covers the fifteen values that ChatUserInfo's long constructor takes, from id to phone. The last
 * seven fields describe the order itself: topic, title, two times, two fees and ifUserZan.
 */
package com.elrivo.social.model;

public class OrderDetailInfo {
    /**
     * The apply group's id field is applyUserId while the accept group's is acceptUid, so code
     * that handles both sides alike must use these two different names.
     */
    private String applyUserId;
    private String applyUserImg;
    private String applyUserNickName;
    private String applySex;
    private String applyAgeName;
    private String applyCity;
    /**
     * Here hpNum and hpRate come before ifAutonym, but ChatUserInfo's constructor takes ifAutonym
     * right after sex and takes hpNum and hpRate near the end. For example, applyHpNum goes into
     * the thirteenth argument, not the seventh, so values must be mapped by name, not by field
     * order.
     */
    private String applyHpNum;
    private String applyHpRate;
    private String applyIfAutonym;
    private String applyVoiceInf;
    private String applyVoiceSecs;
    private String applyTextInf;
    private String applyHobbyTopic;
    private String applyUserPrice;
    private String applyUserPhone;
    /**
     * The accept side begins here; its fields follow the same order as the apply side, from id
     * down to phone.
     */
    private String acceptUid;
    private String acceptUserImg;
    private String acceptUserNickName;
    private String acceptSex;
    private String acceptAgeName;
    private String acceptCity;
    private String acceptHpNum;
    private String acceptHpRate;
    private String acceptIfAutonym;
    private String acceptVoiceInf;
    private String acceptVoiceSecs;
    private String acceptTextInf;
    private String acceptHobbyTopic;
    private String acceptUserPrice;
    private String acceptUserPhone;
    private String topicName;
    private String orderTitle;
    /**
     * createTime and currTime stay unparsed strings, so any elapsed-time calculation must first
     * parse both.
     */
    private String createTime;
    private String currTime;
    /**
     * Two fee strings and ifUserZan, kept exactly as received, with no conversion.
     */
    private String addFjFee;
    private String addGxFee;
    private String ifUserZan;

    public String getApplyUserId() {
        return applyUserId;
    }

    public String getApplyUserImg() {
        return applyUserImg;
    }

    public String getApplyUserNickName() {
        return applyUserNickName;
    }

    public String getApplySex() {
        return applySex;
    }

    public String getApplyAgeName() {
        return applyAgeName;
    }

    public String getApplyCity() {
        return applyCity;
    }

    public String getApplyHpNum() {
        return applyHpNum;
    }

    public String getApplyHpRate() {
        return applyHpRate;
    }

    public String getApplyIfAutonym() {
        return applyIfAutonym;
    }

    public String getApplyVoiceInf() {
        return applyVoiceInf;
    }

    public String getApplyVoiceSecs() {
        return applyVoiceSecs;
    }

    public String getApplyTextInf() {
        return applyTextInf;
    }

    public String getApplyHobbyTopic() {
        return applyHobbyTopic;
    }

    public String getApplyUserPrice() {
        return applyUserPrice;
    }

    public String getApplyUserPhone() {
        return applyUserPhone;
    }

    public String getAcceptUid() {
        return acceptUid;
    }

    public String getAcceptUserImg() {
        return acceptUserImg;
    }

    public String getAcceptUserNickName() {
        return acceptUserNickName;
    }

    public String getAcceptSex() {
        return acceptSex;
    }

    public String getAcceptAgeName() {
        return acceptAgeName;
    }

    public String getAcceptCity() {
        return acceptCity;
    }

    public String getAcceptHpNum() {
        return acceptHpNum;
    }

    public String getAcceptHpRate() {
        return acceptHpRate;
    }

    public String getAcceptIfAutonym() {
        return acceptIfAutonym;
    }

    public String getAcceptVoiceInf() {
        return acceptVoiceInf;
    }

    public String getAcceptVoiceSecs() {
        return acceptVoiceSecs;
    }

    public String getAcceptTextInf() {
        return acceptTextInf;
    }

    public String getAcceptHobbyTopic() {
        return acceptHobbyTopic;
    }

    public String getAcceptUserPrice() {
        return acceptUserPrice;
    }

    public String getAcceptUserPhone() {
        return acceptUserPhone;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrTime() {
        return currTime;
    }

    public String getAddFjFee() {
        return addFjFee;
    }

    public String getAddGxFee() {
        return addGxFee;
    }

    public String getIfUserZan() {
        return ifUserZan;
    }
}
