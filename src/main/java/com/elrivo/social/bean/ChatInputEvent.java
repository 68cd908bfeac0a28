package com.elrivo.social.bean;

/**
 * What the emoji keyboard hands its host: the emoji text, or null for the send key.
 */
public class ChatInputEvent {
    private final String content;

    public ChatInputEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
