/*
 * Records and replays a voice clip through a small dialog. startRecord shows a TextView in an
 * AlertDialog, and its taps alternate between begin, which opens a MediaRecorder writing AAC into
 * an MPEG-4 file, and end, which measures the elapsed seconds and frees the recorder.
 * showRecordDialog plays an existing clip and offers a button that stops everything and records
 * into the same file again. The recorder, player and dialog fields are the shared state; a null
 * recorder means nothing is being recorded, and showDialog always closes any earlier dialog first.
 */
package com.elrivo.social.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;

/**
 * Records the voice clip of a certification form from the microphone, in a dialog: a tap starts,
 * a second tap ends the clip and hands it to the listener. Each mode keeps its clip in its own file.
 */
public class VoiceRecorder {

    public enum RecordMode {
        VOICE_ACTOR("auth_voice_actor.m4a"), CONSULTANT("auth_consultant.m4a");

        final String fileName;

        RecordMode(String fileName) {
            this.fileName = fileName;
        }
    }

    public interface RecordListener {
        void onRecordFinished(String filePath, int recordSeconds);
    }

    private final File file;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private long startTime;
    private AlertDialog dialog;

    public VoiceRecorder(Activity activity, RecordMode mode) {
        // Each mode maps to one fixed file name, so a new recording in that mode overwrites the
        // previous clip of that mode.
        file = new File(PathUtils.getCachePath() + mode.fileName);
    }

    /** The record dialog; the finished clip goes to the listener. */
    public void startRecord(Activity activity, final RecordListener listener) {
        final TextView view = textView(activity, "点击开始录音");
        showDialog(activity, view, null);
        view.setOnClickListener(v -> {
            // A null recorder tells the first tap from the second: the first starts recording and
            // the second ends it.
            if (recorder == null) {
                if (begin()) {
                    view.setText("录音中，点击结束");
                } else {
                    // On failure begin has already set recorder back to null, so the next tap
                    // tries to start again.
                    view.setText("无法录音，请检查录音权限");
                }
            } else {
                int seconds = end();
                dismiss();
                // A clip shorter than one second, or one whose stop failed, gives 0 seconds and is
                // not reported.
                if (seconds > 0) {
                    listener.onRecordFinished(file.getAbsolutePath(), seconds);
                }
            }
        });
    }

    /** The dialog of a clip already there: play it, or record it again. */
    public void showRecordDialog(final String path, int seconds, final Activity activity, final RecordListener listener) {
        final TextView view = textView(activity, "录音 " + seconds + "\"，点击播放");
        view.setOnClickListener(v -> play(path));
        // The rerecord action stops playback and closes this dialog before startRecord opens a
        // fresh one.
        showDialog(activity, view, () -> {
            stop();
            startRecord(activity, listener);
        });
    }

    public void playRecord(String path, int seconds, Activity activity, RecordListener listener) {
        showRecordDialog(path, seconds, activity, listener);
    }

    /** Stops recording (the clip is dropped) and playing, and closes the dialog. */
    public void stop() {
        if (recorder != null) {
            // The seconds from end are discarded here, so a recording cut off by stop never
            // reaches the listener.
            end();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        dismiss();
    }

    public void release() {
        stop();
    }

    private TextView textView(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setPadding(40, 60, 40, 60);
        view.setText(text);
        return view;
    }

    /** rerecord, when given, is the dialog's "重新录音" button. */
    private void showDialog(Activity activity, TextView view, Runnable rerecord) {
        // Closing the current dialog first keeps the dialog field pointing at the only one on
        // screen.
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("录音").setView(view)
                .setNegativeButton("取消", (d, which) -> stop())
                .setOnCancelListener(d -> stop());
        // Only the replay dialog passes rerecord; the record dialog has just the cancel button,
        // and both that button and a back-press cancel run stop.
        if (rerecord != null) {
            builder.setPositiveButton("重新录音", (d, which) -> rerecord.run());
        }
        dialog = builder.create();
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog is no longer showing, so a dialog the user already closed
        // is not dismissed again later.
        dialog = null;
    }

    private boolean begin() {
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order of source, output format, encoder and output file
            // before prepare and start, and throws otherwise.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // startTime is taken only after start succeeds, so setup time is not counted in the
            // duration.
            startTime = SystemClock.elapsedRealtime();
            return true;
        } catch (Exception e) {
            DebugLog.debug("VoiceRecorder: " + e);
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            return false;
        }
    }

    /** Whole seconds recorded; 0 when the recorder failed. */
    private int end() {
        // The duration is taken before stopping and truncated to whole seconds; for example, 2.9 s
        // of recording gives 2.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example on a stop right after start, and the clip then counts as 0 seconds.
            recorder.stop();
        } catch (RuntimeException e) {
            seconds = 0;
        }
        // The recorder is released on both paths, so the microphone is freed either way.
        recorder.release();
        recorder = null;
        return seconds;
    }

    private void play(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            if (player != null) {
                // The previous player is released, so each tap replays the clip from the start
                // instead of overlapping.
                player.release();
            }
            player = new MediaPlayer();
            player.setDataSource(path);
            // Playback begins once asynchronous preparation completes; this player lives until
            // stop or the next play.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) {
            DebugLog.debug("VoiceRecorder: cannot play " + path + ": " + e);
        }
    }
}
