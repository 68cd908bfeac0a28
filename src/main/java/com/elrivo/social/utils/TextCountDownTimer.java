package com.elrivo.social.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Countdown shown on a "get code" button: disabled with the seconds left while counting, enabled
 * again at the end. The listener hears every tick (false, seconds left) and the end (true, 0).
 */
public class TextCountDownTimer extends CountDownTimer {

    public interface TickListener {
        void onStateChanged(boolean isFinished, long secondsLeft);
    }

    private final Button button;
    private final TickListener listener;

    public TextCountDownTimer(Button button, long millisInFuture, long countDownInterval, TickListener listener) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        button.setEnabled(false);
        button.setText(seconds + "s");
        if (listener != null) {
            listener.onStateChanged(false, seconds);
        }
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新获取");
        if (listener != null) {
            listener.onStateChanged(true, 0);
        }
    }
}
