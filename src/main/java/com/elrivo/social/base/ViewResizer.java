/*
 * Keeps a given view exactly as tall as the window's visible frame. It re-reads the frame after
 * every global layout and writes the height into the view's layout params only when it changed.
 */
package com.elrivo.social.base;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ViewResizer {

    public static void attach(View view) {
        new ViewResizer(view);
    }

    private View view;
    private ViewGroup.LayoutParams layoutParams;
    private int lastHeight;

    private ViewResizer(View view) {
        this.view = view;
        this.view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int visibleHeight = getVisibleHeight();
                setContentHeight(visibleHeight);
            }
        });
        layoutParams = this.view.getLayoutParams();
    }

    private void setContentHeight(int visibleHeight) {

        // Skipping equal heights ends the loop requestLayout would otherwise start; the first
        // nonzero height always applies, since lastHeight starts at 0.
        if (visibleHeight != lastHeight) {
            layoutParams.height = visibleHeight;
            view.requestLayout();
            lastHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
