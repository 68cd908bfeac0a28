/*
 * Draws a 230-degree gauge arc that opens at the bottom, with a dial background image, centred
 * score and level text, and a progress arc capped with a dot. onSizeChanged derives the dial
 * rectangles from the view width, and onDraw needs them, so sizing must happen before the first
 * draw. setSesameValues maps a 0–100 score to a target sweep and a level label. startAnimation
 * then runs two three-second animators that move currentSweep and displayValue toward their
 * targets, and each frame requests a redraw. onDraw paints the outer arc, background, text and
 * progress in that order, so the progress arc sits on top.
 */
package com.elrivo.social.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.elrivo.social.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewCreditSesameView extends View {



    /**
     * Android angles start at three o'clock and grow clockwise, so 155 degrees is lower left and
     * 155 + 230 = 385 wraps to 25 degrees at lower right, leaving a 130-degree gap centred on the
     * bottom.
     */
    private static final float START_ANGLE = 155;//开始的角度
    private static final float SWEEP_ANGLE = 230;//滑过的角度

    private int centerX;//圆心x
    private RectF outerRect;// 外部圆盘边界
    private int dialWidth;// 表盘宽度
    private int viewHeight;// 当前view高度
    private int dialSize;// 设定表盘大小
    private int arcPadding;
    private Paint outerArcPaint;

    private Paint ringPaint;
    private Paint valuePaint;// 数据文本画笔
    private Paint scalePaint;
    private Paint minorTickPaint;
    private Paint labelPaint;
    /**
     * Score that displayValue animates toward; setSesameValues overwrites it even when the value
     * is outside 0–100.
     */
    private int sesameScore = 100;// 数据
    private final static int dialTopMargin = 10;
    /**
     * Starts at 0, and each number animation counts from its current value, so a new score
     * continues from what is on screen.
     */
    private int displayValue = 0;// 显示的数据
    private Paint progressPaint;
    /**
     * Reused buffers that PathMeasure.getPosTan fills with the progress arc's end point and
     * tangent on every draw.
     */
    private float[] pointPosition;
    private float[] pointTangent;
    private RectF ringRect;
    /**
     * Sweep that drawProgress paints now; targetSweep is where the sweep animator is heading.
     */
    private float currentSweep = 0;
    private float targetSweep = SWEEP_ANGLE;
    private String levelText = "";
    private String chatText = "";
    private Bitmap circleBitmap;
    private Paint fillPaint;
    private Paint bitmapPaint;
    private Matrix bitmapMatrix;
    /**
     * Twelve entries, with a percentage at each even index from 0% to 100% in steps of 20 and
     * blanks between; drawLabel and drawLabels index into it, so their index must stay below 12.
     */
    String[] scaleLabels = new String[]{"0%", "", "20%", "","40%","","60%","","80%","","100%",""};


    //总聊天条数
    private int chatNum;
    private RectF arcRect;
    /**
     * Kept so startAnimation can cancel a running animation first; otherwise two animators would
     * write currentSweep on alternating frames.
     */
    private ValueAnimator sweepAnimator;
    private ValueAnimator numberAnimator;

    /**
     * Read only when setSesameValues builds chatText, so it must be set before that call for the
     * count to appear.
     */
    public void setChatNum(int chatNum){
        this.chatNum = chatNum;
    }

    public NewCreditSesameView(Context context) {
        this(context, null);
    }

    public NewCreditSesameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewCreditSesameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 初始化装饰用画笔
     */
    private void initPaints() {
        //最外层的圆盘大小
        dialSize = dpToPx(220);
        // Used as the inset between outerRect and ringRect, and as the vertical offset of the dial
        // image in onDraw.
        arcPadding = dpToPx(14);
        outerArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerArcPaint.setStrokeWidth(8);
        outerArcPaint.setColor(Color.WHITE);
        outerArcPaint.setStyle(Paint.Style.STROKE);
        outerArcPaint.setAlpha(80);
        //进度条的画笔
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This 30-pixel width also sets tick lengths in drawScaleTicks and drawTicks, and the
        // label inset in drawLabel and drawLabels.
        ringPaint.setStrokeWidth(30);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setAlpha(80);
        ringPaint.setStyle(Paint.Style.STROKE);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        //刻度画笔
        scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setStrokeWidth(4);
        scalePaint.setStyle(Paint.Style.STROKE);
        scalePaint.setColor(Color.WHITE);
        scalePaint.setAlpha(120);
        minorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minorTickPaint.setStrokeWidth(1);
        minorTickPaint.setStyle(Paint.Style.STROKE);
        minorTickPaint.setColor(Color.WHITE);
        minorTickPaint.setAlpha(130);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(20);
        labelPaint.setColor(Color.WHITE);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStrokeWidth(8);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Round caps give the progress arc rounded ends.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.STROKE);
        bitmapPaint.setAntiAlias(true);
        // 小图标
        circleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_circle);
        pointPosition = new float[2];
        pointTangent = new float[2];
        bitmapMatrix = new Matrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // At density 3 and width 1080, dialSize is 660, so left = (1080 - 660) / 2 = 210, right =
        // 870, top = 10 and bottom = 670. ringRect grows by arcPadding 42 on every side. The
        // division is on ints, so an odd leftover width drops half a pixel.
        dialWidth = dialSize;
        viewHeight = h;
        centerX = w / 2;
        float left = (w - dialWidth) / 2;
        float right = left + dialWidth;
        float bottom = dialTopMargin + dialWidth;
        float top = dialTopMargin;
        outerRect = new RectF(left, top, right, bottom);
        ringRect = new RectF(left - arcPadding, top - arcPadding, right + arcPadding, bottom + arcPadding);//圆弧边界
        // Same bounds as outerRect, so the progress arc traces the faint outer arc.
        arcRect=new RectF(left,dialTopMargin,right,bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawOuterArc(canvas);
      // The dial image is decoded and scaled to 90% on every draw, then centred horizontally in
      // outerRect and placed arcPadding below its top.
      Bitmap bitmap =BitmapFactory.decodeResource(getResources(),R.mipmap.bg_dial);
        Matrix matrix = new Matrix();
        matrix.postScale(0.9f, 0.9f);
        Bitmap scaledDial = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        canvas.drawBitmap(scaledDial,outerRect.left+(outerRect.width()-scaledDial.getWidth())/2, outerRect.top + arcPadding, bitmapPaint);
        drawCenterText(canvas);
        drawProgress(canvas);

    }


    /**
     * 画进度条中间的线条，即刻度线
     */
    private void drawTicks(Canvas canvas) {
        canvas.save();
        int tickCount = 10;
        float angle = 21;
        // The rotation starts at -105 degrees, and each of the 11 lines advances it 21 degrees,
        // covering -105 to +105 about the pivot (centerX, centerX). Every line is drawn straight
        // up at x = centerX, and the rotation places it.
        canvas.rotate(-105, centerX, centerX);
        // Starts half a stroke width above dialTopMargin + arcPadding, less one pixel, and runs
        // one stroke width down.
        int startY = (int) (dialTopMargin + arcPadding - ringPaint.getStrokeWidth() / 2 - 1);
        int stopY = (int) (startY + ringPaint.getStrokeWidth());
        for (int i = 0; i <= tickCount; i++) {
            canvas.drawLine(centerX, startY, centerX, stopY, minorTickPaint);
            canvas.rotate(angle, centerX, centerX);
        }
        canvas.restore();
    }


    /**
     * 画进度条及其末端的圆点
     */
    private void drawProgress(Canvas canvas) {
        Path path = new Path();
        path.addArc(arcRect, START_ANGLE, currentSweep);
        PathMeasure measure = new PathMeasure(path, false);
        // Taking the position at the full path length gives the arc's end point.
        float distance = measure.getLength() * 1.00f;
        measure.getPosTan(distance, pointPosition, pointTangent);
        bitmapMatrix.reset();
        // Shifts by half the bitmap size so the bitmap's centre lands on the arc's end point.
        bitmapMatrix.postTranslate(pointPosition[0] - (circleBitmap.getWidth() / 2), pointPosition[1] - (circleBitmap.getHeight() / 2));
        //画进度条
        canvas.drawPath(path, progressPaint);
        // 画原点
        if (currentSweep != 0) {
            canvas.drawBitmap(circleBitmap, bitmapMatrix, fillPaint);
            fillPaint.setColor(Color.WHITE);
            canvas.drawCircle(pointPosition[0], pointPosition[1], 8, fillPaint);
        }
    }

    /**
     * 画文本
     */
    private void drawCenterText(Canvas canvas) {
        // valuePaint uses centre alignment, so every line is centred on centerX. Baselines sit a
        // fixed dp distance below outerRect.top: 80, 130, 155 and 185, with the divider image at
        // 165.
        valuePaint.setTextSize(this.getResources().getDimension(R.dimen.font_size_10));
        valuePaint.setStyle(Paint.Style.FILL);

        canvas.drawText("Praise", centerX, outerRect.top+dpToPx(80), valuePaint);

        valuePaint.setTextSize(this.getResources().getDimension(R.dimen.font_size_60));
        // The stroke style stays on valuePaint, so the level and chat text that follow are drawn
        // stroked too.
        valuePaint.setStyle(Paint.Style.STROKE);
        canvas.drawText( String.valueOf(displayValue), centerX, outerRect.top + dpToPx(130), valuePaint);

        valuePaint.setTextSize(this.getResources().getDimension(R.dimen.font_size_20));
        canvas.drawText(levelText, centerX,outerRect.top + dpToPx(155) , valuePaint);


        Matrix matrix = new Matrix();
        matrix.postScale(0.9f, 0.9f);
        // Like the dial, the divider image is decoded and scaled to 90% on every draw, then
        // centred on centerX.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_dial_line);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2,outerRect.top + dpToPx(165), bitmapPaint);






        valuePaint.setTextSize(this.getResources().getDimension(R.dimen.font_size_12));

        canvas.drawText(chatText, centerX, outerRect.top + dpToPx(185), valuePaint);
    }

    /**
     * 画刻度
     */
    private void drawScaleTicks(Canvas canvas) {
        canvas.save();
        int tickCount = 10;
        // 230 / 10 = 23 degrees between ticks, so 11 ticks run from 155 to 385 degrees. Even ticks
        // take the full 30-pixel ring width and odd ones take half.
        float angle = SWEEP_ANGLE / (tickCount * 1.0f);
        float tickDegrees = START_ANGLE;
        for (int i = 0; i <= tickCount; i++) {
            float tickLength = ringPaint.getStrokeWidth();
            if (i % 2 == 0) {
                tickLength = ringPaint.getStrokeWidth();
            } else {
                tickLength = ringPaint.getStrokeWidth() / 2;
            }
            // The radius is half of ringRect's width minus one, and each tick runs inward from
            // that radius by its length.
            drawTick(tickDegrees, tickLength, (ringRect.right - ringRect.left) / 2 - 1, canvas);
            tickDegrees += angle;
        }
        canvas.restore();
    }

    /***
     * 画刻度线
     * @param degrees 角度
     * @param tickLength 刻度线的长度
     * @param radius 半径
     * @param canvas 画布
     */
    private void drawTick(float degrees, float tickLength, float radius, Canvas canvas) {
        // Both ends lie on the same ray from polarPoint, so every tick points at the centre.
        float[] point = polarPoint(degrees, radius);
        float[] innerPoint = polarPoint(degrees, radius - tickLength);
        canvas.drawLine(point[0], point[1], innerPoint[0], innerPoint[1], scalePaint);
    }

    //画刻度值
    private void drawLabel(int i, float degrees, float radius, Canvas canvas) {
        float[] point = polarPoint(degrees, radius - ringPaint.getStrokeWidth() - 5);
        float textWidth = labelPaint.measureText(scaleLabels[i]);
        canvas.drawText(scaleLabels[i], point[0] - textWidth / 2, point[1] + 40, labelPaint);
    }

    private void drawLabels(Canvas canvas, int labelCount) {
        for (int i = 0; i < labelCount; i++) {
            // Labels are spaced by targetSweep rather than the full sweep; with labelCount 10 and
            // targetSweep 230, label 2 sits at 155 + 46 = 201 degrees. Rotating by the angle plus
            // 90 makes the text run along the arc.
            float degrees = START_ANGLE + targetSweep / (labelCount * 1.0f) * i;
            float[] point = polarPoint(degrees, (ringRect.right - ringRect.left) / 2 - ringPaint.getStrokeWidth() - 3);
            canvas.save();
            canvas.rotate(degrees + 90, point[0], point[1]);

            canvas.drawText(scaleLabels[i], point[0], point[1], labelPaint);
            canvas.restore();
        }
    }

    /**
     * 画中间的圆环
     */
    private void drawRing(Canvas canvas) {
        // Full 230-degree track on ringRect in the translucent 30-pixel stroke.
        canvas.drawArc(ringRect, START_ANGLE, SWEEP_ANGLE, false, ringPaint);
    }

    /**
     * 画外层的弧形边框
     */
    private void drawOuterArc(Canvas canvas) {
        canvas.drawArc(outerRect, START_ANGLE, SWEEP_ANGLE, false, outerArcPaint);
    }

    /**
     * An exact spec wins, and an at-most spec is capped at defSize, so 500 with a default of 300
     * gives 300. An unspecified spec takes defSize.
     */
    public int measureSize(int measureSpec, int defSize) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(specSize, defSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = defSize;
        }
        return result;
    }

    /**
     * 设置当前值
     *
     * @param w 0-100之间的数
     */

    public void setSesameValues(int w) {
        this.sesameScore = w;
        // Reads chatNum as it is at this moment.
        this.chatText = "总聊天" + chatNum;
        // Scores from 0 to 20 leave the arc empty; above that, the sweep is proportional, so 50
        // gives 230 / 100 × 50 = 115 degrees. A score outside 0–100 matches no branch, so the
        // previous sweep and label stay while the number still animates to the new score.
        if (w >= 0 && w <= 20) {
            this.targetSweep = 0;
            this.levelText = "好评极少";
        } else if (20 < w && w <= 40) {
            this.targetSweep = SWEEP_ANGLE / 100 * w;
            this.levelText = "好评偏少";
        } else if (40 < w && w <= 60) {
            this.targetSweep = SWEEP_ANGLE / 100 * w;
            this.levelText = "好评不多";
        } else if (60 < w && w <= 80) {
            this.targetSweep = SWEEP_ANGLE / 100 * w;
            this.levelText = "颇受好评";
        } else if (80 < w && w <= 100) {
            this.targetSweep = SWEEP_ANGLE / 100 * w;
            this.levelText = " 好评如潮";
        }
        startAnimation();
    }


    /**
     * 设置动画
     */
    public void startAnimation() {
        // Cancelling leaves currentSweep and displayValue where the old animation stopped, and the
        // new animators start from those values.
        if (sweepAnimator != null) sweepAnimator.cancel();
        if (numberAnimator != null) numberAnimator.cancel();
        ValueAnimator anim = ValueAnimator.ofFloat(currentSweep, targetSweep);
        sweepAnimator = anim;
        // The arc eases in and out while the number counts linearly, so the two can disagree
        // mid-way, though both finish after 3000 ms.
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(3000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentSweep = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        anim.start();

        // animate number
        ValueAnimator numberAnim = ValueAnimator.ofInt(displayValue, sesameScore);
        numberAnimator = numberAnim;
        numberAnim.setDuration(3000);
        numberAnim.setInterpolator(new LinearInterpolator());
        numberAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                displayValue = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        numberAnim.start();
    }

    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 14 dp at density 1.5 is 21.5,
        // which becomes 21.
        return (int) ((float) dp * density + 0.5f);
    }

    public String getCurrentTime() {
        // Formats the current moment as year, month and day separated by colons, in the default
        // locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd");
        Date date = new Date();
        return simpleDateFormat.format(date);
    }


    /**
     * 已知圆心,半径和角度求圆周上的点
     *
     * @param degrees 角度
     * @return 点的坐标
     */
    private float[] polarPoint(float degrees, float radius) {
        // Half the dial width offsets both coordinates. With width 660, degrees 180 and radius
        // 100, x = -100 + 330 = 230 and y = 0 + 330 = 330.
        float center = (outerRect.right - outerRect.left) / 2;
        float[] point = new float[2];
        point[0] = (float) (radius * Math.cos(Math.PI * degrees / 180) + center);
        point[1] = (float) (radius * Math.sin(Math.PI * degrees / 180) + center);
        return point;
    }

}
