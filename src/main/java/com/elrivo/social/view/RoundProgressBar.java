/*
 * Draws a full background ring and a coloured arc over it, whose sweep is progress/max of 360
 * degrees, starting at the top and going clockwise. setProgress clamps the value into [0, max] and
 * redraws. startTimer posts a runnable that adds one each second and reposts itself until progress
 * reaches max. Pending ticks are removed on detach.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.elrivo.social.R;

/**
 * Ring that fills with elapsed seconds. Progress and max (android:max, default 300) are seconds;
 * startTimer adds one each second until the ring is full.
 */
public class RoundProgressBar extends View {

    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private long max;
    private long progress;

    /**
     * Stops reposting once progress reaches max, so the timer ends by itself; lowering progress
     * with setProgress afterwards does not restart it.
     */
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (progress < max) {
                setProgress(progress + 1);
                postDelayed(this, 1000);
            }
        }
    };

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
        // Falls back to 300 when android:max is not set on the view.
        max = a.getInt(0, 300);
        a.recycle();
        // 2 dp converted to pixels, so the stroke keeps the same thickness across screen
        // densities.
        float strokeWidth = 2 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.color_e5e5e5));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.color_6148b2));
    }

    public void setProgress(long progress) {
        // Clamping keeps the sweep within 0 to 360 degrees; with max 300, a value of 450 becomes
        // 300 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    /**
     * Restarts the one-second tick; calling it again does not add a second one.
     */
    public void startTimer() {
        // Removing first means at most one tick is queued, and the count waits a full second again
        // before the next step.
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke width keeps the whole stroke inside the view's bounds, so
        // the edges are not clipped.
        float inset = ringPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // -90 starts the arc at twelve o'clock; progress 75 of 300 sweeps 90 degrees, to three
        // o'clock.
        canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
    }
}
