package com.elrivo.social.five;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripples from the centre: while running, a new circle starts every duration / 4 ms and grows to
 * the maximum radius over duration ms, fading out as it grows.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> circles = new ArrayList<>();
    private long duration = 2000;
    private float maxRadius;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;
    private long lastCreated;

    private final Runnable creator = new Runnable() {
        @Override
        public void run() {
            if (running) {
                newCircle();
                postDelayed(this, duration / 4);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Starting a running view changes nothing.
     */
    public void start() {
        if (!running) {
            running = true;
            creator.run();
        }
    }

    /**
     * Circles already growing finish; no new ones start.
     */
    public void stop() {
        running = false;
        removeCallbacks(creator);
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        if (now - lastCreated >= duration / 4) {
            circles.add(now);
            lastCreated = now;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float max = maxRadius > 0 ? maxRadius : Math.min(getWidth(), getHeight()) / 2f;
        long now = System.currentTimeMillis();
        Iterator<Long> it = circles.iterator();
        while (it.hasNext()) {
            float fraction = (now - it.next()) / (float) duration;
            if (fraction >= 1f) {
                it.remove();
                continue;
            }
            float grown = interpolator.getInterpolation(fraction);
            paint.setAlpha((int) (255 * (1f - grown)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * grown, paint);
        }
        if (!circles.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
