package com.elrivo.social.bean;

/**
 * An earlier certification application (S_11_02): the voice-actor form reads photoPath and
 * recordPath, the consultant form the two photos, recordUrl and level.
 */
public class VoiceAuthInfo {
    private String phone;
    private String explain;
    private String recordSeconds;
    private String photoPath;
    private String recordPath;
    private String leftPhotoUrl;
    private String rightPhotoUrl;
    private String recordUrl;
    private String level;

    public String getPhone() {
        return phone;
    }

    public String getExplain() {
        return explain;
    }

    public String getRecordSeconds() {
        return recordSeconds;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public String getLeftPhotoUrl() {
        return leftPhotoUrl;
    }

    public String getRightPhotoUrl() {
        return rightPhotoUrl;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public String getLevel() {
        return level;
    }
}
