package com.elrivo.social.utils;

import com.elrivo.social.App;

import java.io.File;

/**
 * Where the app keeps files.
 */
public class PathUtils {

    /** The app's cache folder, ending in a separator. */
    public static String getCachePath() {
        return App.getInstance().getCacheDir().getAbsolutePath() + File.separator;
    }
}
