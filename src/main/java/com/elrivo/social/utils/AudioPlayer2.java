package com.elrivo.social.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

import com.elrivo.social.App;
import com.elrivo.social.view.TalkaboutView;

/**
 * The floating talk window (TalkaboutView with its playing wave and the count of the users waiting
 * to talk) over other apps, at the bottom right. Shown only where the app may draw overlays.
 */
public class AudioPlayer2 {

    private static TalkaboutView talkaboutView;

    /** Shows the window, or updates its count of the users waiting to talk when it is up. */
    public static void show() {
        Context context = App.getInstance();
        if (talkaboutView != null) {
            talkaboutView.setTalkaboutCount(App.getInstance().getTalkUserCount());
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // TalkaboutView measures x and y from the right and bottom edges.
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        talkaboutView = new TalkaboutView(context);
        talkaboutView.setParams(params);
        talkaboutView.setTalkaboutCount(App.getInstance().getTalkUserCount());
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(talkaboutView, params);
    }

    public static void hide() {
        if (talkaboutView != null) {
            ((WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE)).removeView(talkaboutView);
            talkaboutView = null;
        }
    }

    /**
     * Whether the floating window is up.
     */
    public static boolean isPlaying() {
        return talkaboutView != null;
    }

    public static void stop() {
        hide();
    }
}
