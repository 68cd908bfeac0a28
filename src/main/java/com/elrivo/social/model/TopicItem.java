/*
 * Read-only topic entry with a typeid, title, content, and an image, nickname, price and time. It
 * also holds a topic name and the applying and accepting users' images, nicknames and sex. All
 * fields are Strings with getters only, set by reflection. A missing value reads as null, and
 * price is text that must be parsed before any arithmetic.
 */
package com.elrivo.social.model;

public class TopicItem {
    private String typeid;
    private String title;
    private String content;
    private String img;
    private String nickname;
    private String price;
    private String time;
    private String topicName;
    /**
     * The apply and accept groups have parallel fields, so code showing both sides can use the
     * same layout for each.
     */
    private String applyImg;
    private String applyNickname;
    private String applySex;
    private String acceptImg;
    private String acceptNickname;
    private String acceptSex;

    public String getTypeid() {
        return typeid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getApplyImg() {
        return applyImg;
    }

    public String getApplyNickname() {
        return applyNickname;
    }

    public String getApplySex() {
        return applySex;
    }

    public String getAcceptImg() {
        return acceptImg;
    }

    public String getAcceptNickname() {
        return acceptNickname;
    }

    public String getAcceptSex() {
        return acceptSex;
    }
}
