/*
 * Draws the same two-arc ring on a SurfaceView from its own thread, placed above the window with a
 * translucent format. surfaceCreated starts the draw thread and surfaceDestroyed stops and joins
 * it. The loop redraws nonstop while the surface exists. Unlike CircularProgressBar there is no
 * countdown: each frame shows whatever progress setProgress last stored. The background color
 * defaults differ from the other ring, and the attributes are read by the same indices.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elrivo.social.R;

/**
 * Android 自定义绘图控件——自定义圆形进度条
 */

public class CircularProgressBar2 extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private float strokeWidth;//圆弧宽度
    private int progressColor, backgroundColor;
    private int max;//最大进度
    private int progress;//当前的进度

    private Paint progressPaint;
    private Paint backgroundPaint;
    private RectF arcRect;

    private SurfaceHolder holder;
    private Canvas canvas;

    //绘制线程是否停止
    private volatile boolean stopped;
    private Thread drawThread;

    public CircularProgressBar2(Context context) {
        this(context, null);
    }

    public CircularProgressBar2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CircularProgressBar, 0, 0);
        strokeWidth = typedArray.getDimension(0, 10);
        max = typedArray.getInteger(1, 100);
        progressColor = typedArray.getColor(3,
                Color.parseColor("#1082F5"));
        backgroundColor = typedArray.getColor(2,
                Color.parseColor("#FFFFFF"));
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
        holder =  this.getHolder();//SurfaceHolder是SurfaceView的控制接口
        // setZOrderOnTop places the surface above the window, and the TRANSLUCENT format lets
        // cleared pixels show what is behind it.
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSLUCENT);
        // Registering this view for surface events is what starts and stops the draw thread.
        holder.addCallback(this);

    }

    public void setProgress(int progress) {
        this.progress = progress;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        arcRect.set(strokeWidth / 2, strokeWidth / 2, getMeasuredWidth() - strokeWidth / 2,
                    getMeasuredHeight() - strokeWidth / 2);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //开启绘制线程
        stopped = false;
        // A new thread is made for each created surface; surfaceDestroyed joins it before the
        // surface goes away.
        drawThread = new Thread(this);
        drawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopped = true;
        if (drawThread != null) {
            try {
                // Joining waits for the current frame to be posted, so no lockCanvas runs on a
                // destroyed surface. If the wait is interrupted, the interrupt flag is restored
                // and the wait ends early.
                drawThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            drawThread = null;
        }
    }

    @Override
    public void run() {
        // The loop has no sleep, so it redraws as fast as lockCanvas allows until stopped is set.
        while(!stopped)
        {
            try{
                //获得canvas
                canvas = holder.lockCanvas();
                //清空canvas
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                // For example, 50 of max 100 gives a 180-degree progress arc ending at the top,
                // with the background arc covering the other half; a max of 0 would throw here.
                int sweepAngle = (progress * 360) / max;
                canvas.drawArc(arcRect, 270 - sweepAngle, sweepAngle, false, progressPaint);
                canvas.drawArc(arcRect, 270, 360 - sweepAngle, false, backgroundPaint);
            }
            catch(Exception e){
                // Drawing failures are printed, and the loop goes on to the next frame.
                System.out.print(e.toString());
            }finally{
                // lockCanvas can return null when the surface is not ready. In that case the clear
                // call throws, the exception is printed, and this check skips the
                // unlockCanvasAndPost.
                if(canvas!=null)
                    // 释放当前画布并提交修改
                    holder.unlockCanvasAndPost(canvas);
            }
        }
    }

}
