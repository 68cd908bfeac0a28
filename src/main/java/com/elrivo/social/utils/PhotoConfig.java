package com.elrivo.social.utils;

import android.net.Uri;

import com.elrivo.social.App;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;

import java.io.File;

/**
 * Settings handed to TakePhoto: where pictures are written, square cropping and compression.
 */
public class PhotoConfig {

    /**
     * A new file for a camera picture kept as taken.
     */
    public static Uri getCaptureUri() {
        return Uri.fromFile(newPhotoFile());
    }

    /**
     * A new file for a cropped picture.
     */
    public static Uri getOutputUri() {
        return Uri.fromFile(newPhotoFile());
    }

    /**
     * Square crop (avatars) with the system crop screen.
     */
    public static CropOptions getCropOptions() {
        return new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
    }

    /**
     * At most 200 KB and 800 px on the long side.
     */
    public static CompressConfig getCompressConfig() {
        return new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(800).create();
    }

    private static File newPhotoFile() {
        File dir = new File(App.getInstance().getCacheDir(), "photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }
}
