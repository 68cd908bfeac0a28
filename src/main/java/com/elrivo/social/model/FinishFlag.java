package com.elrivo.social.model;

public class FinishFlag {
    private String needFinish;

    public String getNeedFinish() {
        return needFinish;
    }
}
