package com.elrivo.social.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice URL at a time with a shared MediaPlayer. Playing another URL stops the current
 * one first, and its listener hears onStop.
 */
public class VoicePlayer {

    public interface PlayListener {
        void onStart();

        void onStop();
    }

    private static VoicePlayer instance;
    private MediaPlayer mediaPlayer;
    private PlayListener listener;

    public static synchronized VoicePlayer getInstance() {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    /**
     * Prepares url asynchronously; listener hears onStart when sound begins and onStop when it
     * ends, fails or is stopped.
     */
    public void play(String url, PlayListener listener) throws IOException {
        stop();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        this.listener = listener;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(url);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (VoicePlayer.this.listener != null) {
                    VoicePlayer.this.listener.onStart();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Back to idle first: isPlaying is not allowed in the error state.
                mp.reset();
                stop();
                return true;
            }
        });
        mediaPlayer.prepareAsync();
    }

    /**
     * Stops and resets the player; the listener of the stopped voice hears onStop.
     */
    public void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
        }
        PlayListener stopped = listener;
        listener = null;
        if (stopped != null) {
            stopped.onStop();
        }
    }

    /**
     * Stops and frees the player; the next play makes a new one.
     */
    public void release() {
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
