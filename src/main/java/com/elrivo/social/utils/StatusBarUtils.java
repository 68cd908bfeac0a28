package com.elrivo.social.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: translucent or tinted bar drawn over the content, hiding and showing it.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * From API 19 the content is laid out under a translucent status bar; screens keep a header
     * view (getTopView) of the bar's height.
     */
    public static void initStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Hides the bar and returns the window flags it had before, for showStatusBar.
     */
    public static int hideStatusBar(Activity activity) {
        Window window = activity.getWindow();
        int flags = window.getAttributes().flags;
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return flags;
    }

    public static void showStatusBar(Activity activity, int savedFlags) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(savedFlags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setTransparent(Activity activity, View offsetView) {
        setTranslucent(activity, 0, offsetView);
    }

    /**
     * Content goes under the bar, which is tinted black with the given alpha (0-255). A non-null
     * offsetView gets the bar's height as extra top padding.
     */
    public static void setTranslucent(Activity activity, int alpha, View offsetView) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            return;
        }
        if (offsetView != null) {
            offsetView.setPadding(offsetView.getPaddingLeft(),
                    offsetView.getPaddingTop() + getStatusBarHeight(activity),
                    offsetView.getPaddingRight(), offsetView.getPaddingBottom());
        }
    }
}
