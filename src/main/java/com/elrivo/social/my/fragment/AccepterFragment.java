/*
 * Shows a pull-to-refresh, load-more list of topics, fetched page by page from the API with the
 * type fixed to "1". initView must run before initData, because it creates the topics list and the
 * adapters that the request callback fills; initData then requests page 1. onRefresh resets page
 * to 1, and the callback clears the list before adding the results. onLoadMore moves to the next
 * page only while the last response filled a whole page. On a failed or errored request the page
 * counter is stepped back, so the next load-more asks for the same page again.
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
import com.elrivo.social.net.ApiError;
import com.elrivo.social.net.ApiResponse;
import com.elrivo.social.net.ResponseCallback;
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

public class AccepterFragment extends FiveBaseFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.rlv_accept)
    LRecyclerView rlvAccept;
    @BindView(R.id.tv_no_data)
    EmptyView tvNoData;
    private ProgressDialog progressDialog;
    private LRecyclerViewAdapter loadMoreAdapter;
    private ArrayList<Topic> topics;
    private MyTopicAdapter topicAdapter;
    private String type = "1";
    /**
     * One-based page index sent with each request; it is raised only in onLoadMore and lowered
     * only on failure, never below 1.
     */
    private int page = 1;
    private int pageSize = 20;
    private RecycleViewDivider itemDivider;
    /**
     * True when the last successful page held exactly pageSize items; for example, 20 results
     * means more may exist, while 13 means the end was reached.
     */
    private boolean hasMore;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        loadTopics();
    }

    private void loadTopics() {
        // Page and size are sent as strings; for example, the second page sends "2" and "20".
        TopicListRequest request = new TopicListRequest(type, page + "", pageSize + "");
        ApiClient.getInstance().getTopicList(request, new ResponseCallback<ApiResponse<List<Topic>>>() {
            @Override
            protected void onStart() {
                // Only the first load shows a progress dialog; the field stays set after it is
                // dismissed, so later refreshes and page loads run without one.
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(getContext(), null, "正在获取话题，请稍后···");
                }
            }

            @Override
            protected void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            protected void onSuccess(ApiResponse<List<Topic>> response) {
                if (response.isSuccess()) {

                    // Ends the loading state of the header or footer, whichever started this
                    // request.
                    rlvAccept.refreshComplete(pageSize);
                    tvNoData.setVisibility(View.GONE);
                    // A first-page result replaces the list so a refresh does not duplicate items,
                    // while later pages append.
                    if (page == 1)
                        topics.clear();
                    List<Topic> topicList = response.getData();
                    if (topicList.size() == pageSize) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    // Switches the footer to its all-loaded hint when no further page is expected.
                    rlvAccept.setNoMore(!hasMore);
                    topics.addAll(topicList);
                    loadMoreAdapter.notifyDataSetChanged();
                } else {

                    tvNoData.setVisibility(View.VISIBLE);
                    rlvAccept.refreshComplete(pageSize);
                    // Undoes the increment made in onLoadMore, so the same page is requested on
                    // the next attempt.
                    if (page > 1)
                        --page;
                }
            }

            @Override
            public void onError(ApiError.Failure error) {
                rlvAccept.refreshComplete(pageSize);
                if (page > 1)
                    --page;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accept;
    }


    @Override
    public void initView(View view) {
        rlvAccept.setLayoutManager(new LinearLayoutManager(getActivity()));
        itemDivider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, DensityUtil.dp2px(10.0F), ContextCompat.getColor(getActivity(), R.color.color_e5e5e5));
        rlvAccept.addItemDecoration(itemDivider);
        tvNoData.setType(0);
        topics = new ArrayList<>();
        topicAdapter = new MyTopicAdapter(getActivity(), topics);
        // Wraps the topic adapter so the list can add its refresh header and load-more footer;
        // change notifications go through this wrapper.
        loadMoreAdapter = new LRecyclerViewAdapter(topicAdapter);
        rlvAccept.setAdapter(loadMoreAdapter);
        rlvAccept.setPullRefreshEnabled(true);
        rlvAccept.setLoadMoreEnabled(true);
        rlvAccept.setRefreshProgressStyle(22);
        rlvAccept.setLoadingMoreProgressStyle(7);
        rlvAccept.setLoadingMoreProgressStyle(22);
        rlvAccept.setHeaderViewColor(R.color.color_6148b2, R.color.color_666666,
                android.R.color.white);
        rlvAccept.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，再试一次吧");
        rlvAccept.setOnLoadMoreListener(this);
        rlvAccept.setOnRefreshListener(this);
        topicAdapter.setListener(new MyTopicAdapter.TopicItemListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The listener button opens the listener screen with the topic id parsed as an int
                // plus its order number; any other clicked view opens the comment screen for that
                // order.
                if (v.getId() == R.id.topic_item_golistener) {
                    ActivityNavigator.goListener(getActivity(), Integer.parseInt(topics.get(position).getId()), topics.get(position).getOrderNum());
                } else {
                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                    intent.putExtra("ifpay", "0");
                    intent.putExtra("orderNum", topics.get(position).getOrderNum());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
    }


    // load the next page, or finish loading when there is nothing more
    @Override
    public void onLoadMore() {
        if (hasMore) {
            ++page;
            loadTopics();
        } else {
            rlvAccept.refreshComplete(pageSize);
        }
    }


    // pull to refresh: reload from the first page
    @Override
    public void onRefresh() {
        page = 1;
        loadTopics();
    }
}
