/*
 * Draws a ring made of a progress arc and a background arc that together cover the full circle.
 * Stroke width, max and both colors come from the CircularProgressBar styleable, with defaults
 * used when they are not set. After setProgress, every draw lowers progress by one and posts the
 * next redraw. The progress arc therefore shrinks frame by frame until it reaches zero and the
 * animation stops.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.elrivo.social.R;

/**
 * Android 自定义绘图控件——自定义圆形进度条
 */

public class CircularProgressBar extends View {

    private float strokeWidth;//圆弧宽度
    private int progressColor, backgroundColor;
    private int max;//最大进度
    private int progress;//当前的进度

    private Paint progressPaint;
    private Paint backgroundPaint;
    private RectF arcRect;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CircularProgressBar, 0, 0);
        // Attributes are read by index within the styleable: 0 for stroke width (default 10), 1
        // for max (default 100), 2 for background color and 3 for progress color.
        strokeWidth = typedArray.getDimension(0, 10);
        max = typedArray.getInteger(1, 100);
        progressColor = typedArray.getColor(3,
                Color.parseColor("#1082F5"));
        backgroundColor = typedArray.getColor(2,
                Color.parseColor("#AAAAAA"));
        typedArray.recycle();
        initPaints();
    }

    public void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(backgroundColor);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        arcRect = new RectF();
    }

    public void setProgress(int progress) {
        this.progress = progress;

        // A value of 0 schedules no redraw by itself.
        if (this.progress != 0)
            postInvalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The box is inset by half the stroke on each side, since the stroke is centered on the
        // oval. For example, a 200x200 view with stroke 10 gives the box (5,5)-(195,195).
        arcRect.set(strokeWidth / 2, strokeWidth / 2, getMeasuredWidth() - strokeWidth / 2,
                    getMeasuredHeight() - strokeWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // max must not be 0, because this integer division would throw. Progress 25 of 100 gives
        // 90 degrees: the progress arc runs from 180 to 270, ending at the top. The background arc
        // then covers the other 270 degrees clockwise from the top.
        int sweepAngle = (progress * 360) / max;
        canvas.drawArc(arcRect, 270 - sweepAngle, sweepAngle, false, progressPaint);
        canvas.drawArc(arcRect, 270, 360 - sweepAngle, false, backgroundPaint);

        // Each frame takes one off progress and posts another frame, so from 25 it takes 25 more
        // draws to reach 0, and then the redraws stop.
        if (progress > 0) {
            progress--;
            postInvalidate();
        }
    }
}
