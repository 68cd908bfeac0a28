/*
 * Lists topics of type "2", twenty per page, in an LRecyclerView with pull-to-refresh and
 * load-more. The request callback relies on the list and adapters that initView creates. A refresh
 * resets page to 1, so the callback replaces the list. Load-more raises page only when the last
 * page came back full, and appends. Tapping a row opens either the listener screen for that topic
 * or CommentActivity with its order number.
 */
package com.elrivo.social.my.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.bean.Topic;
import com.elrivo.social.bean.TopicListRequest;
import com.elrivo.social.base.FiveBaseFragment;
import com.elrivo.social.net.ApiClient;
import com.elrivo.social.net.ApiResponse;
import com.elrivo.social.net.ResponseCallback;
import com.elrivo.social.net.error.ApiError;
import com.elrivo.social.my.adapter.MyTopicAdapter;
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

/**
 * 个人中心界面：我发起的订单
 */
public class SponsorFragment extends FiveBaseFragment implements OnLoadMoreListener, OnRefreshListener{
    @BindView(R.id.rlv_launch)
    LRecyclerView rlvLaunch;//我发起的订单列表
    @BindView(R.id.tv_no_data)
    EmptyView tvNoData;//暂无订单显示提示

    /**
     * Backing list shared with MyTopicAdapter. It is filled in place, so the adapter sees each
     * change after notifyDataSetChanged.
     */
    private List<Topic> topics;

    private MyTopicAdapter adapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * Sent as the request type; every request uses this same value.
     */
    private String topicType="2";//订单类型
    /**
     * 1-based page of the latest request. onLoadMore raises it before the request, and failed or
     * non-success responses give it back.
     */
    private int page = 1;
    /**
     * Also the full-page size: a page with exactly this many items sets hasMore.
     */
    private int pageSize = 20;
    /**
     * True only when the last successful page was full. It stays false until the first success, so
     * load-more fetches nothing before then.
     */
    private boolean hasMore;
    /**
     * Created and shown only when still null at request start. Later requests reuse the field and
     * only dismiss it, so the dialog does not appear again.
     */
    private ProgressDialog progressDialog;

    /**
     * Requests the current page, with page and pageSize sent as strings. Whether the response
     * replaces or extends the list depends on page when the response arrives.
     */
    private void loadTopics(){
        TopicListRequest request = new TopicListRequest(topicType, page+"", pageSize+"");
        ApiClient.getInstance().getTopicList(request, new ResponseCallback<ApiResponse<List<Topic>>>() {

            @Override
            protected void onRequestFinish() {
                if (null != progressDialog&&progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            @Override
            protected void onRequestStart() {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(getContext(), null, "正在获取话题，请稍后···");
                }
            }

            @Override
            protected void onResult(ApiResponse<List<Topic>> response) {
                // On success the empty view is hidden even when the page has no items.
                if (response.isSuccess()) {
                    rlvLaunch.refreshComplete(pageSize);
                    tvNoData.setVisibility(View.GONE);
                    // Page 1 means a first load or a refresh, so the old items are dropped before
                    // the new ones are added.
                    if(page == 1){
                        topics.clear();
                    }
                    List<Topic> datas = response.getData();
                    // Example: with pageSize 20, a page of 20 items keeps hasMore true and the
                    // footer open; a page of 13 marks the end.
                    if(datas.size() == pageSize){
                        hasMore = true;
                    }else{
                        hasMore = false;
                    }
                    rlvLaunch.setNoMore(!hasMore);
                    topics.addAll(datas);
                    lRecyclerAdapter.notifyDataSetChanged();
                } else {
                    // A non-success response shows the empty view but keeps the items already
                    // listed.
                    tvNoData.setVisibility(View.VISIBLE);
                    rlvLaunch.refreshComplete(pageSize);
                    // Page 1 is never decremented, so page stays at least 1.
                    if (page > 1)
                        --page;
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // A failure keeps the topics and gives back the page it advanced.
                rlvLaunch.refreshComplete(pageSize);
                if (page > 1)
                    --page;
                if (null != progressDialog&&progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    @Override
   public void loadData() {//加载数据
        loadTopics();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_launch;
    }

    @Override
    public void initView(View view) {
        rlvLaunch.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlvLaunch.addItemDecoration(new RecycleViewDivider(getActivity(),
                LinearLayoutManager.VERTICAL, DensityUtil.dp2px(10.0F),
                ContextCompat.getColor(getActivity(), R.color.color_e5e5e5)));

        tvNoData.setType(0);

        // The same list instance goes to the adapter, so it must exist before any response
        // arrives.
        topics = new ArrayList<Topic>();
        adapter = new MyTopicAdapter(getActivity(), topics);
        lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        rlvLaunch.setAdapter(lRecyclerAdapter);

        rlvLaunch.setPullRefreshEnabled(true);
        rlvLaunch.setLoadMoreEnabled(true);
        // 刷新及加载更多的进度样式
        rlvLaunch.setRefreshProgressStyle(22);
        rlvLaunch.setLoadingMoreProgressStyle(7);
        rlvLaunch.setLoadingMoreProgressStyle(22);

        rlvLaunch.setHeaderViewColor(R.color.color_6148b2, R.color.color_666666, android.R.color.white);
        rlvLaunch.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，再试一次吧");

        rlvLaunch.setOnLoadMoreListener(this);
        rlvLaunch.setOnRefreshListener(this);

        adapter.setListener(new MyTopicAdapter.TopicItemListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (v.getId() == R.id.topic_item_golistener){
                    // The listener id string must parse as an int, or parseInt throws. The
                    // position indexes topics directly.
                    ActivityNavigator.openListener(getActivity(),Integer.parseInt(topics.get(position).getListenerId()),topics.get(position).getOrderNum());
                }else {
                    // Any other view in the row opens CommentActivity with the order number as the
                    // "orderNum" extra.
                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                    intent.putExtra("orderNum", topics.get(position).getOrderNum());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
    }


    @Override
    public void onLoadMore() {
        // With no more data the request is skipped, but refreshComplete still ends the footer's
        // loading state.
        if (hasMore) {
            page++;
            loadTopics();
        } else {
            rlvLaunch.refreshComplete(pageSize);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the callback clear the list before adding the fresh first page.
        page = 1;
        loadTopics();
    }
}
