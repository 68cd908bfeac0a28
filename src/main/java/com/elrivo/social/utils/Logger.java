package com.elrivo.social.utils;

import android.util.Log;

/**
 * Debug log under one tag, written only while DebugLog is enabled.
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void log(String msg) {
        if (DebugLog.isEnabled()) {
            Log.d(TAG, msg);
        }
    }
}
