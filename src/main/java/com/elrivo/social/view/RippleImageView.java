/*
 * Draws expanding filled circles behind the image while an animator runs. startRipple starts an
 * endless linear loop from 0 to 1 lasting DURATION ms; its updates store progress and redraw.
 * stopRipple cancels the animator, nulls it and resets progress, and detaching from the window
 * does the same. onDraw draws RIPPLE_COUNT circles, each a third of a cycle apart, and then lets
 * ImageView draw the image.
 */
package com.elrivo.social.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.elrivo.social.R;

/**
 * Image with water ripples: while running, three rings spread from the centre to the view's edge
 * one after another and fade out.
 */
public class RippleImageView extends ImageView {

    private static final int RIPPLE_COUNT = 3;
    private static final long DURATION = 3000;

    private Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public RippleImageView(Context context) {
        this(context, null);
    }

    public RippleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ripplePaint.setStyle(Paint.Style.FILL);
        ripplePaint.setColor(ContextCompat.getColor(context, R.color.color_6148b2));
    }

    public void startRipple() {
        // A second call while the animator is running is ignored, so only one loop runs at a time.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRipple() {
        if (animator != null) {
            animator.cancel();
            // Nulling the animator is what stops onDraw from drawing rings; resetting progress
            // alone would not.
            animator = null;
        }
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animator so it does not keep invalidating a detached view.
        stopRipple();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator != null) {
            float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
            for (int i = 0; i < RIPPLE_COUNT; i++) {
                // Each ring is a third of a cycle ahead of the last and wraps around: at progress
                // 0.8 the rings sit at 0.8, 0.133 and 0.467 of the radius.
                float fraction = (progress + (float) i / RIPPLE_COUNT) % 1f;
                // Alpha falls from 102 (40% of 255) at the centre to 0 at the edge, so rings fade
                // as they grow; fraction 0.5 gives 51.
                ripplePaint.setAlpha((int) (255 * 0.4f * (1 - fraction)));
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, ripplePaint);
            }
        }
        // The image is drawn after the rings, so it covers them wherever it is opaque.
        super.onDraw(canvas);
    }
}
