/*
 * Glide bitmap transformation that redraws a bitmap through a clamped shader onto a same-sized
 * ARGB_8888 bitmap. The drawing is clipped to a rectangle whose corner radius is fixed in the
 * constructor.
 */
package com.elrivo.social.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransform extends BitmapTransformation {

    // corner radius in pixels, per instance
    private float radius = 0f;

    /**
     * Defaults to a 4 dp radius.
     */
    public RoundedCornersTransform(Context context) {
        this(context, 4);
    }

    /**
     * Scales dp by the system display density, not the context's. For example, 10 dp at density
     * 3.0 sets radius to 30 px for this instance.
     */
    public RoundedCornersTransform(Context context, int dp) {
        super(context);
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * outWidth and outHeight are ignored, so the result keeps the input's size.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        // Reuses a pooled bitmap of the same size when the pool has one, otherwise allocates a new
        // one.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The id includes the rounded radius, so Glide caches outputs of different radii apart; a
        // 30 px radius gives the class name followed by 30.
        return getClass().getName() + Math.round(radius);
    }
}
