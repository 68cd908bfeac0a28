/*
 * Catches exceptions that no thread handled, writes a crash report and then calls
 * App.getInstance().exitProcess(). install keeps the Context and the previous default handler,
 * then registers the shared instance as the default handler. It must run before any crash, because
 * collectDeviceInfo reads that Context. A crash runs uncaughtException, then handleException, then
 * collectDeviceInfo, which fills deviceInfo with the app version and the Build fields, then
 * saveCrashInfo, which joins that map with the stack traces, logs the result and writes it to a
 * file on external storage.
 */
package com.elrivo.social.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.elrivo.social.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误报告.
 */
@SuppressWarnings("unused")
public class ErrorMonitor implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";
    /**
     * The instance is created when the class loads and the constructor is private, so getInstance
     * always returns this same object.
     */
    private static ErrorMonitor INSTANCE = new ErrorMonitor();
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Entries stay between calls. A later collectDeviceInfo overwrites keys with the same name
     * rather than adding duplicates.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd_HH-mm-ss");
    private String fileNamePrefix = "five";

    private ErrorMonitor() {
    }

    public static ErrorMonitor getInstance() {
        return INSTANCE;
    }

    public void install(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns true for any non-null throwable. So the previous handler is
        // reached only when ex is null, and every real crash takes the else branch.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            DebugLog.error(ex.getMessage());
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                DebugLog.error("error : ===" + e);
            }
            App.getInstance().exitProcess();
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        collectDeviceInfo(context);
        saveCrashInfo(ex);
        return true;
    }

    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.error(
                    "an error occured when collect package info====" + e);
        }

        // Every declared field of Build is read through reflection with a null receiver, which
        // works for static fields. A field whose value is null throws at toString, and the catch
        // logs and skips it.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                DebugLog.error(field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                DebugLog.error(
                        "an error occured when collect crash info===" + e);
            }
        }
    }

    /**
     * Returns the file name whenever no exception occurs, even if storage was not mounted and
     * nothing was written. Returns null after a write failure.
     */
    private String saveCrashInfo(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // After the full trace of ex, each cause in the chain is printed again on its own.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());
        DebugLog.error("crash:----->" + sb.toString());
        try {
            long timestamp = System.currentTimeMillis();
            String date = dateFormat.format(new Date());
            // The name joins the prefix, the formatted local time and the millisecond timestamp,
            // so two crashes in the same second still get different names.
            String fileName = fileNamePrefix + "-" + date + "-"
                    + timestamp + ".txt";
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // The report goes into a "five" folder under the StorageUtils path, and the folder
                // and its parents are created if missing.
                String path = StorageUtils.getStoragePath()
                        + File.separator + "five";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path
                        + File.separator + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
            return fileName;
        } catch (Exception e) {
            DebugLog.error(
                    "an error occured while writing file...====" + e);
        }
        return null;
    }
}
