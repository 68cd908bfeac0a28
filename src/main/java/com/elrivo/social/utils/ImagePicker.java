package com.elrivo.social.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one picture from the gallery: pick opens the system picker, the activity hands its result
 * to onActivityResult (or handleResult), and the listener gets a copy of the picture in the app's
 * cache, whose path any upload can read.
 */
public class ImagePicker {
    private static final int REQUEST_PICK = 0x5101;
    private static final ImagePicker INSTANCE = new ImagePicker();

    private Activity activity;
    private OnPickListener listener;

    /**
     * The outcome of a pick: the local copy and the picture's address, or the reason it failed.
     */
    public interface OnPickListener {
        void onPhotoUploaded(String localPath, String imgUrl);

        void onPhotoFailed(String localPath, String error);
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void pick(Activity activity, OnPickListener listener) {
        this.activity = activity;
        this.listener = listener;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || listener == null) {
            return;
        }
        OnPickListener target = listener;
        Activity host = activity;
        listener = null;
        activity = null;
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        File copy = new File(PathUtils.getCachePath(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = host.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new java.io.IOException("no content");
            }
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            target.onPhotoFailed(copy.getAbsolutePath(), e.getMessage());
            return;
        }
        target.onPhotoUploaded(copy.getAbsolutePath(), uri.toString());
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
}
