package com.elrivo.social.utils;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one sound file or stream at a time. prepare (or setSource / setDataSource) loads a source
 * and prepares it in the background; the caller's OnPreparedListener on the MediaPlayer starts it.
 */
public class AudioPlayer {
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public MediaPlayer getPlayer() {
        return mediaPlayer;
    }

    public void prepare(String path) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            DebugLog.debug("AudioPlayer: cannot play " + path + ": " + e);
        }
    }

    public void setSource(String path) {
        prepare(path);
    }

    public void setDataSource(String path) {
        prepare(path);
    }

    public void start() {
        try {
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            DebugLog.debug("AudioPlayer: not prepared");
        }
    }

    public void play() {
        start();
    }

    public void pause() {
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            DebugLog.debug("AudioPlayer: not prepared");
        }
    }

    /** Milliseconds. */
    public void seekTo(int position) {
        try {
            mediaPlayer.seekTo(position);
        } catch (IllegalStateException e) {
            DebugLog.debug("AudioPlayer: not prepared");
        }
    }

    /** Milliseconds; 0 before the source is prepared. */
    public int getDuration() {
        try {
            return mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void release() {
        mediaPlayer.release();
    }
}
