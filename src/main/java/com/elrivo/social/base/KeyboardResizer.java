/*
 * Resizes the content frame's first child around the soft keyboard. On each global layout it
 * measures the visible part of the window. When that leaves a gap over a quarter of the root
 * height, the child gets the visible height; otherwise it gets the full root height.
 */
package com.elrivo.social.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.elrivo.social.utils.StatusBarUtils;

public class KeyboardResizer {

    public static void attach(Activity activity) {
        new KeyboardResizer(activity);
    }

    private View contentView;
    private FrameLayout.LayoutParams layoutParams;
    private int lastVisibleHeight;

    private KeyboardResizer(final Activity activity) {
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                onLayoutChanged(activity);
            }
        });
        layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void onLayoutChanged(Context context) {
        int visiblePart = getVisibleHeight(context);
        // Repeated heights are skipped, so requestLayout does not trigger endless passes;
        // lastVisibleHeight starts at 0, so the first pass always applies.
        if (visiblePart != lastVisibleHeight) {
            int fullScreenHeight = contentView.getRootView().getHeight();
            int differ = fullScreenHeight - visiblePart;
            if (differ > fullScreenHeight / 4) { // 键盘弹起
                layoutParams.height = fullScreenHeight - differ;
            } else {
                layoutParams.height = fullScreenHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visiblePart;
        }
    }

    private int getVisibleHeight(Context context) {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight;
        // From API 19 the frame's bottom serves as the height, counting everything above the
        // keyboard. A bottom of 1100 on a 1920 root leaves 820, over 480, so the child becomes
        // 1100. Earlier versions subtract the top, using the status bar height when the top reads
        // 0.
        if (Build.VERSION.SDK_INT >= 19) {
            visibleHeight = rect.bottom;
        } else {
            if (rect.top == 0) {
                rect.top = StatusBarUtils.getStatusBarHeight(context);
            }
            visibleHeight = rect.bottom - rect.top;
        }
        return visibleHeight;
    }
}
