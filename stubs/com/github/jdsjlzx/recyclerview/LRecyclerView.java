// Stand-in for LRecyclerView (com.github.jdsjlzx, not served by any registry): a RecyclerView
// that fires onRefresh from refresh() or a pull down at the top, and onLoadMore when scrolled to
// the end of a list longer than the screen. With an LRecyclerViewAdapter it adds a footer line
// showing the loading / no-more hint. An empty view, when set, replaces the list while the wrapped
// adapter has no items. Progress styles and header colours are accepted but nothing is drawn for
// them.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingData;
    private boolean noMore;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View emptyView;
    private LRecyclerViewAdapter wrapAdapter;
    private TextView footerView;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "已经全部为你呈现了";
    private float downY = -1;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public LRecyclerView(Context context) {
        super(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }
        wrapAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (wrapAdapter != null) {
            footerView = new TextView(getContext());
            footerView.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            footerView.setPadding(padding, padding, padding, padding);
            footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            wrapAdapter.addFooterView(footerView);
            updateFooter();
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        checkEmpty();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        updateFooter();
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
    }

    /**
     * noNetWork is dropped in this stub; the library keeps it for a footer shown when loading
     * fails.
     */
    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        loadingHint = loading;
        noMoreHint = noMore;
        updateFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    /**
     * Starts a refresh as a pull at the top would: onRefresh runs unless one is already running.
     */
    public void refresh() {
        if (refreshing || !pullRefreshEnabled || refreshListener == null) {
            return;
        }
        refreshing = true;
        scrollToPosition(0);
        refreshListener.onRefresh();
    }

    /**
     * Ends the running refresh or load-more; a finished refresh clears the no-more state.
     */
    public void refreshComplete(int pageSize) {
        if (refreshing) {
            refreshing = false;
            noMore = false;
        } else if (loadingData) {
            loadingData = false;
        }
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingData = false;
        updateFooter();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = canScrollVertically(-1) ? -1 : ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float pullThreshold = 80 * getResources().getDisplayMetrics().density;
                if (downY >= 0 && ev.getY() - downY > pullThreshold && !canScrollVertically(-1)) {
                    refresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        checkLoadMore();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        LayoutManager manager = getLayoutManager();
        if (loadMoreListener == null || !loadMoreEnabled || loadingData || refreshing || noMore || manager == null) {
            return;
        }
        int lastVisible;
        if (manager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            lastVisible = -1;
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                lastVisible = Math.max(lastVisible, position);
            }
        } else {
            return;
        }
        // The footer (zero high while idle) is left out: the end is the wrapped adapter's last item.
        boolean footerShown = footerView != null && footerView.getParent() == this;
        int itemCount = wrapAdapter != null ? wrapAdapter.getInnerAdapter().getItemCount() : manager.getItemCount();
        int shownCount = manager.getChildCount() - (footerShown ? 1 : 0);
        if (shownCount > 0 && lastVisible >= itemCount - 1 && itemCount > shownCount) {
            loadingData = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * A hidden footer gets zero height, since RecyclerView keeps the space of a GONE item.
     */
    private void updateFooter() {
        if (footerView == null) {
            return;
        }
        boolean shown = loadMoreEnabled && (noMore || loadingData);
        footerView.setText(noMore ? noMoreHint : loadingHint);
        footerView.setVisibility(shown ? VISIBLE : GONE);
        ViewGroup.LayoutParams params = footerView.getLayoutParams();
        params.height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        footerView.setLayoutParams(params);
    }

    private void checkEmpty() {
        if (emptyView == null || getAdapter() == null) {
            return;
        }
        int count = wrapAdapter != null ? wrapAdapter.getInnerAdapter().getItemCount() : getAdapter().getItemCount();
        emptyView.setVisibility(count == 0 ? VISIBLE : GONE);
        setVisibility(count == 0 ? GONE : VISIBLE);
    }
}
