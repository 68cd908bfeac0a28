/*
 * Holds the application's values as text, written through setters. The class has no getters, and
 * any field that is never set stays null.
 */
package com.elrivo.social.bean;

import com.elrivo.social.model.BaseRequest;

/**
 * The form of a certification application, sent as the "data" field beside the uploaded files.
 * The flags ("1" replaced on this screen, "0" kept) are set only when an earlier application is
 * updated.
 */
public class AuthRequest extends BaseRequest {
    /**
     * The certification type is kept as text here, while AuthItem keeps its type as an int.
     */
    private String type;
    private String phone;
    private String explain;
    private String level;
    /**
     * The recording length in seconds, kept as text like every other field here.
     */
    private String recordSeconds;
    private String photoPath;
    private String recordPath;
    /**
     * There are two sets of flags: photoFlag and recordFlag here, and leftPhotoChanged,
     * rightPhotoChanged and recordChanged below, which mark the left and right photos separately.
     */
    private String photoFlag;
    private String recordFlag;
    private String leftPhotoChanged;
    private String rightPhotoChanged;
    private String recordChanged;

    public void setType(String type) {
        this.type = type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRecordSeconds(String recordSeconds) {
        this.recordSeconds = recordSeconds;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public void setPhotoFlag(String photoFlag) {
        this.photoFlag = photoFlag;
    }

    public void setRecordFlag(String recordFlag) {
        this.recordFlag = recordFlag;
    }

    public void setLeftPhotoChanged(String leftPhotoChanged) {
        this.leftPhotoChanged = leftPhotoChanged;
    }

    public void setRightPhotoChanged(String rightPhotoChanged) {
        this.rightPhotoChanged = rightPhotoChanged;
    }

    public void setRecordChanged(String recordChanged) {
        this.recordChanged = recordChanged;
    }
}
