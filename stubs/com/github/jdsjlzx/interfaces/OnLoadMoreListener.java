// Stand-in for LRecyclerView (com.github.jdsjlzx, not served by any registry) OnLoadMoreListener.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
