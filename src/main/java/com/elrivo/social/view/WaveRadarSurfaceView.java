/*
 * Draws concentric rings on a transparent surface that expand while the wave runs. startWave moves
 * wavePosition from the stopped value -1 to 0 and requests a draw. Each onDraw then clears the
 * canvas, finds the centre, draws waveNum rings and schedules the next draw, until stopWave sets
 * the value back to -1. The centre is the middle of alignView when one is set and the middle of
 * the canvas otherwise, and it is recomputed after setAlignView or a size change.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.elrivo.social.utils.DensityUtils;

/**
 * 扩散的水波纹动画
 */


public class WaveRadarSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private int radius;
    private float wavePosition = -1;
    private int centerX = 0;
    private int centerY = 0;
    private float waveSpeed = 1;
    private Paint paint;
    private int waveNum = 3;
    private int lineColor = -7547405;
    private View alignView;
    private Context context;
    private Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public WaveRadarSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public WaveRadarSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaveRadarSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        this.paint.setColor(lineColor);
        this.postInvalidate();
    }

    public void setWaveNum(int waveNum) {
        // Zero is ignored because drawCircles divides by waveNum.
        if (waveNum == 0) {
            return;
        }
        this.waveNum = waveNum;
        this.postInvalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        this.postInvalidate();
    }

    private void init(Context context) {
        this.context = context;
        // SurfaceView skips onDraw by default; this turns drawing back on so the rings come
        // through the normal view pass.
        this.setWillNotDraw(false);
        this.getHolder().addCallback(this);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f);
        // Each step moves the rings out by the display density in pixels, which is one dp.
        waveSpeed = DensityUtils.getDensity(this.context);
        radius = getWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The whole canvas is cleared each time, so a stopped wave leaves nothing on screen after
        // its next draw.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (wavePosition != -1) {
            drawFrame(canvas);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeps the surface above the window and lets its cleared pixels show what lies beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    public void setAlignView(View view) {
        this.alignView = view;
        // Setting -1 forces drawFrame to recompute the centre from the new view on its next frame.
        centerX = -1;
        centerY = -1;

        this.postInvalidate();
    }

    public void startWave() {
        if (wavePosition == -1) {
            wavePosition = 0;
            this.postInvalidate();
        }
    }

    public void stopWave() {
        if (wavePosition != -1) {
            // A pending nextFrame still runs once more, but onDraw then only clears the canvas and
            // schedules nothing.
            wavePosition = -1;
        }
    }

    private void drawFrame(Canvas canvas) {
        if (centerX <= 0 || centerY <= 0)
            updateCenter(canvas);

        drawCircles(canvas);

        // The offset wraps at radius, e.g. radius 100, speed 3 and position 99 give 102 % 100 = 2,
        // so the rings return to near their base sizes.
        wavePosition = (wavePosition + waveSpeed) % radius;

        // The next frame comes 3000 ms later. onDraw only reaches this while wavePosition is not
        // -1. A frame drawn for another reason replaces the pending one instead of adding a chain.
        this.removeCallbacks(nextFrame);
        this.postDelayed(nextFrame, 3000);
    }

    private void drawCircles(Canvas canvas) {
        // rings further out are drawn fainter
        int alpha = (int) (255.0 * (1.0 - wavePosition / (radius * waveNum)));

        paint.setColor(lineColor);

        // Ring i has radius radius*(i+1) plus the offset. With radius 100, three waves and an
        // offset of 30, alpha starts at 229 and falls by about 85 per ring, giving 229, 144 and 59
        // for circles of 130, 230 and 330.
        for (int i = 0; i < waveNum; i++) {
            paint.setAlpha(alpha);
            canvas.drawCircle(centerX, centerY, (int) (radius * (i + 1) + this.wavePosition), paint);

            alpha -= (1.0f / waveNum * 255);
        }
    }

    private void updateCenter(Canvas canvas) {
        if (alignView != null) {
            int viewLocation[] = new int[2];
            alignView.getLocationInWindow(viewLocation);
            int ownLocation[] = new int[2];
            getLocationInWindow(ownLocation);

            // Converts the aligned view's centre from window coordinates to this view's own, e.g.
            // an 80 by 60 view at (100, 400) over this view at (0, 200) gives (140, 230).
            centerX = viewLocation[0] + alignView.getWidth() / 2 - ownLocation[0];
            centerY = viewLocation[1] + alignView.getHeight() / 2 - ownLocation[1];
        } else {
            centerX = canvas.getWidth() / 2;
            centerY = canvas.getHeight() / 2;
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = -1;
        centerY = -1;
        // The width is 0 when init runs, so a radius nobody set is taken from the first real size.
        if (radius == 0) {
            radius = w;
        }

        this.postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
