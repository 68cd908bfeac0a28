/*
 * Draws a screen-sized picture inside an oval and paints ring-shaped ripples where the user
 * touches. The constructor prepares a bitmap shader once; each touch event builds a new radial
 * gradient at the touch point and schedules a redraw. onDraw paints the oval and then, once a
 * gradient exists, a large circle filled with it.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.elrivo.social.R;

public class WaterRipplesView extends View {
    Shader bitmapShader = null;
    Bitmap bitmap = null;
    Paint paint = null;
    Shader rippleShader = null;
    Canvas canvas = null;
    ShapeDrawable drawable = null;

    public WaterRipplesView(Context context) {
        this(context, null);
    }

    public WaterRipplesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable d = ContextCompat.getDrawable(context, R.mipmap.perch);
        // The perch resource must decode to a BitmapDrawable, or the cast throws.
        Bitmap source = ((BitmapDrawable) d).getBitmap();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        bitmap = Bitmap.createScaledBitmap(source, dm.widthPixels, dm.heightPixels, true);
        // Repeats horizontally and mirrors vertically; the bitmap already matches the screen size,
        // so tiling shows only beyond that area.
        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.MIRROR);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new oval is built on each draw, bounded by the scaled bitmap, so the image appears
        // inside an ellipse inscribed in a screen-sized rectangle.
        drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setShader(bitmapShader);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);

        if (rippleShader != null) {
            paint.setShader(rippleShader);
            // The circle is centred on the view's top-left corner with radius 1000, so rings show
            // only within that distance of it.
            canvas.drawCircle(0, 0, 1000, paint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        paint.setAlpha(400);
        int[] color = {0xffffffff, 0x00000000};
        // White fading to transparent over 48 pixels, repeated outward, gives concentric rings
        // around the touch point.
        rippleShader = new RadialGradient(event.getX(), event.getY(), 48, color, null, Shader.TileMode.REPEAT);
        postInvalidate();
        // Returning true keeps the rest of the gesture coming to this view, so move events keep
        // arriving and each one re-centres the rings.
        return true;
    }
}
