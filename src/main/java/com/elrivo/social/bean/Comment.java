package com.elrivo.social.bean;

/**
 * One comment on a recorded chat: who wrote it and the text.
 */
public class Comment {
    private final String userName;
    private final String content;

    public Comment(String userName, String content) {
        this.userName = userName;
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }
}
