/*
 * Runs the same paging cycle as AcceptFragment. initView sets up rlvLaunch with a TopicAdapter
 * wrapped in an LRecyclerViewAdapter and makes this fragment its refresh and load-more listener,
 * and initData sends the first request. loadTopics is the single request path: its observer merges
 * each reply into topics, sets hasMore from whether the page came back full, and toggles the empty
 * view and the no-more footer. pageIndex is shared by all callbacks: onRefresh resets it to 1,
 * onLoadMore raises it when hasMore is set, and onApiError lowers it after a failed later page.
 */
package com.elrivo.social.ui.activity.myTopicActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler.ApiException;
import com.elrivo.social.base.BaseFragment;
import com.elrivo.social.model.ProfileRequest;
import com.elrivo.social.model.TopicRecord;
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

/**
 * Lists topics of type "2" one page at a time. The listeners set in initView route list events
 * back to onLoadMore and onRefresh here.
 */
public class LaunchFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    private String topicType = "2";
    /**
     * False until a reply of exactly pageSize rows arrives; onLoadMore reads it to decide whether
     * to request another page.
     */
    private boolean hasMore;
    private ProgressDialog progressDialog;
    private int pageIndex = 1;
    /**
     * Serves as both the requested page size and the full-page test in onSuccess: a reply of 20
     * rows sets hasMore, and any other count clears it.
     */
    private int pageSize = 20;
    private TopicAdapter topicAdapter;
    /**
     * Passed to TopicAdapter in initView and indexed by position in the click handler.
     */
    private List<TopicRecord> topics;
    private LRecyclerViewAdapter wrapperAdapter;

    @BindView(R.id.rlv_launch)
    LRecyclerView rlvLaunch;
    @BindView(R.id.tv_no_data)
    EmptyView tvNoData;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_launch;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void initView() {
        rlvLaunch.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlvLaunch.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, DensityUtils.dp2px(10.0F), ContextCompat.getColor(getActivity(), R.color.color_e5e5e5)));
        tvNoData.setType(0);
        topics = new ArrayList<>();
        topicAdapter = new TopicAdapter(getActivity(), topics);
        wrapperAdapter = new LRecyclerViewAdapter(topicAdapter);
        rlvLaunch.setAdapter(wrapperAdapter);
        rlvLaunch.setPullRefreshEnabled(true);
        rlvLaunch.setLoadMoreEnabled(true);
        rlvLaunch.setRefreshProgressStyle(22);
        rlvLaunch.setLoadingMoreProgressStyle(7);
        rlvLaunch.setLoadingMoreProgressStyle(22);
        rlvLaunch.setHeaderViewColor(R.color.color_6148B2, R.color.color_666666, android.R.color.white);
        rlvLaunch.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，再试一次吧");
        rlvLaunch.setOnLoadMoreListener(this);
        rlvLaunch.setOnRefreshListener(this);
        // The view with id topic_item_golistener opens ChatCommentActivity with orderNo. Any other
        // clicked view opens CommentActivity with orderNum only, without the ifpay extra that
        // AcceptFragment adds.
        topicAdapter.setOnItemListener(new TopicAdapter.OnTopicItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (view.getId() == R.id.topic_item_golistener) {
                    Intent chatintent = new Intent(getActivity(), ChatCommentActivity.class);
                    chatintent.putExtra("orderNo", topics.get(position).getOrderNo());
                    startActivity(chatintent);
                } else{
                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                    intent.putExtra("orderNum", topics.get(position).getOrderNo());
                    startActivity(intent);
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    @Override
    public void initData() {
        loadTopics();
    }

    private void loadTopics() {
        // pageIndex and pageSize are sent as strings, so the first request carries "1" and "20".
        ProfileRequest request = new ProfileRequest(topicType, "" + pageIndex, "" + pageSize);
        ApiClient.getInstance().fetchMyTopics(request, new BaseObserver<BaseResponse<List<TopicRecord>>>() {

            @Override
            protected void hideLoading() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            protected void showLoading() {
                // Only the first showLoading creates the dialog; while the field is non-null this
                // method leaves it as it is.
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(getContext(), null, "正在获取话题，请稍后···");
                }
            }


            @Override
            protected void onSuccess(BaseResponse<List<TopicRecord>> response) {
                if (response.isSuccessWithData()) {
                    rlvLaunch.refreshComplete(pageSize);
                    tvNoData.setVisibility(View.GONE);
                    // A reload from page 1 replaces the list, and later pages are appended after
                    // the rows already shown.
                    if (pageIndex == 1) {
                        topics.clear();
                    }
                    List<TopicRecord> list = response.getData();
                    // a full page means there may be more to load
                    if (list.size() == pageSize) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    // For example, a reply of 8 rows sets hasMore false, so setNoMore(true) is
                    // called and onLoadMore stops requesting.
                    rlvLaunch.setNoMore(!hasMore);

                    topics.addAll(list);
                    wrapperAdapter.notifyDataSetChanged();
                } else {
                    // A reply without data clears the list and shows the empty view on page 1;
                    // on a later page it ends loading more.
                    rlvLaunch.refreshComplete(pageSize);
                    if (pageIndex == 1) {
                        topics.clear();
                        wrapperAdapter.notifyDataSetChanged();
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        hasMore = false;
                        // Here pageIndex keeps the empty page's number, and hasMore false means
                        // onLoadMore will not raise it again until a refresh.
                        rlvLaunch.setNoMore(true);
                    }
                }
            }

            @Override
            public void onApiError(ApiException error) {
                rlvLaunch.refreshComplete(pageSize);
                // Rolls back the onLoadMore increment: if page 2 fails, pageIndex returns to 1 and
                // hasMore is unchanged, so the next load-more retries page 2.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    @Override
    public void onLoadMore() {
        // Without hasMore the request is skipped, but refreshComplete is still called so the list
        // leaves its loading state.
        if (hasMore) {
            pageIndex++;
            loadTopics();
        } else {
            rlvLaunch.refreshComplete(pageSize);
        }
    }

    // Called by MyTopicActivity when this tab is picked: reload from page 1.
    public void onSelected() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting first matters, because onSuccess only clears topics when pageIndex is 1.
        pageIndex = 1;
        loadTopics();
    }
}
