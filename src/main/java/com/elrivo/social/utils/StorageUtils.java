package com.elrivo.social.utils;

import android.os.Environment;

/**
 * Root of the shared external storage.
 */
public class StorageUtils {

    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
