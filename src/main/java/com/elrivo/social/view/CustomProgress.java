/*
 * Draws a circular progress indicator: a background disc, a smaller filled disc on top, a ring arc
 * that sweeps counterclockwise from twelve o'clock in proportion to progress over totalProgress,
 * and optional centred text. Sizes and colours are read from XML attributes once, in the
 * constructor. They are then copied into four Paint objects, so initAttributes must run before
 * initPaints. Of the setters, only setProgress requests a redraw.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elrivo.social.R;

/***
 * 自定义圆形进度条
 */
public class CustomProgress extends View {


    /**
     * 绘制中央进度条颜色
     */
    private Paint progressPaint;
    /**
     * 绘制中央圆颜色
     */
    private Paint fillPaint;
    /**
     * 绘制整个view背景颜色
     */
    private Paint backgroundPaint;
    /**
     * 绘制文字
     */
    private Paint textPaint;
    /**
     * 中间圆的半径
     */
    private float radius;
    /**
     * 中间圆的经过宽高的一半半径 用于计算进度条
     */
    private float arcRadius;
    /**
     * 进度条的宽
     */
    private float strokeWidth;
    /**
     * 中间圆颜色
     */
    private int fillColor;
    /**
     * 进度条颜色
     */
    private int progressColor;
    /**
     * 当前进度
     */
    private int progress;
    /**
     * 总进度
     */
    private int totalProgress;
    /**
     * 中心点X坐标
     */
    private int centerX;
    /**
     * 中心点Y坐标
     */
    private int centerY;
    /**
     * 文字颜色
     */
    private int textColor;
    /**
     * 文字
     */
    private String text = "";
    /**
     * 整个view背景色
     */
    private int backgroundColor;
    /**
     * 文字宽度
     */
    private float textWidth;
    /**
     * 文字高度
     */
    private float textOffsetY;

    /**
     * Attributes are read first because the paints copy their colours, stroke width and text size
     * from these fields.
     */
    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initPaints();
    }

    /**
     * 初始化属性及初始值
     *
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomProgress, 0, 0);
        // getDimension returns pixels; with nothing set, the circle radius is 300 px and the
        // stroke is 20 px.
        radius = mTypedArray.getDimension(0, 300);
        strokeWidth = mTypedArray.getDimension(1, 20);
        fillColor = mTypedArray.getColor(2, Color.WHITE);
        progressColor = mTypedArray.getColor(3, Color.RED);
        totalProgress = mTypedArray.getInt(4, 100);
        textColor = mTypedArray.getColor(5, Color.WHITE);
        backgroundColor = mTypedArray.getColor(6, Color.WHITE);
        // Every attribute is copied out before recycle, since the array must not be read
        // afterwards. arcRadius then places the stroke's centre half a stroke outside the disc,
        // e.g. 300 + 20/2 = 310, so the arc covers radii 300 to 320.
        mTypedArray.recycle();
        /**
         * 中间圆的半径+进度条宽度的一半
         */
        arcRadius = radius + strokeWidth / 2;
    }

    /**
     * 初始化
     */
    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        // Text size follows the radius, e.g. 150 px for the default 300 px radius.
        textPaint.setTextSize(radius / 2);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Holds the full line height (descent minus ascent, rounded up); onDraw moves the baseline
        // down by a quarter of it to roughly centre the glyphs vertically.
        textOffsetY = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        backgroundPaint.setAntiAlias(true);
        // The centre is taken from the current size on every draw. The background disc reaches
        // radius + strokeWidth, which is the outer edge of the arc.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        /**
         * 画view背景
         */
        canvas.drawCircle(centerX, centerY, radius + strokeWidth, backgroundPaint);
        /**
         * 画中间圆
         */
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        // At zero or negative progress, neither the arc nor the text is drawn.
        if (progress > 0) {
            // The sweep is the progress fraction of a full turn, negated so the arc runs
            // counterclockwise from -90° at twelve o'clock; e.g. progress 25 of 100 gives -90°, a
            // quarter ring ending at nine o'clock.
            RectF oval = new RectF();
            /**
             * 左面点坐标：中心-(半径+半个线宽)
             */
            oval.left = (centerX - arcRadius);
            /**
             * 上面点坐标：中心-(半径+半个线宽)
             */
            oval.top = (centerY - arcRadius);
            // right and bottom equal centre + arcRadius, giving a square box whose inscribed
            // circle is the centre line of the stroke.
            oval.right = arcRadius * 2 + (centerX - arcRadius);
            oval.bottom = arcRadius * 2 + (centerY - arcRadius);
            /**
             * 逆时针旋转角度
             */
            float rotAngle = -360 * ((float) progress / (float) totalProgress);
            /**
             * 画进度条
             * 因为进度条宽度占圆的宽高 只画圆弧部分，不画圆心
             */
            canvas.drawArc(oval, -90, rotAngle, false, progressPaint);
            /**
             * 画文字
             */
            if (!"".equals(text)) {
                // The text is measured on each draw and shifted left by half its width so it sits
                // horizontally centred.
                textWidth = textPaint.measureText(text, 0, text.length());
                canvas.drawText(text, centerX - textWidth / 2.0f, centerY + textOffsetY / 4.0f, textPaint);
            }
        }
    }


    /**
     * 设置文字
     *
     * @param text
     */
    public void setText(String text) {
        // Only stored; the new text appears at the next draw, for example after setProgress.
        this.text = text;
    }

    /**
     * 手动设置进度 立即刷新view
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // The value is not limited to totalProgress.
        this.progress = progress;
        /**
         * 非UI线程刷新view
         */
        postInvalidate();
    }

    public void setmTotalProgress(int totalProgress) {
        // Only stored; the next onDraw divides progress by it.
        this.totalProgress = totalProgress;
    }
}
