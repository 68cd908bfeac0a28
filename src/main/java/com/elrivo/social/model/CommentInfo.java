/*
 * One comment as read-only strings: the author's avatar and nickname, the text, and createTime
 * kept as an unparsed string.
 */
package com.elrivo.social.model;

public class CommentInfo {
    private String userImg;
    private String userNickName;
    private String content;
    private String createTime;

    public String getUserImg() {
        return userImg;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
