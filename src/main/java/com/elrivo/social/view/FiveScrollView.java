/*
 * Tracks whether the scroll view is at its top or its bottom and passes the bottom flag to a
 * single registered listener. Both onOverScrolled and onScrollChanged update the two flags and
 * then notify. The listener therefore receives false as well as true on every scroll step, while
 * the top flag is only logged.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.elrivo.social.utils.Logger;

/***
 * 重写 scrollview 实现判断是否滚动到底部
 */
public class FiveScrollView extends ScrollView {

    private OnScrollViewScrollToBottomListener scrollToBottomListener;
    private boolean isScrolledToTop;

    private boolean isScrolledToBottom;

    public FiveScrollView(Context context) {
        this(context, null);
    }

    public FiveScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // In the over-scroll callback, a scrollY of 0 means the top edge and any other value is
        // treated as the bottom edge; clampedY says whether the scroll was stopped at that edge.
        if (scrollY == 0) {
            isScrolledToTop = clampedY;
            isScrolledToBottom = false;
            Logger.log("onOverScrolled isScrolledToTop:" + isScrolledToTop);
        } else {
            isScrolledToTop = false;
            isScrolledToBottom = clampedY;
            Logger.log("onOverScrolled isScrolledToBottom:" + isScrolledToBottom);
        }
        notifyScrollToBottom();

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The last child is taken as the content, so the bottom test needs at least one child.
        View contentView = getChildAt(getChildCount() - 1);
        Logger.log("onScrollChanged getScrollY():" + getScrollY() + " t: " + t + " paddingTop: " + getPaddingTop());
        if (getScrollY() == 0) {
            isScrolledToTop = true;
            isScrolledToBottom = false;
            Logger.log("onScrollChanged isScrolledToTop:" + isScrolledToTop);
        } else if (contentView.getBottom() + getPaddingBottom() == getHeight() + getScrollY()) {
            isScrolledToBottom = true;
            Logger.log("onScrollChanged isScrolledToBottom:" + isScrolledToBottom);
            isScrolledToTop = false;
        } else {
            isScrolledToTop = false;
            isScrolledToBottom = false;
        }

        notifyScrollToBottom();
    }


    /**
     * 通知滑动到底部
     */
    private void notifyScrollToBottom() {
        if (scrollToBottomListener != null) {
            scrollToBottomListener.onScrolledToBottom(isScrolledToBottom);
        }
    }


    /**
     * Only one listener is held; registering again replaces the earlier one.
     */
    public void registerOnScrollViewScrollToBottom(FiveScrollView.OnScrollViewScrollToBottomListener listener) {
        this.scrollToBottomListener = listener;
    }

    public void unregisterOnScrollViewScrollToBottom() {
        this.scrollToBottomListener = null;
    }

    /**
     *
     *	若需要监听ScrollView是否滑动到底部，实现此接口
     *
     */
    public interface OnScrollViewScrollToBottomListener {
        /**
         * 滑动到底部的回调
         *
         * @param isBottom true表示滑到底部，false表示没有滑到底部
         */
        void onScrolledToBottom(boolean isBottom);
    }
}
