package com.elrivo.social.utils;

import android.content.Context;
import android.media.AudioManager;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The voice call of one chat: the channel is the order number. There is no voice engine here (see
 * the IRtcEngineEventHandler stand-in), so joining only records the channel and reports success to
 * the handler; mute and speakerphone go to the device's AudioManager.
 */
public class VoiceCallManager {
    private static final VoiceCallManager INSTANCE = new VoiceCallManager();

    private AudioManager audioManager;
    private IRtcEngineEventHandler handler;
    private String channel;

    public static VoiceCallManager getInstance() {
        return INSTANCE;
    }

    /**
     * Joins the channel as the user; a second join of the same channel counts as a rejoin.
     */
    public void joinChannel(Context context, String channel, String userId, IRtcEngineEventHandler handler) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        boolean rejoin = channel != null && channel.equals(this.channel);
        this.channel = channel;
        this.handler = handler;
        int uid = 0;
        try {
            uid = Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            DebugLog.error("VoiceCallManager: user id " + userId);
        }
        if (rejoin) {
            handler.onRejoinChannelSuccess(channel, uid, 0);
        } else {
            handler.onJoinChannelSuccess(channel, uid, 0);
        }
    }

    public void leaveChannel() {
        channel = null;
    }

    /** Mutes or unmutes the microphone. */
    public void setMuted(boolean muted) {
        if (audioManager != null) {
            audioManager.setMicrophoneMute(muted);
        }
    }

    public void setSpeakerphone(boolean on) {
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(on);
        }
    }

    /** Leaves the channel and forgets the handler (the screen that gave it is going away). */
    public void release() {
        leaveChannel();
        handler = null;
        if (audioManager != null) {
            audioManager.setMicrophoneMute(false);
        }
    }
}
