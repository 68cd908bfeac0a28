/*
 * Reports live scroll offsets and the moment a scroll comes to rest. When a finger lifts, the
 * current offset is stored and a checker runs 100 ms later. If the offset has not moved, the
 * checker reports onScrollStopped. Otherwise it reports onScrolling, stores the new offset and
 * schedules itself again, so a fling is polled until it settles. Helper methods test view
 * visibility and the top and bottom edges.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class LazyScrollView extends ScrollView {

    /**
     * Polling interval: offsets are compared this many milliseconds apart to decide whether
     * scrolling has stopped.
     */
    private static final long SCROLL_STOP_DELAY_MS = 100;
    private int lastScrollY;

    private OnScrollListener scrollListener;
    private Runnable scrollStopChecker;

    public LazyScrollView(Context context) {
        super(context);
        initListeners();
    }

    public LazyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public LazyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    private void initListeners() {
        scrollStopChecker = new Runnable() {
            public void run() {
                int newPosition = getScrollY();
                // Equal offsets 100 ms apart count as stopped, and the checker then ends without
                // rescheduling.
                if (lastScrollY == newPosition) {
                    // stopped
                    if (scrollListener != null) {
                        scrollListener.onScrollStopped();
                    }
                } else {
                    // scrolling
                    if (scrollListener != null) {
                        scrollListener.onScrolling();
                    }
                    lastScrollY = getScrollY();
                    LazyScrollView.this.postDelayed(scrollStopChecker, SCROLL_STOP_DELAY_MS);
                }
            }
        };

        setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP starts polling. Returning false leaves the touch to ScrollView,
                // so normal scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // touching ended
                    lastScrollY = getScrollY();
                    postDelayed(scrollStopChecker, SCROLL_STOP_DELAY_MS);
                }
                return false;
            }
        });
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Forwarded on every offset change, independent of the stop polling.
            scrollListener.onScrollPositionChanged(l, t, oldl, oldt);
        }
    }

    /***
     * 是否可见
     *
     * @param view
     * @return
     */
    public boolean isViewVisible(View view) {
        if (view == null) {
            return false;
        }
        Rect scrollBounds = new Rect();
        this.getHitRect(scrollBounds);
        // getLocalVisibleRect overwrites the rectangle with the view's own visible part, so the
        // result is whether any part of the view is visible.
        if (view.getLocalVisibleRect(scrollBounds)) {
            return true;
        }
        return false;
    }

    public interface OnScrollListener {
        void onScrolling();

        void onScrollStopped();

        void onScrollPositionChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * 是否滑到顶部
     *
     * @return
     */
    public boolean isAtTop() {
        // Zero or negative offsets count as the top.
        return getScrollY() <= 0;
    }

    /**
     * 是否滑到底部
     *
     * @return
     */
    public boolean isAtBottom() {
        View contentView = getChildAt(getChildCount() - 1);
        // Needs at least one child; the content bottom plus the bottom padding must equal the
        // height plus the offset, e.g. 2000 + 0 == 800 + 1200.
        return contentView.getBottom() + getPaddingBottom() == getHeight() + getScrollY();
    }
}
