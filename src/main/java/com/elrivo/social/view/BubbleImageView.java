/*
 * Masks a Glide-loaded image with a bubble drawable. loadImage records the bubble and drops any
 * cached mask. onDraw renders the bubble once into an ARGB bitmap the size of the view, draws the
 * image into an offscreen layer, and then composites the mask over it with DST_IN. Only pixels
 * where the bubble has alpha survive, scaled by that alpha. onSizeChanged also drops the mask so
 * that it is rebuilt at the new size.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Chat picture shown in the shape of a bubble: the bubble drawable is used as an alpha mask over
 * the loaded image.
 */
public class BubbleImageView extends ImageView {

    /**
     * Null until loadImage is called; while it is null, onDraw draws the plain image.
     */
    private Drawable bubble;
    /**
     * Bubble rendered at the current view size; null means it is rebuilt on the next draw.
     */
    private Bitmap mask;
    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleImageView(Context context) {
        this(context, null);
    }

    public BubbleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // DST_IN keeps the destination (the image) only where the source (the mask) has alpha,
        // multiplying the image by that alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * @param url            图片地址
     * @param bubbleResId    气泡形状
     * @param placeholderId  加载中和失败时的图片
     */
    public void loadImage(String url, int bubbleResId, int placeholderId) {
        bubble = ContextCompat.getDrawable(getContext(), bubbleResId);
        // Clearing this makes the new bubble shape get rendered into a fresh mask.
        mask = null;
        Glide.with(getContext()).load(url).placeholder(placeholderId).error(placeholderId).into(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mask = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bitmap.createBitmap throws on a zero width or height, so an unmeasured view skips
        // masking.
        if (bubble == null || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        if (mask == null) {
            mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            bubble.setBounds(0, 0, getWidth(), getHeight());
            bubble.draw(new Canvas(mask));
        }
        // The layer isolates the image so that DST_IN cuts only its pixels and not what the parent
        // already drew underneath.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        canvas.restoreToCount(saveCount);
    }
}
