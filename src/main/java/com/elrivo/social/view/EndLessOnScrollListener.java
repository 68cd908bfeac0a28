/*
 * Calls onLoadMore when a RecyclerView driven by a LinearLayoutManager is scrolled to its end. A
 * loading flag blocks further calls until the adapter reports more items than it had when the flag
 * last cleared.
 */
package com.elrivo.social.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elrivo.social.utils.DebugLog;

public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

    // 用来标记上拉加载更多
    private int previousTotal = 0;

    // 判断是否加载成功
    private boolean loading = true;

    // 可见项的个数
    private int visibleItemCount;

    // 所有的项的个数
    private int totalItemCount;

    // 第一个可见item的位置
    private int firstVisibleItem;

    private LinearLayoutManager layoutManager;

    public EndLessOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 获取所有展示的item的个数
        visibleItemCount = recyclerView.getChildCount();

        // 获取父布局中所有的item的个数
        totalItemCount = layoutManager.getItemCount();

        // 第一个可见item的位置
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // 数据增加后结束加载状态
        if (loading) {
            // The flag starts true and clears on the first scroll where the item count exceeds
            // previousTotal, which starts at 0. If a load adds no items the flag stays set, and
            // onLoadMore is not called again.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        DebugLog.error("loading==" + loading);
        DebugLog.error("totalItemCount==" + totalItemCount);
        DebugLog.error("visibleItemCount==" + visibleItemCount);
        DebugLog.error("firstVisibleItem==" + firstVisibleItem);
        DebugLog.error("previousTotal==" + previousTotal);
        // The end counts as reached once the items not on screen all lie before the first visible
        // one. For example, total 20, visible 5 and first visible 15 give 15 <= 15.
        if (!loading && (totalItemCount - visibleItemCount <= firstVisibleItem)) {
            onLoadMore();
            loading = true;
            DebugLog.error("onLoadMore==" + loading);
        }
    }

    public abstract void onLoadMore();

}
