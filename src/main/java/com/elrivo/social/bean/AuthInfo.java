package com.elrivo.social.bean;

/**
 * The current user's certification state (S_11_01). qualified "0" means the user may not apply;
 * each status is "1" under review, "2" certified, "3" rejected, "4" not applied.
 */
public class AuthInfo {
    private String qualified;
    private String voiceStatus;
    private String psyStatus;

    public String getQualified() {
        return qualified;
    }

    public String getVoiceStatus() {
        return voiceStatus;
    }

    public String getPsyStatus() {
        return psyStatus;
    }
}
