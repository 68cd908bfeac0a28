/*
 * Loads images into ImageView widgets through Glide. A URL or URI path containing ".gif" is
 * decoded as a GIF; anything else is a static image, with rounded, halved, center-cropped and
 * blurred variants. The two cache loaders show the image, then ask Glide for the downloaded file
 * on an io thread. On the main thread they copy that file into a download folder under the app
 * cache directory and report the copy's path. The static pathCache ties each source to its copy,
 * so a repeated request reuses the path. copyFile does the copying.
 */
package com.elrivo.social.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrivo.social.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

public class ImageLoader {

    /**
     * Written by the two rounded loaders just before each use; every other method calls Glide.with
     * directly.
     */
    private static RequestManager requestManager;
    /**
     * Maps a source to the path of its copied file: a URL String in loadUrlWithCache, or a byte
     * array in loadBytesWithCache. Arrays use identity equals and hashCode, so an array key
     * matches only that same array instance. It is static, so entries last for the process. It is
     * touched only inside onDownloaded, which runs on the main thread.
     */
    private static HashMap<Object, String> pathCache = new HashMap<>();

    /**
     * Receives the path of the copied file on the main thread; it is not called if the download or
     * the copy fails.
     */
    public interface PathCallback {
        void onPathReady(String path);
    }

    /**
     * An empty or null URL does nothing. The GIF test is a case-sensitive substring match anywhere
     * in the URL, so "pic.gif?w=200" decodes as a GIF while "pic.GIF" does not.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) return;
        if (url.contains(".gif")) {
            Glide.with(context).load(url).asGif().into(imageView);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }

    /** A user's picture, loaded as any other image. */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    /**
     * Only the URI path is tested, so a ".gif" in the query string does not select GIF decoding. A
     * null URI or an empty path does nothing.
     */
    public static void loadUriImage(Context context, Uri uri, ImageView imageView) {
        if (uri == null || TextUtils.isEmpty(uri.getPath())) return;
        if (uri.getPath().contains(".gif")) {
            Glide.with(context).load(uri).asGif().into(imageView);
        } else {
            Glide.with(context).load(uri).into(imageView);
        }
    }

