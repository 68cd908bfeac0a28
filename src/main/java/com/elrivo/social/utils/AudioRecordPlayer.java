/*
 * Keeps one recorder and one MediaPlayer behind a lazily created singleton, so voice clips are
 * recorded as MP3 to a single fixed path and can be played back from any path. Recording runs
 * startRecord then stopRecord, which timestamp both ends for getRecordDuration. Playback goes from
 * startPlay through an asynchronous prepare and start, then to stopPlayer on completion. Start and
 * stop are reported to the one stored PlayCallback through the handler. release drops both
 * objects, and the init methods rebuild them on next use.
 */
package com.elrivo.social.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.czt.mp3recorder.MP3Recorder;
import com.elrivo.social.config.AppConstants;

import java.io.File;
import java.io.IOException;

/**
 * 语音录制播放
 */
public class AudioRecordPlayer {
    private MP3Recorder recorder;
    private File outputFile;
    private MediaPlayer mediaPlayer;
    private String playingPath;
    private PlayCallback playCallback;
    /**
     * Elapsed-realtime stamps in milliseconds; recordDuration is filled only when
     * getRecordDuration is called.
     */
    private long recordStartTime = 0, recordEndTime = 0, recordDuration;
    /**
     * playPrepared is set once a data source is given and cleared by stopPlayer or releasePlayer.
     * startPlay uses it with playingPath to tell a repeated request from a new clip.
     */
    private boolean recording = false, playPrepared = false;

    private static volatile AudioRecordPlayer instance;

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that first calls
     * getInstance, and callbacks run on that thread. Message 1 means playback started and 0 means
     * it stopped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (playCallback != null) {
                        playCallback.onPlayStart();
                    }
                    break;

                case 0:
                    if (playCallback != null) {
                        playCallback.onPlayStop();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    private AudioRecordPlayer() {
        // outputFile and the recorder use the same fixed path, so startPlayer's existence check
        // concerns the file the recorder writes.
        outputFile = new File(AppConstants.AUDIO_RECORD_MP3_PATH);
        initRecorder();
        initPlayer();
    }

    private void initRecorder() {
        if (recorder == null) {
            recorder = new MP3Recorder(new File(AppConstants.AUDIO_RECORD_MP3_PATH));
        }
    }

    private void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
    }

    /**
     * Double-checked locking on the class; the volatile field lets other threads see the fully
     * built instance after the first check.
     */
    public static AudioRecordPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioRecordPlayer.class) {
                if (instance == null)
                    instance = new AudioRecordPlayer();
            }
        }
        return instance;
    }


    public void startRecord() throws IOException {
        initRecorder();
        recorder.start();
        recording = true;
        recordStartTime = SystemClock.elapsedRealtime();
    }

    public void stopRecord(RecordCallback callback) {
        recorder.stop();
        recordEndTime = SystemClock.elapsedRealtime();
        if (callback != null) {
            // The callback always gets the fixed output path, since every recording goes there.
            callback.onRecordFinished(AppConstants.AUDIO_RECORD_MP3_PATH);
        }
        recording = false;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            // A recording in progress is stopped before the reference is dropped; startRecord
            // builds a new recorder through initRecorder.
            if (recording) {
                recorder.stop();
                recording = false;
            }
            recorder = null;
        }
    }

    public void startPlay(String audioPath, PlayCallback callback) throws IOException {
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }

        initPlayer();

        // A repeated request for the clip already loaded does nothing, so it doesn't restart. A
        // different clip first stops and resets the player, which MediaPlayer needs before
        // setDataSource can be called again.
        if (playPrepared) {
            if (!TextUtils.isEmpty(playingPath) && audioPath.equals(playingPath)) {
                return;
            } else
                stopPlayer();
        }
        this.playCallback = callback;
        mediaPlayer.setDataSource(audioPath);
        playPrepared = true;
        playingPath = audioPath;
        // Preparation completes asynchronously; playback begins only in onPrepared below.
        mediaPlayer.prepareAsync();

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                mediaPlayer.start();
                handler.sendEmptyMessage(1);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Completion goes through stopPlayer, so state is cleared and onPlayStop fires
                // just as on a manual stop.
                stopPlayer();
            }
        });

    }

    public String getPlayingPath() {
        return playingPath;
    }

    public void startPlayer(PlayCallback callback) throws IOException {
        if (outputFile.exists())
            startPlay(AppConstants.AUDIO_RECORD_MP3_PATH, callback);
    }

    public boolean isRecording() {
        return recording;
    }

    public void pausePlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resumePlayer() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void stopPlayer() {
        if (mediaPlayer != null && (playPrepared || !mediaPlayer.isPlaying())) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            playPrepared = false;
            playingPath = null;
            handler.sendEmptyMessage(0);
        }
    }


    public void releasePlayer() {
        if (mediaPlayer != null) {
            // A released MediaPlayer cannot be reused, so the field is nulled and initPlayer
            // creates a new one on the next startPlay.
            mediaPlayer.release();
            mediaPlayer = null;
            playPrepared = false;
            playingPath = null;
        }
    }

    public int getRecordDuration() {
        // Integer division truncates to whole seconds. For example, a start of 1000 and an end of
        // 3500 give 2500 ms, which returns 2.
        recordDuration = recordEndTime - recordStartTime;
        return (int) (recordDuration / 1000);

    }


    public void release() {
        releaseRecorder();
        releasePlayer();
    }


    public interface PlayCallback {
        void onPlayStart();

        void onPlayStop();
    }

    public interface RecordCallback {
        void onRecordFinished(String audioPath);
    }
}
