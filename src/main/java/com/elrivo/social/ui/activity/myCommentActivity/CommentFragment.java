/*
 * One page of the comment pager. It maps its "comment" argument to a status code, shows records
 * for that status in a pull-to-refresh list, and asks the hosting MyCommentActivity to fetch
 * pages. Fetching happens in two halves: onRefresh and onLoadMore set a flag and call
 * activity.loadComments with the page number, and the response is then expected through
 * onDataLoaded. onDataLoaded merges the records, finishes the list animation and clears the flag.
 * After each load, a one-shot layout listener resizes the frame and reports a pager height to the
 * activity.
 */
package com.elrivo.social.ui.activity.myCommentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.base.BaseFragment;
import com.elrivo.social.model.OrderRecord;
import com.elrivo.social.view.EmptyView;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment
        implements CommentAdapter.ItemClickListener, OnLoadMoreListener, OnRefreshListener {
    private List<OrderRecord> comments;
    private CommentAdapter adapter;
    /**
     * 1-based page number sent to loadComments. It is reset to 1 on refresh, and onDataLoaded
     * clears the list only when it is 1.
     */
    private int pageIndex = 1;
    private LRecyclerViewAdapter lrAdapter = null;
    private boolean isLoadingMore = false;
    private boolean isRefreshing = false;
    /**
     * True only when the last page returned exactly 20 records. A shorter page or a failed
     * response ends paging.
     */
    private boolean hasMore = false;
    /**
     * Status code "0", "1" or "2" derived from the argument. It is stamped onto every loaded
     * record and passed to the detail screen.
     */
    private String status;
    private String commentType;  //带进来的参数
    private MyCommentActivity activity;
    private int frameHeight = 0;
    private int listHeight = 0;
    private int emptyHeight = 0;
    private ViewPager.LayoutParams layoutParams;


    public static final String STATUS_KEY = "status";
    public static final String OTHER_USER_DATA_KEY = "other_user_data";

    @BindView(R.id.rlv_comment)
    LRecyclerView rlvComment;
    @BindView(R.id.tv_nocomment_show)
    EmptyView tvNocommentShow;
    @BindView(R.id.layout)
    FrameLayout frameLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            commentType = bundle.getString("comment");
        }
        // With no arguments or an unrecognised value the fragment falls back to status "2".
        if ("good".equals(commentType)) {
            status = "0";
        } else if ("normal".equals(commentType)) {
            status = "1";
        } else {
            status = "2";
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvComment.setLayoutManager(layoutManager);
        comments = new ArrayList<>();
        adapter = new CommentAdapter(context, comments);
        lrAdapter = new LRecyclerViewAdapter(adapter);
        rlvComment.setAdapter(lrAdapter);
        rlvComment.setPullRefreshEnabled(true);
        rlvComment.setLoadMoreEnabled(true);
        rlvComment.setRefreshProgressStyle(22);
        rlvComment.setLoadingMoreProgressStyle(7);
        rlvComment.setLoadingMoreProgressStyle(22);
        rlvComment.setHeaderViewColor(R.color.color_6148B2, R.color.color_666666, android.R.color.white);
        rlvComment.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，再试一次吧");
        rlvComment.setOnLoadMoreListener(this);
        rlvComment.setOnRefreshListener(this);
        adapter.setItemListener(this);
        tvNocommentShow.setType(0);
        // The host must be a MyCommentActivity, or this cast throws ClassCastException.
        activity = (MyCommentActivity) getActivity();


    }

    /**
     * The listener removes itself on its first layout pass, so each call triggers exactly one
     * height update. Every load calls this again and registers a new listener.
     */
    private void observeLayout() {
        final ViewTreeObserver vto = rlvComment.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vto.removeOnGlobalLayoutListener(this);
                listHeight = rlvComment.getHeight();
                updateHeight();

            }
        });
    }

    @Override
    public void initData() {

    }

    public void onDataLoaded(ApiResponse<List<OrderRecord>> response) {
        int dataSize = 0;
        // Page 1 replaces the list and later pages append to it. Example: page 1 with 20 records
        // sets hasMore true; page 2 with 7 records appends them for 27 in total and sets hasMore
        // false.
        if (response.isSuccessWithData()) {
            if (pageIndex == 1) {
                comments.clear();
            }
            List<OrderRecord> orderRecords = response.getData();
            if (orderRecords != null && orderRecords.size() == 20) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            for (OrderRecord record : orderRecords
                    ) {
                // Overwriting status makes the adapter show the dispute icon for every record in
                // the "2" tab and for none elsewhere.
                record.setStatus(status);
            }
            dataSize = orderRecords.size();
            comments.addAll(orderRecords);
        } else {
            hasMore = false;
        }
        // Runs while isLoadingMore is still true, so a final short page lets the footer take the
        // rounded bottom instead of the last row.
        updateLoadMoreState();
        lrAdapter.notifyDataSetChanged();
        // Each pending flag is cleared once its response arrives, so refresh and load-more state
        // do not carry into the next response.
        if (isRefreshing) {
            rlvComment.refreshComplete(dataSize);
            isRefreshing = !isRefreshing;
        }
        if (isLoadingMore) {
            rlvComment.refreshComplete(dataSize);
            rlvComment.setNoMore(!hasMore);
            isLoadingMore = isLoadingMore ? false : true;
        }
        if (comments == null || comments.isEmpty()) {
            tvNocommentShow.setVisibility(View.VISIBLE);
            rlvComment.setVisibility(View.GONE);
        } else {
            tvNocommentShow.setVisibility(View.GONE);
            rlvComment.setVisibility(View.VISIBLE);
        }
        observeLayout();
    }

    private void updateLoadMoreState() {
        // While loading past the last page, the footer gets the rounded bottom and the last row
        // stays square with its divider. In every other case the last row takes the rounded
        // bottom.
        if (isLoadingMore && !hasMore) {
            View footView = lrAdapter.getFooterView();
            if (footView != null) {
                footView.setBackgroundResource(R.drawable.bg_left_bottom_rigth_bottom);
            }
            adapter.setLastItemChangeBg(false);
        } else {
            adapter.setLastItemChangeBg(true);
        }
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void onItemClick(View view, int position) {
        OrderRecord orderRecord = comments.get(position);
        Intent intent;
        // The detail screen depends on whether the current user sent the request, and both screens
        // receive the tab status and the record.
        if (App.getInstance().getUid().equals(orderRecord.getApplyUid())) {
            intent = new Intent(context, SenderCommentDetailActivity.class);
        } else {
            intent = new Intent(context, ReceiverCommentDetailActivity.class);
        }
        intent.putExtra(STATUS_KEY, status);
        intent.putExtra(OTHER_USER_DATA_KEY, orderRecord);

        startActivity(intent);

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        isRefreshing = true;
        pageIndex = 1;
        activity.loadComments("" + pageIndex);
    }

    // 上拉加载更多
    @Override
    public void onLoadMore() {
        // With nothing left, the flag is raised only for the updateLoadMoreState call so the
        // footer branch is taken, then dropped without any request.
        isLoadingMore = true;
        if (!hasMore) {
            rlvComment.setNoMore(true);
            updateLoadMoreState();
            lrAdapter.notifyDataSetChanged();
            isLoadingMore = false;
        } else {
            pageIndex++;
            activity.loadComments("" + pageIndex);
        }
    }

    private int computeHeight() {
        // WRAP_CONTENT is -2, never 0, so the activity's content height is used only when the list
        // is hidden.
        frameHeight = rlvComment.getVisibility() == View.GONE ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;

        if (frameHeight == 0) {
            frameHeight = activity.getContentHeight();
        }

        return frameHeight;

    }

    private void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;

        // The frame's parent must supply ViewPager.LayoutParams, or this cast fails.
        layoutParams = (ViewPager.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.height = frameHeight;
        frameLayout.setLayoutParams(layoutParams);
    }

    private void updateHeight() {
        // With the list visible, the frame wraps its content and the pager is told 0. With the
        // empty view shown, both get the activity's content height.
        int viewPagerHeight = rlvComment.getVisibility() == View.VISIBLE ? 0 : computeHeight();
        setFrameHeight(computeHeight());
        activity.setPagerHeight(viewPagerHeight);


    }

}
