package com.elrivo.social.model;

public class FinishFlag {
    private String needFinish;

    public String getNeedFinish() {
        return needFinish;
    }

    /** needFinish as the voice chat screen names it: "1" the chat is to be rated. */
    public String getNeedComment() {
        return needFinish;
    }
}
