/*
 * Draws two sine lines across the view's width: a faint line with a fixed amplitude and a white
 * line whose height follows the latest volume. onDraw calls invalidate every time, so drawing
 * never stops, while updateAmplitude changes the phase and amplitude at most once per 150 ms.
 * setVolume raises the target amplitude, and updateAmplitude climbs toward it in steps and then
 * falls back to a floor of 10.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 波动线
 */
public class VoiceLine extends View {

    private static final String TAG = "VoiceLine";
    private Paint paint;

    private int waveColor = Color.WHITE;
    private int lineColor = Color.parseColor("#33FFFFFF");
    /**
     * Together these set the setVolume threshold: 255 * 2 / 25 = 20.4, so only volumes of 21 and
     * up take effect.
     */
    private int volumeDivisor = 2;
    private float maxVolume = 255;

    /**
     * Shifts both sines; it is advanced by 1.5 per step so the waves appear to travel.
     */
    private float phase = 0.f;
    private boolean volumeRising = false;
    private float amplitudeStep = 1;
    private float amplitude = 10;
    private float targetAmplitude = 1;

    public VoiceLine(Context context) {
        this(context, null);
    }

    public VoiceLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * A lastFrameTime of 0 means no step has run yet; frameIntervalMs is the shortest time allowed
     * between steps.
     */
    private long lastFrameTime = 0;
    private int frameIntervalMs = 150;

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
    }

    private Path wavePath = new Path();  //随音量变化的波线
    private Path linePath = new Path();  //固定振幅的波线

    @Override
    protected void onDraw(Canvas canvas) {
        updateAmplitude();
        drawWaves(canvas);
        // Requesting another draw right away keeps the animation running for as long as the view
        // is drawn.
        invalidate();
    }

    private void drawWaves(Canvas canvas) {
        canvas.save();

        wavePath.reset();
        wavePath.moveTo(0, getHeight() / 2);
        linePath.reset();
        linePath.moveTo(0, getHeight() / 2);
        // The step is width / 100 in whole pixels, with a minimum of 1: a 1080 px view uses 10,
        // giving points at x = 0, 10, ..., 1080.
        for (float x = 0; x <= getWidth(); x += Math.max(1, getWidth() / 100)) {

            //二次函数
            amplitudeStep = (amplitude * 4 * x / getWidth()) - (amplitude * 4 * x * x) / getWidth() / getWidth();

            // x is treated as degrees, so one full sine period spans 360 px.
            float y = amplitudeStep * (float) Math.sin(x * Math.PI / 180 - phase);  //sin波线
            // The faint line uses a fixed amplitude of 60 px and half the phase, so it drifts more
            // slowly.
            float y2 = 60 * (float) Math.sin(x * Math.PI / 180 - phase / 2); //sin波线

            linePath.lineTo(x, getHeight() / 2 - y2);
            // (2y - 15y) / 13 equals -y, so this point sits y above the vertical center.
            wavePath.lineTo(x, (2 * y) / 13 - 15 * y / 13 + getHeight() / 2);
        }
        paint.setColor(waveColor);
        canvas.drawPath(wavePath, paint);
        paint.setColor(lineColor);
        canvas.drawPath(linePath, paint);

        canvas.restore();
    }

    public void setVolume(int volume) {
        if (volume > maxVolume * volumeDivisor / 25) {
            volumeRising = true;
            // volume * getHeight() / 2 is computed in integers before dividing by 255: a height of
            // 300 and a volume of 102 give 15300 / 255 = 60.
            targetAmplitude = (volume * getHeight() / 2) / maxVolume; // 最大振幅与目标振幅关系
        }
    }

    private void updateAmplitude() {
        if (lastFrameTime == 0) {
            lastFrameTime = System.currentTimeMillis();
            phase += 1.5;
        } else {
            // Calls that come within 150 ms of the last step change nothing, so the animation's
            // pace does not depend on the frame rate.
            if (System.currentTimeMillis() - lastFrameTime <= frameIntervalMs) {
                return;
            }
            phase += 1.5;
            lastFrameTime = System.currentTimeMillis();
        }
        // Rises in integer steps of height / 30: with a height of 300 the step is 10, so an
        // amplitude of 10 reaches a target of 60 in five steps, and the next step starts the fall.
        if (amplitude < targetAmplitude && volumeRising) {
            amplitude += getHeight() / 30;
        } else {
            volumeRising = false;
            // Once no longer rising, the amplitude falls by height / 30, or by height / 60 when it
            // is already below height / 30, and it is clamped at 10.
            if (amplitude <= 10) {
                amplitude = 10;
            } else if (amplitude < getHeight() / 30) {
                amplitude -= getHeight() / 60;
            } else {
                amplitude -= getHeight() / 30;
            }
        }
    }
}
