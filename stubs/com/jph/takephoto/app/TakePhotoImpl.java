// Stand-in for TakePhoto 4.x (com.jph.takephoto, not served by any registry) TakePhotoImpl. Picks
// through the system intents: ACTION_IMAGE_CAPTURE into the given file (handed to the camera as a
// content Uri of the app's <package>.fileprovider), ACTION_PICK for the gallery (the picked
// picture is copied into the cache), and the system crop screen (com.android.camera.action.CROP)
// when cropping is asked for; with no crop screen on the device the picture is kept uncropped.
// With compression on, a JPEG within the configured size and side is written next to it. The
// outcome reaches the TakeResultListener; other activity results are left alone.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shared fields carry one pick from its start call through onActivityResult. onSaveInstanceState
 * and onCreate save and restore outPutUri, tempFile, cropOptions and compressConfig, so a result
 * that arrives after the activity is recreated still finds them. permissionNotify stores the
 * latest permission answer, and while it is WAIT every pick call returns without starting
 * anything. The request code chooses the route: a plain capture delivers outPutUri's file, and a
 * plain gallery pick copies the picture into the cache and delivers the copy. Both crop routes
 * first put the picture in tempFile and crop it into outPutUri's file; the crop screen's RC_CROP
 * result then delivers that file. deliver adds a compressed path only when a CompressConfig has
 * been set, and every success, failure or cancel goes to the one listener.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int RC_CROP = 1001;
    private static final int RC_PICK_PICTURE_FROM_CAPTURE_CROP = 1002;
    private static final int RC_PICK_PICTURE_FROM_CAPTURE = 1003;
    private static final int RC_PICK_PICTURE_FROM_GALLERY_ORIGINAL = 1006;
    private static final int RC_PICK_PICTURE_FROM_GALLERY_CROP = 1007;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private File tempFile;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    private PermissionManager.TPermissionType permissionType;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            String temp = savedInstanceState.getString("tempFile");
            tempFile = temp == null ? null : new File(temp);
            cropOptions = (CropOptions) savedInstanceState.getSerializable("cropOptions");
            compressConfig = (CompressConfig) savedInstanceState.getSerializable("compressConfig");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        outState.putString("tempFile", tempFile == null ? null : tempFile.getPath());
        outState.putSerializable("cropOptions", cropOptions);
        outState.putSerializable("compressConfig", compressConfig);
    }

    @Override
    public void permissionNotify(PermissionManager.TPermissionType type) {
        permissionType = type;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored, so no dialog appears while compressing, whereas the
        // TakePhoto library shows a progress dialog during compression when it is true.
        compressConfig = config;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            return;
        }
        this.outPutUri = outPutUri;
        cropOptions = null;
        capture(new File(outPutUri.getPath()), RC_PICK_PICTURE_FROM_CAPTURE);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            return;
        }
        this.outPutUri = outPutUri;
        cropOptions = options;
        tempFile = newCacheFile("capture_");
        capture(tempFile, RC_PICK_PICTURE_FROM_CAPTURE_CROP);
    }

    @Override
    public void onPickFromGallery() {
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            return;
        }
        cropOptions = null;
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"),
                RC_PICK_PICTURE_FROM_GALLERY_ORIGINAL);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            return;
        }
        this.outPutUri = outPutUri;
        cropOptions = options;
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"),
                RC_PICK_PICTURE_FROM_GALLERY_CROP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_CROP && requestCode != RC_PICK_PICTURE_FROM_CAPTURE_CROP
                && requestCode != RC_PICK_PICTURE_FROM_CAPTURE && requestCode != RC_PICK_PICTURE_FROM_GALLERY_ORIGINAL
                && requestCode != RC_PICK_PICTURE_FROM_GALLERY_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        try {
            switch (requestCode) {
                case RC_PICK_PICTURE_FROM_CAPTURE:
                case RC_CROP:
                    deliver(new File(outPutUri.getPath()));
                    break;
                case RC_PICK_PICTURE_FROM_CAPTURE_CROP:
                    crop(tempFile);
                    break;
                case RC_PICK_PICTURE_FROM_GALLERY_ORIGINAL:
                    File picked = newCacheFile("pick_");
                    copy(pickedUri(data), picked);
                    deliver(picked);
                    break;
                case RC_PICK_PICTURE_FROM_GALLERY_CROP:
                    tempFile = newCacheFile("pick_");
                    copy(pickedUri(data), tempFile);
                    crop(tempFile);
                    break;
            }
        } catch (IOException e) {
            listener.takeFail(TResult.of(TImage.of("")), e.toString());
        }
    }

    private Uri pickedUri(Intent data) throws IOException {
        if (data == null || data.getData() == null) {
            throw new IOException("no picture picked");
        }
        return data.getData();
    }

    private void capture(File file, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, providerUri(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, requestCode);
    }

    /**
     * Crops source into outPutUri's file on the system crop screen, or keeps the picture as it is
     * when no crop screen exists.
     */
    private void crop(File source) throws IOException {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(providerUri(source), "image/*");
        intent.putExtra("crop", "true");
        if (cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
            intent.putExtra("aspectX", cropOptions.getAspectX());
            intent.putExtra("aspectY", cropOptions.getAspectY());
        }
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, providerUri(new File(outPutUri.getPath())));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            File output = new File(outPutUri.getPath());
            copy(Uri.fromFile(source), output);
            deliver(output);
            return;
        }
        start(intent, RC_CROP);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(TImage.of("")), "没有可用的应用: " + intent.getAction());
        }
    }

    private void deliver(File file) {
        TImage image = TImage.of(file.getPath());
        if (compressConfig == null) {
            listener.takeSuccess(TResult.of(image));
            return;
        }
        try {
            image.setCompressPath(compress(file));
            listener.takeSuccess(TResult.of(image));
        } catch (IOException e) {
            listener.takeFail(TResult.of(image), "图片压缩失败: " + e.getMessage());
        }
    }

    /**
     * Scales the longer side down to maxPixel and lowers the JPEG quality until the file fits
     * maxSize. A picture already within both stays as it is.
     */
    private String compress(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + file);
        }
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        if (longSide <= compressConfig.getMaxPixel() && file.length() <= compressConfig.getMaxSize()) {
            return file.getPath();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= compressConfig.getMaxPixel()) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + file);
        }
        float scale = (float) compressConfig.getMaxPixel() / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File out = newCacheFile("compress_");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bytes.writeTo(stream);
        } finally {
            stream.close();
        }
        return out.getPath();
    }

    private Uri providerUri(File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }

    private File newCacheFile(String prefix) {
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    private void copy(Uri source, File target) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("cannot read " + source);
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
