/*
 * Detects the soft keyboard by watching the content frame's first child. After every global layout
 * it compares the window's visible frame with the root view's height, and a gap over a quarter of
 * the root counts as the keyboard shown. It then shrinks the child to the visible area, adding the
 * status bar on API 19+, or returns it to its first-layout height minus the navigation bar.
 * Finally it tells the optional KeyboardListener.
 */
package com.elrivo.social.base;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.elrivo.social.utils.NavigationBarUtils;

public class KeyboardLayoutWatcher {

    public static KeyboardLayoutWatcher attach(Activity activity) {
        return new KeyboardLayoutWatcher(activity);
    }

    private View contentView;
    private Activity activity;
    private FrameLayout.LayoutParams layoutParams;

    private int lastVisibleHeight;
    private int originalHeight;
    private boolean firstLayout = true;

    private int statusBarHeight;
    private KeyboardListener keyboardListener;

    private KeyboardLayoutWatcher(Activity activity) {

        // Status bar height is read once, from the platform dimen resource.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

        this.activity = activity;
        // Must be created after setContentView, since the first child of the content frame is the
        // inflated layout.
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Captured on the first callback, before any resize, and later used as the
                // keyboard-hidden height.
                if (firstLayout) {
                    originalHeight = contentView.getHeight();
                    firstLayout = false;
                }
                onLayoutChanged();
            }
        });
        layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void onLayoutChanged() {
        int visibleHeight = getVisibleHeight();

        // lastVisibleHeight starts at 0, so the first layout always runs. Unchanged heights return
        // early, which stops the requestLayout below from looping.
        if (visibleHeight != lastVisibleHeight) {
            int fullScreenHeight = contentView.getRootView().getHeight();
            int differ = fullScreenHeight - visibleHeight;

            // Example: a 1920 px root with 1100 px visible leaves 820, which is above 1920 / 4 =
            // 480, so the keyboard counts as shown and the height becomes 1100, plus the status
            // bar on API 19+.
            boolean isShow = differ > fullScreenHeight / 4;//高度差超过屏幕的1/4说明在显示键盘，否则在隐藏键盘

            if (isShow) {
                if (Build.VERSION.SDK_INT >= 19) {
                    layoutParams.height = fullScreenHeight - differ + statusBarHeight;
                } else {
                    layoutParams.height = fullScreenHeight - differ;
                }
            } else {
                layoutParams.height = originalHeight - NavigationBarUtils.getNavigationBarHeight();
            }
            if (keyboardListener != null) {
                keyboardListener.onKeyboardChanged(isShow);
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    public void setOnKeyboardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }

}
