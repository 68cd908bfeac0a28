package com.elrivo.social.bean;

/**
 * The number of comments on a recorded chat, as text.
 */
public class CommentCountEvent {
    private final String count;

    public CommentCountEvent(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }
}
