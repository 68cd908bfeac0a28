/*
 * Keeps the start time of each live circle and derives each circle's radius and alpha from its age
 * at draw time. start runs a self-reposting runnable that appends timestamps while running. onDraw
 * drops expired circles and re-invalidates about every 10 ms while any remain. maxRadius is half
 * the smaller side unless setMaxRadius was called.
 */
package com.elrivo.social.view;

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
 * Circles that grow from the centre, from the initial to the maximum radius, fading as they grow.
 * A new circle starts every speed milliseconds while running; each lives duration milliseconds, growing
 * along the interpolator.
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Creation times in milliseconds, oldest first; each entry is one circle.
     */
    private final List<Long> circles = new ArrayList<>();
    private float initialRadius;
    private float maxRadius;
    /**
     * Tells onSizeChanged to keep a radius from setMaxRadius instead of deriving one from the
     * size.
     */
    private boolean maxRadiusSet;
    private long duration = 2000;
    private int speed = 500;
    private long lastCreateTime;
    private boolean running;
    private Interpolator interpolator = new LinearInterpolator();

    private final Runnable createCircle = new Runnable() {
        @Override
        public void run() {
            if (running) {
                newCircle();
                // The running check ends the chain after stop, even for a post already queued.
                postDelayed(createCircle, speed);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setInitialRadius(float radius) {
        initialRadius = radius;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        maxRadiusSet = true;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (!running) {
            running = true;
            createCircle.run();
        }
    }

    /**
     * Stops new circles; those already growing finish their course.
     */
    public void stop() {
        running = false;
        removeCallbacks(createCircle);
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        // Ignores a creation less than speed ms after the previous one, such as a restart soon
        // after stop.
        if (now - lastCreateTime < speed) {
            return;
        }
        circles.add(now);
        lastCreateTime = now;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!maxRadiusSet) {
            maxRadius = Math.min(w, h) / 2.0f;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        int baseAlpha = paint.getAlpha();
        Iterator<Long> it = circles.iterator();
        while (it.hasNext()) {
            // Age as a fraction of duration: 500 ms old with duration 2000 gives 0.25; at 1.0 or
            // more the circle is removed.
            float fraction = (now - it.next()) / (float) duration;
            if (fraction >= 1.0f) {
                it.remove();
                continue;
            }
            float grown = interpolator.getInterpolation(fraction);
            // Alpha falls as the circle grows: base 255 at growth 0.25 gives 191. The base is
            // restored after the loop so the next frame starts from it.
            paint.setAlpha((int) (baseAlpha * (1.0f - grown)));
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f,
                    initialRadius + (maxRadius - initialRadius) * grown, paint);
        }
        paint.setAlpha(baseAlpha);
        if (!circles.isEmpty()) {
            // Frames stop once every circle has expired, until newCircle invalidates again.
            postInvalidateDelayed(10);
        }
    }
}
