/*
 * Sets drawable resources on views: Glide loads one into an ImageView, or the TextView draws one
 * at its left.
 */
package com.elrivo.social.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Putting drawable resources into views.
 */
public class DrawableUtil {

    public static void loadImage(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void setLeftDrawable(TextView textView, int resId) {
        // The zeros leave the top, right and bottom without a drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
