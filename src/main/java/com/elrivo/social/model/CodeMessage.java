package com.elrivo.social.model;

/**
 * EventBus event: a code saying where to go next, and the user it is about.
 */
public class CodeMessage {
    private int code;
    private String message;

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }
}
