/*
 * Shows a timer as text that ticks once a second. A java.util.Timer thread only posts a message
 * each second. The Handler runs on the thread whose Looper was current when the view was built; it
 * redraws the text and then moves the count, so each tick shows the value before the change.
 * Counting down stops at zero and calls the listener, and counting up never ends.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

public class TimeButton extends TextView {
    private static final String TAG = "TimeButton";
    /**
     * Defaults to 301 seconds, shown as 05:01 on the first tick.
     */
    private long remainingSeconds = 5 * 60 + 1;
    private Timer timer;
    private TimerTask timerTask;
    private SimpleDateFormat format;
    private OnTimeCompleteListener completeListener;
    private boolean running;
    /** false: counts up from the value set with setTimes, with no end (an elapsed time). */
    private boolean countDown = true;
    /**
     * When counting down, zero is shown once, then the timer stops and the listener fires.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateText();
            if (!countDown) {
                remainingSeconds++;
            } else if (remainingSeconds <= 0) {
                stop();
                if (completeListener != null) {
                    completeListener.onTimeComplete();
                }
            } else {
                remainingSeconds--;
            }

        }
    };

    public TimeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        format = new SimpleDateFormat("mm:ss");
        running = false;
    }

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void createTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
    }

    /**
     * A delay of 0 draws the first value at once, and the running flag keeps a second call from
     * adding another timer.
     */
    public void start() {
        if (running==false) {
            // A cancelled java.util.Timer cannot schedule again, so each start builds a new Timer
            // and task.
            createTimer();
            timer.schedule(timerTask, 0, 1000);
            running = true;
        }
    }

    /**
     * Takes seconds; the text changes only on the next tick.
     */
    public void setTimes(long times) {
        this.remainingSeconds = times;
    }

    private void updateText() {
        // UTC keeps the local offset out of the formatted value, so 301 seconds reads 05:01. With
        // mm:ss, an hour or more wraps: 3661 seconds reads 01:01.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String text = format.format(new Date(remainingSeconds * 1000));
        setText(text);
    }

    public void stop() {
        if (running) {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            running = false;
        }
    }

    public void setCountDown(boolean countDown) {
        this.countDown = countDown;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * The template replaces mm:ss, and updateText still applies UTC to it.
     */
    public void setTimeFormat(String formatTemplate) {
        format = new SimpleDateFormat(formatTemplate);
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        completeListener = listener;
    }
    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }
}
