package com.elrivo.social.utils;

import android.widget.Toast;

import com.elrivo.social.App;

/**
 * Short toast on the application context, for callers that have no Context at hand.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
