/*
 * Shows a paged list of ListenerItem entries fetched with getMyListeners, with pull-to-refresh and
 * load-more on an LRecyclerView. Every fetch goes through loadListenerList, which reads the shared
 * page field. onResume and onRefresh reset page to 1, onLoadMore advances it while hasMoreData is
 * set, and a failed load steps it back. Results land in listenerList, the list the adapter was
 * built on: page 1 replaces its contents and later pages are appended. Tapping an item opens
 * either the listen screen or the comment screen for that item.
 */
package com.elrivo.social.my.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.bean.ListenerItem;
import com.elrivo.social.bean.ListenerListRequest;
import com.elrivo.social.base.FiveBaseActivity;
import com.elrivo.social.http.ApiClient;
import com.elrivo.social.http.ApiResponse;
import com.elrivo.social.http.ResponseCallback;
import com.elrivo.social.http.error.ApiError;
import com.elrivo.social.my.adapter.MyListenerAdapter;
import com.elrivo.social.ui.activity.commentActivity.CommentActivity;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.utils.DensityUtil;
import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.RecycleViewDivider;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyListenerActivity extends FiveBaseActivity implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.activity_my_listener)
    LinearLayout activityMyListener;
    @BindView(R.id.rlv_mylistener)
    LRecyclerView rlvMylistener;
    @BindView(R.id.tv_listener_noshow)
    EmptyView tvListenerNoshow;

    private MyListenerAdapter adapter;
    /**
     * Handed to MyListenerAdapter once and afterwards only changed in place (cleared, appended),
     * never reassigned; after each change the wrapping lRecyclerAdapter is notified rather than a
     * new adapter being set.
     */
    private List<ListenerItem> listenerList;
    private LRecyclerViewAdapter lRecyclerAdapter;

    /**
     * 1-based page number sent with the next request; refresh, load-more and error handling all
     * read and change it.
     */
    private int page = 1;
    /**
     * Also the threshold for hasMoreData: a reply of exactly this many items means another page
     * may follow.
     */
    private int pageSize = 20;
    private boolean hasMoreData;

    @Override
    public void initView() {
        getTitleBar().setTitle("我的收听");
        getTitleBar().setLeftImg(R.mipmap.response_goback);
        //Recycleview设置
        rlvMylistener.setLayoutManager(new LinearLayoutManager(this));
        rlvMylistener.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dp2px(10.0F), ContextCompat.getColor(this, R.color.color_e5e5e5)));
        listenerList = new ArrayList<>();
        adapter = new MyListenerAdapter(this, listenerList);
        //设置adapter
        lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        rlvMylistener.setAdapter(lRecyclerAdapter);
        rlvMylistener.setPullRefreshEnabled(true);
        rlvMylistener.setLoadMoreEnabled(true);
        rlvMylistener.setRefreshProgressStyle(22);
        rlvMylistener.setLoadingMoreProgressStyle(7);
        rlvMylistener.setLoadingMoreProgressStyle(22);
        rlvMylistener.setHeaderViewColor(R.color.color_6148b2, R.color.color_666666, android.R.color.white);

        rlvMylistener.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，再试一次吧");
        // Both listeners are this activity; see onLoadMore and onRefresh below.
        rlvMylistener.setOnLoadMoreListener(this);
        rlvMylistener.setOnRefreshListener(this);
        adapter.setListener(new MyListenerAdapter.ListenerItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is used directly as an index into listenerList, so it must follow that
                // list's order.
                ListenerItem listenerItem = listenerList.get(position);
                if (view.getId() == R.id.topic_item_golistener) {
                    // topicId is held as text and parsed here; a non-numeric value throws
                    // NumberFormatException.
                    ActivityNavigator.goListen(MyListenerActivity.this, Integer.parseInt(listenerItem.getTopicId()), listenerItem.getOrderNum());
                } else {
                    // Any other clicked view in the item opens CommentActivity, passing only the
                    // item's order number under the extra "orderNum".
                    Intent intent = new Intent(MyListenerActivity.this, CommentActivity.class);
                    intent.putExtra("orderNum", listenerItem.getOrderNum());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        tvListenerNoshow.setType(0);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onPostInit() {

    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void onLeftClick() {
        onBackPressed();
    }

    private void loadListenerList() {

        // page and pageSize are sent as strings; e.g. the second load-more after a refresh
        // requests page "3" with size "20".
        ApiClient.getInstance().getMyListeners(new ListenerListRequest(page + "", pageSize + ""), new ResponseCallback<ApiResponse<List<ListenerItem>>>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onComplete() {

            }

            @Override
            protected void onSuccess(ApiResponse<List<ListenerItem>> response) {
                // With no data, the current items are kept and the footer is completed; the empty
                // view is shown only when the first page returns nothing.
                if (response.hasData()) {
                    // Ends whichever indicator is running, pull-to-refresh or load-more, before
                    // the list is changed.
                    rlvMylistener.refreshComplete(pageSize);
                    if (page == 1) {
                        // Only page 1 replaces existing rows; later pages are appended after them.
                        listenerList.clear();
                    }
                    List<ListenerItem> newList = response.getData();
                    //确定下拉刷新之后可能有更多内容，因为请求返回的List size正好等于pagesize大小。
                    if (newList.size() == pageSize) {
                        hasMoreData = true;
                    } else {
                        hasMoreData = false;
                    }
                    // The footer shows its no-more state exactly when hasMoreData is false.
                    rlvMylistener.setNoMore(hasMoreData ? false : true);
                    listenerList.addAll(newList);
                    lRecyclerAdapter.notifyDataSetChanged();
                    tvListenerNoshow.setVisibility(View.GONE);
                } else {
                    rlvMylistener.refreshComplete(pageSize);
                    hasMoreData = false;
                    rlvMylistener.setNoMore(true);
                    if (page == 1) {
                        tvListenerNoshow.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                // Stopping the indicator on failure too keeps a failed request from leaving the
                // spinner running.
                rlvMylistener.refreshComplete(pageSize);
                // Rolling page back lets the next load-more ask for the same page again: a failed
                // page 3 leaves page at 2, and onLoadMore raises it to 3 once more. hasMoreData is
                // untouched, so that retry is allowed; page never goes below 1.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(MyListenerActivity.this, "网络不给力啊，再试一次吧", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_listener;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume. page is reset to 1 here, so the list is replaced.
        page = 1;
        loadListenerList();
    }

    @Override
    public void onLoadMore() {
        // With hasMoreData false no request is sent; only the footer indicator is stopped.
        if (hasMoreData) {
            page++;
            loadListenerList();
        } else {
            rlvMylistener.refreshComplete(pageSize);
        }
    }

    @Override
    public void onRefresh() {
        // Same reset as onResume: the next success clears listenerList before adding the new first
        // page.
        page = 1;
        loadListenerList();
    }
}
