package com.elrivo.social.utils;

import android.content.Context;

/**
 * The conversions some views call under this name; DensityUtils has the rest.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
