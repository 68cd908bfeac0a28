package com.elrivo.social.bean;

/**
 * Whether the user has praised a recorded chat: "1" yes, "0" no.
 */
public class PraiseEvent {
    private final String state;

    public PraiseEvent(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
