/*
 * Each call to download starts its own thread, fetches the url with one shared OkHttpClient, and
 * streams the body into the local file in chunks of 8192 bytes. Progress is posted to the main
 * looper only when the whole percent changes. After a full copy onSuccess is posted; on any IO or
 * runtime failure the partial file is deleted and onFailure is posted.
 */
package com.elrivo.social.my.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file to a local path in the background; the callback hears progress (percent) and the
 * outcome on the main thread. A failed download leaves no file behind.
 */
public class FileDownloader {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public abstract static class DownloadCallback {
        public abstract void onProgress(int progress);

        public abstract void onSuccess();

        public abstract void onFailure();
    }

    public void download(final String url, final String localPath, final DownloadCallback callback) {
        new Thread(() -> {
            File file = new File(localPath);
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the length is unknown, and percent then stays 0
                // throughout. Example: total 20000 gives 40 after 8192 bytes, 81 after 16384, and
                // 100 at 20000.
                long total = body.contentLength();
                long done = 0;
                // Starts at -1, so the first chunk always posts, even at 0 percent.
                int shown = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        // done * 100 is computed as a long, so large files do not overflow before
                        // the division.
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != shown) {
                            shown = percent;
                            main.post(() -> callback.onProgress(percent));
                        }
                    }
                }
                // Posted only after both streams have closed, so the file is complete when
                // onSuccess runs.
                main.post(callback::onSuccess);
            } catch (IOException | RuntimeException e) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
                // Progress posts already queued run before onFailure, because the handler keeps
                // posts in order.
                main.post(callback::onFailure);
            }
        }, "FileDownloader").start();
    }
}
