/*
 * Keeps the activity's content frame exactly as tall as the window's visible frame. A global
 * layout listener reads the visible frame after every layout pass. When the height differs from
 * the last one applied, it writes that height into the content view's layout params.
 */
package com.elrivo.social.base;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.elrivo.social.utils.DensityUtils;

public class ActivityResizer {

    /**
     * The returned object need not be kept: the registered listener references it, so it lives as
     * long as the view tree holds that listener.
     */
    public static void attach(Activity activity) {
        new ActivityResizer(activity);
    }

    private View contentView;
    private Activity activity;
    private ViewGroup.LayoutParams layoutParams;
    private int lastHeight;

    private ActivityResizer(Activity activity) {
        this.activity = activity;
        contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int visibleHeight = getVisibleHeight();
                setContentHeight(visibleHeight);
            }
        });
        layoutParams = contentView.getLayoutParams();
    }

    private void setContentHeight(int visibleHeight) {

        // lastHeight starts at 0, so the first measured height is always applied. Equal heights
        // are skipped, which stops the requestLayout below from starting endless layout passes.
        if (visibleHeight != lastHeight) {
            layoutParams.height = visibleHeight;
            contentView.requestLayout();
            lastHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);

        return r.bottom - r.top + DensityUtils.dpToPx(0.0F);
    }
}
