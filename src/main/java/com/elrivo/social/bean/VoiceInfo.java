package com.elrivo.social.bean;

/**
 * The recording of a voice chat (S_11_06): playUrl streams it, fileUrl is the file to download for
 * the waveform.
 */
public class VoiceInfo {
    private String playUrl;
    private String fileUrl;

    public String getPlayUrl() {
        return playUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