    /**
     * Displays the bytes at once with all disk caching on, then loads the same bytes a second time
     * to obtain a file. A null array does nothing. A failed download ends in the empty onError, so
     * the callback is not called.
     */
    public static void loadBytesWithCache(final Context context, final byte[] data, final ImageView imageView, final PathCallback callback) {
        if (data == null) return;
        Glide.with(context).load(data).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        // get() blocks until Glide finishes, which is why the map runs on Schedulers.io();
        // observeOn then moves the file delivery to the main thread.
        Observable.just(data).map(new Function<byte[], File>() {
            @Override
            public File apply(byte[] bytes) throws Exception {
                // Integer.MIN_VALUE requests the original size
                return Glide.with(context).load(bytes).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onNext(Object o) {
                onDownloaded((File) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }

            public void onDownloaded(File file) {
                if (file == null) return;
                // Without a callback, no copy is made and nothing is cached.
                if (callback != null) {
                    String filePath = context.getCacheDir() + "/download";
                    File downloadDir = new File(filePath);
                    if (!downloadDir.exists()) {
                        downloadDir.mkdirs();
                    }
                    String downloadPath;
                    // A hit returns the stored path without copying again and without checking
                    // that the file is still there.
                    if (pathCache.containsKey(data)) {
                        downloadPath = pathCache.get(data);
                    } else {
                        // A new copy is named from the current time in milliseconds; a time value
                        // of 123 gives cacheDir/download/image-123.jpg.
                        downloadPath = filePath + File.separator + String.format("image-%d.jpg", new Object[]{Long.valueOf(System.currentTimeMillis())});
                        copyFile(file.getPath(), downloadPath);
                        // copyFile reports no errors, so success is judged by whether the target
                        // exists. On failure nothing is cached and the callback is not called.
                        if (!new File(downloadPath).exists()) return;
                        pathCache.put(data, downloadPath);
                    }
                    callback.onPathReady(downloadPath);
                }
            }
        });
    }

    /**
     * toFullUrl is applied before loading, and non-GIF images fade in with crossFade.
     */
    public static void loadThumbnail(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) return;
        url = StringUtils.toFullUrl(url);
        // The emptiness test is repeated on the converted URL, since that is what gets loaded.
        if (!TextUtils.isEmpty(url) && url.contains(".gif")) {
            Glide.with(context).load(url).asGif().into(imageView);
        } else {
            Glide.with(context).load(url).crossFade().into(imageView);
        }
    }

    public static void loadResource(Context context, int resourceId, ImageView imageView) {
        Glide.with(context).load(resourceId).crossFade().into(imageView);
    }

    /**
     * No empty check and no GIF detection: the URL goes to Glide as is.
     */
    public static void loadSimpleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Decodes to a Bitmap in a SimpleTarget and sets it on the view by hand; a null bitmap leaves
     * the view unchanged.
     */
    public static void loadBitmapInto(Context context, String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url)) return;
        url = StringUtils.toFullUrl(url);
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Static images are center-cropped, halved with integer division and shown with CENTER_CROP;
     * for example, 801x600 becomes 400x300. GIF URLs skip the halving and load straight into the
     * view.
     */
    public static void loadCenterCropHalf(Context context, String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url)) return;
        url = StringUtils.toFullUrl(url);
        SimpleTarget viewTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(scaledBitmap);
            }
        };
        if (!TextUtils.isEmpty(url) && url.contains(".gif")) {
            Glide.with(context).load(url).asGif().into(imageView);
        } else {
            Glide.with(context).load(url).asBitmap().centerCrop().into(viewTarget);
        }
    }

    /**
     * Same flow as loadBytesWithCache, but keyed by the URL string, so equal strings from separate
     * calls share one copy.
     */
    public static void loadUrlWithCache(final Context context, final String url, final ImageView imageView, final PathCallback callback) {
        if (TextUtils.isEmpty(url)) return;
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        Observable.just(url).map(new Function<String, File>() {
            @Override
            public File apply(String url) throws Exception {
                // Integer.MIN_VALUE requests the original size
                return Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onNext(Object o) {
                onDownloaded((File) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }

            public void onDownloaded(File file) {
                if (file == null) return;
                if (callback != null) {
                    String filePath = context.getCacheDir() + "/download";
                    File downloadDir = new File(filePath);
                    if (!downloadDir.exists()) {
                        downloadDir.mkdirs();
                    }
                    String downloadPath;
                    if (pathCache.containsKey(url)) {
                        downloadPath = pathCache.get(url);
                    } else {
                        downloadPath = filePath + File.separator + String.format("image-%d.jpg", new Object[]{Long.valueOf(System.currentTimeMillis())});
                        copyFile(file.getPath(), downloadPath);
                        if (!new File(downloadPath).exists()) return;
                        pathCache.put(url, downloadPath);
                    }
                    callback.onPathReady(downloadPath);
                }
            }
        });
    }

    /**
     * Rounds a ready bitmap with a 10 dp radius.
     */
    public static void loadRoundedBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        // The manager is kept in the static field, replacing any earlier one.
        requestManager = Glide.with(context);
        requestManager.load(bitmap)
                .transform(new RoundedCornersTransform(context, 10))
                .into(imageView);
    }

    /**
     * Same 10 dp rounding as loadRoundedBitmap, applied to a drawable resource.
     */
    public static void loadRoundedResource(Context context, int resourceId, ImageView imageView) {
        requestManager = Glide.with(context);
        requestManager.load(resourceId)
                .transform(new RoundedCornersTransform(context, 10))
                .into(imageView);
    }

    /**
     * No empty check is made here. The bitmap is shrunk before blurring: when the longer side is
     * above 200 px the factor is that side / 200, otherwise 5. For 1000x600 the factor is 5,
     * giving 200x120. For 300x300 it is 1, so nothing shrinks. For 150x100 it is 5, giving 30x20.
     */
    public static void loadBlurred(Context context, String url, final ImageView imageView) {
        Glide.with(context).load(url).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                int maxDimension = Math.max(bitmap.getWidth(), bitmap.getHeight());
                int scaleFactor = 5;
                if (maxDimension > 200) {
                    scaleFactor = maxDimension / 200;
                }
                Bitmap blurredBitmap = com.elrivo.social.utils.BlurUtils.blur(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scaleFactor, bitmap.getHeight() / scaleFactor, false), 20, true);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(blurredBitmap);
            }
        });
    }

    /**
     * Copies in 1024-byte chunks. A missing source does nothing and creates no target. The nested
     * finally blocks close the output even if closing the input throws.
     */
    public static void copyFile(String sourcePath, String targetPath) {
        try {
            int byteRead;
            File sourceFile = new File(sourcePath);
            if (sourceFile.exists()) {
                InputStream inputStream = new FileInputStream(sourcePath);
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(targetPath);
                    byte[] buffer = new byte[1024];
                    while ((byteRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, byteRead);
                    }
                } finally {
                    try {
                        inputStream.close();
                    } finally {
                        if (outputStream != null) outputStream.close();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed; the partial target is deleted, so callers
            // find no file.
            System.out.println("复制文件操作出错");
            e.printStackTrace();
            new File(targetPath).delete();
        }
    }
}
