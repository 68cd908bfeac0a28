/*
 * Shows toasts on either a caller's Context or a stored application context, and showLongApp does
 * nothing until setAppContext has run.
 */
package com.elrivo.social.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts; the "App" forms use the application context set at startup.
 */
public class ToastUtils {

    private static Context appContext;

    public static void setAppContext(Context context) {
        // The application context is kept rather than the one passed in, so a stored reference
        // does not hold an Activity past its life.
        appContext = context.getApplicationContext();
    }

    public static void showLongApp(String msg) {
        if (appContext != null) {
            Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
        }
    }

    public static void showShort(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortRes(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
