/*
 * One chat message held as read-only strings: the type and realType codes, realContent, a
 * duration, the sender's fromImg and an originalPic, none of them parsed here.
 */
package com.elrivo.social.model;

public class ChatMessage2 {
    private String type;
    private String realType;
    private String realContent;
    private String duration;
    private String fromImg;
    private String originalPic;

    public String getType() {
        return type;
    }

    public String getRealType() {
        return realType;
    }

    public String getRealContent() {
        return realContent;
    }

    public String getDuration() {
        return duration;
    }

    public String getFromImg() {
        return fromImg;
    }

    public String getOriginalPic() {
        return originalPic;
    }
}
