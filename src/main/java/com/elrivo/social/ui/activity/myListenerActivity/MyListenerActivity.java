/*
 * Shows order notices fetched page by page from the API client in a pull-to-refresh list and opens
 * detail screens on tap. initView builds the list, the adapter chain and the click routing.
 * onResume, onRefresh and onLoadMore set pageIndex and call fetchOrderNotices, whose callbacks
 * write into the shared items list and the hasMore flag. Page 1 replaces the list, later pages
 * append, and only a full page of pageSize results signals that another page may exist. A failed
 * request rolls pageIndex back, so the next load-more retries the same page.
 */
package com.elrivo.social.ui.activity.myListenerActivity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.model.OrderNotice;
import com.elrivo.social.model.PageRequest;
import com.elrivo.social.ui.activity.chatCommentActivity.ChatCommentActivity;
import com.elrivo.social.ui.activity.commentActivity.CommentActivity;
import com.elrivo.social.utils.DensityUtils;
import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.RecycleViewDivider;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyListenerActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.base_bar_right)
    TextView baseBarRight;
    @BindView(R.id.base_bar_layout)
    RelativeLayout baseBarLayout;
    @BindView(R.id.rlv_mylistener)
    LRecyclerView rlvMylistener;
    @BindView(R.id.activity_my_listener)
    LinearLayout activityMyListener;
    @BindView(R.id.tv_listener_noshow)
    EmptyView tvListenerNoshow;
    @BindView(R.id.space_view)
    View spaceView;

    /**
     * 1-based page number sent to the API; reset to 1 whenever the list is reloaded from the
     * start.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * True only when the last page came back full; e.g. with pageSize 20, a page of 20 sets it and
     * a page of 7 clears it.
     */
    private boolean hasMore;
    /**
     * Shared with MyAdapter by reference; every change here needs a notify on wrapperAdapter.
     */
    private List<OrderNotice> items;
    private MyAdapter adapter;
    /**
     * Wraps MyAdapter to add the refresh header and load-more footer; the list holds this wrapper,
     * so notifications go to it.
     */
    private LRecyclerViewAdapter wrapperAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_listener;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }



    @Override
    public View getTopView() {
        return spaceView;
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, reloading from the first page.
        pageIndex = 1;
        fetchOrderNotices();
    }

    @Override
    public void initView() {
        ivGoback.setOnClickListener(this);
        baseBarTitle.setText("我的偷听");
        rlvMylistener.setLayoutManager(new LinearLayoutManager(this));
        rlvMylistener.addItemDecoration(
                new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
                        DensityUtils.dp2px(10.0F), ContextCompat.getColor(this, R.color.color_e5e5e5)));
        // The list must exist before the adapter is built, because MyAdapter keeps this same
        // reference.
        items = new ArrayList<>();
        adapter = new MyAdapter(context, items);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        rlvMylistener.setAdapter(wrapperAdapter);
        rlvMylistener.setPullRefreshEnabled(true);
        rlvMylistener.setLoadMoreEnabled(true);
        rlvMylistener.setRefreshProgressStyle(22);
        rlvMylistener.setLoadingMoreProgressStyle(7);
        rlvMylistener.setLoadingMoreProgressStyle(22);
        rlvMylistener.setHeaderViewColor(R.color.color_6148B2, R.color.color_666666, android.R.color.white);
        rlvMylistener.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，再试一次吧");
        rlvMylistener.setOnLoadMoreListener(this);
        rlvMylistener.setOnRefreshListener(this);
        // Taps on the go-listener icon open the chat comment screen; any other row tap opens the
        // comment screen. The two targets get the order number under different extra keys.
        adapter.setListener(new MyAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                if (view.getId() == R.id.topic_item_golistener) {
                    Intent intent = new Intent(MyListenerActivity.this.context, ChatCommentActivity.class);
                    intent.putExtra("orderNo", items.get(position).getOrderNo());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(MyListenerActivity.this.context, CommentActivity.class);
                    intent.putExtra("orderNum", items.get(position).getOrderNo());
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                onBackPressed();
                break;
        }
    }

    // Load-more callback of the list
    @Override
    public void onLoadMore() {
        // With no more pages, the footer is just stopped and no request is made, so pageIndex
        // stays on the last loaded page.
        if (hasMore) {
            // Incremented before the request; onApiError undoes this if the call fails.
            pageIndex++;
            fetchOrderNotices();
        } else {
            rlvMylistener.refreshComplete(pageSize);
        }
    }

    // Pull-to-refresh callback of the list
    @Override
    public void onRefresh() {
        pageIndex = 1;
        fetchOrderNotices();
    }


    private void fetchOrderNotices() {
        // Page index and size are sent as strings; e.g. page 3 of 20 becomes PageRequest("3",
        // "20").
        ApiClient.getInstance().fetchListenedChats(new PageRequest("" + pageIndex, "" + pageSize), new BaseObserver<BaseResponse<List<OrderNotice>>>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                // The spinner is stopped first, so a failed refresh or load-more does not stay
                // stuck.
                rlvMylistener.refreshComplete(pageSize);
                // Undoes the increment from onLoadMore, so pageIndex stays on the last page that
                // actually loaded; a failed page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                Toast.makeText(MyListenerActivity.this, "网络不给力啊，再试一次吧", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(BaseResponse<List<OrderNotice>> response) {
                // On failure or no data, items stay as they were and the empty view shows only when there are none.
                if (response.isSuccessWithData()) {
                    rlvMylistener.refreshComplete(pageSize);
                    // Clearing only on page 1 lets a refresh replace the old rows while later
                    // pages append to them.
                    if (pageIndex == 1) {
                        items.clear();
                    }
                    List<OrderNotice> data = response.getData();
                    // Exactly pageSize results is taken to mean another page may follow; anything
                    // shorter ends paging and switches the footer to its no-more state.
                    if (data.size() == pageSize) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    rlvMylistener.setNoMore(hasMore == false);
                    items.addAll(data);
                    // The wrapper is notified rather than MyAdapter, so the header and footer
                    // positions stay in step with the rows.
                    wrapperAdapter.notifyDataSetChanged();
                    tvListenerNoshow.setVisibility(View.GONE);
                } else {
                    rlvMylistener.refreshComplete(pageSize);
                    if (items.isEmpty()) {
                        tvListenerNoshow.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
