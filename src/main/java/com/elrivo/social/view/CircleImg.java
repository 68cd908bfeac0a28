/*
 * Crops an ImageView's drawing to a centred circle and can stroke a ring around it. onSizeChanged
 * rebuilds the clip path for the new size. onDraw clips, lets ImageView draw, restores, and then
 * draws the ring only if a border width above zero was set. Either setter creates the border paint
 * lazily, so the ring stays black, the Paint default, until setBorderColor is called.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: the image is clipped to the largest circle centred in the view.
 */
public class CircleImg extends ImageView {

    private Path clipPath = new Path();
    private Paint borderPaint;

    public CircleImg(Context context) {
        this(context, null);
    }

    public CircleImg(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImg(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A ring of this width (px) drawn inside the circle's edge; 0 draws none.
     */
    public void setBorderWidth(int width) {
        borderPaint().setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint().setColor(color);
        invalidate();
    }

    /**
     * Created on first use by either setter, so views without a border allocate no paint.
     */
    private Paint borderPaint() {
        if (borderPaint == null) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(0);
        }
        return borderPaint;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // The radius is half the shorter side: a 100x80 view gets a circle of radius 40 centred at
        // (50, 40).
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring before drawing the ring removes the clip, so the clip path does not cut the
        // stroke.
        canvas.restoreToCount(saveCount);
        if (borderPaint != null && borderPaint.getStrokeWidth() > 0) {
            float width = borderPaint.getStrokeWidth();
            // The radius shrinks by half the stroke width so the stroke's outer edge meets the
            // circle: for 100x100 and width 4 the radius is (100-4)/2 = 48, and the stroke spans
            // 46 to 50.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (Math.min(getWidth(), getHeight()) - width) / 2f, borderPaint);
        }
    }
}
