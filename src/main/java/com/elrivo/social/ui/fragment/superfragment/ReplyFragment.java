/*
 * Shows one paged list of users inside a parent SuperFragment, with pull-to-refresh and load-more
 * both driving a page number. initList reads the "index" argument and wires the list, its adapter
 * and the listeners. initData, onRefresh and onLoadMore all go through loadData to requestReplies,
 * which sends index, page and pageSize to the API. On success, page 1 goes to the parent's
 * showTopUsers, and onRepliesLoaded fills the list with every user except the first three of page
 * 1 and switches between the list and the empty view. Whether any user has arrived since the last
 * page-1 load is then reported to an optional ReplyEmptyListener.
 */
package com.elrivo.social.ui.fragment.superfragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseFragment;
import com.elrivo.social.model.ScheduleRequest;
import com.elrivo.social.model.UserSummary2;
import com.elrivo.social.ui.activity.detailActivity.DetailActivity;
import com.elrivo.social.view.EmptyView;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReplyFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.lv_reply)
    LRecyclerView lvReply;
    @BindView(R.id.ev_no_data)
    EmptyView emptyView;

    private SuperFragment superFragment;

    /**
     * Sent with every request and also the full-page threshold: a response shorter than this means
     * the last page was reached.
     */
    private int pageSize = 20;
    /**
     * 1-based page of the current request. onRefresh resets it to 1, onLoadMore increments it, and
     * onRepliesLoaded overwrites it with the page a response was loaded for.
     */
    private int page = 1;
    /**
     * Starts false, so a load-more before any full page arrives only stops the footer spinner and
     * sends nothing.
     */
    private boolean hasMore = false;
    /**
     * Every user received since the last successful page-1 load, including the three shown in the
     * parent's header; only its emptiness is read, for the empty listener.
     */
    private List<UserSummary2> allReplies = new ArrayList<>();

    private LRecyclerViewAdapter lRecyclerAdapter = null;
    /**
     * Shared with SuperAdapter, which keeps this same list object; it is cleared and filled in
     * place so notifyDataSetChanged shows the new rows, and replacing the object would leave the
     * adapter on the old one.
     */
    private List<UserSummary2> replies;
    private SuperAdapter adapter;
    /**
     * Sent as the first request field and passed to SuperAdapter, where "0" selects its column
     * order.
     */
    private String index;
    private ReplyEmptyListener emptyListener;

    @Override
    public void initView() {
        initList();
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_super_item;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    private void initList() {
        // The parent must be a SuperFragment or this cast throws; requestReplies later calls
        // showTopUsers on it.
        superFragment = (SuperFragment) getParentFragment();
        // getArguments returns null when none were set, so the fragment must be created with an
        // "index" argument.
        index = getArguments().getString("index");
        emptyView.setType(2);
        emptyView.setContent("暂无达人数据");
        //创建线性布局
        lvReply.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置适配器
        replies = new ArrayList<>();
        adapter = new SuperAdapter(getContext(), replies, index);
        // The wrapper adds the refresh header and load-more footer around SuperAdapter's rows.
        lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        lvReply.setAdapter(lRecyclerAdapter);
        lvReply.setPullRefreshEnabled(true);
        lvReply.setLoadMoreEnabled(true);
        lvReply.setRefreshProgressStyle(22); //设置下拉刷新的样式
        lvReply.setLoadingMoreProgressStyle(7);//设置加载更多的样式
        lvReply.setLoadingMoreProgressStyle(22);
        lvReply.setHeaderViewColor(R.color.color_6148B2, R.color.color_666666, android.R.color.white);
        lvReply.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，再试一次吧");
        //刷新和加载更多的方法
        lvReply.setOnLoadMoreListener(this);
        lvReply.setOnRefreshListener(this);
        lRecyclerAdapter.setOnItemClickListener(new com.github.jdsjlzx.interfaces.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // replies leaves out the three header users of page 1, so the first row opens the
                // fourth user of that page.
                openUserDetail(replies.get(position).getUserId());
            }
        });
    }

    /**
     * Called with the page the response was loaded for. Example: page 1 with 20 users lists users
     * 4 to 20, keeps all 20 in allReplies and sets hasMore; page 2 with 7 users appends all 7 and
     * switches the footer to no more.
     */
    public void onRepliesLoaded(ApiResponse<List<UserSummary2>> apiResponse, int page) {
        this.page = page;
        // ReplyFragmentUnbinder nulls lvReply on unbind, so a response arriving after the view is
        // gone is dropped and the listener is not called.
        if (lvReply == null)
            return;
        if (apiResponse.isSuccessWithData()) {
            lvReply.refreshComplete(pageSize);
            List<UserSummary2> result = apiResponse.getData();
            if (this.page == 1) {
                allReplies.clear();
                replies.clear();
                // The first three users are shown in the header, the rest in the list
                if (result.size() < 4) {
                    emptyView.setVisibility(View.VISIBLE);
                    lvReply.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    lvReply.setVisibility(View.VISIBLE);
                    // Skips indices 0 to 2, the users shown by the parent's top-three header.
                    replies.addAll(result.subList(3, result.size()));
                }
            } else {
                replies.addAll(result);
                emptyView.setVisibility(View.GONE);
                lvReply.setVisibility(View.VISIBLE);
            }
            allReplies.addAll(result);
            // Example: 20 users gives hasMore true, 19 gives false.
            hasMore = result.size() >= pageSize;
            lvReply.setNoMore(!hasMore);
            lRecyclerAdapter.notifyDataSetChanged();
            if (this.page != 1 || result.size() >= 4) {
                emptyView.setVisibility(View.GONE);
                lvReply.setVisibility(View.VISIBLE);
            }
        } else {
            //Show empty view
            if (!apiResponse.isSuccessWithData() && this.page == 1) {
                emptyView.setVisibility(View.VISIBLE);
                lvReply.setVisibility(View.GONE);
            } else {
                lvReply.setNoMore(true);
                lRecyclerAdapter.notifyDataSetChanged();
            }
        }

        // Runs after every response handled here, success or not.
        if (emptyListener != null) {
            emptyListener.onEmptyStateChanged(allReplies.isEmpty());
        }
    }

    public void openUserDetail(String userId) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // Without more data the page stays as it is and only the footer's loading state is ended.
        if (hasMore) {  //If we have more data to load, increase the page number and load the next page.
            page += 1;
            loadData();
        } else {
            lvReply.refreshComplete(pageSize);
        }
    }

    @Override
    public void onRefresh() {
        // A page-1 response clears both lists and also refreshes the parent's header.
        page = 1;
        loadData();
    }

    public interface ReplyEmptyListener {
        void onEmptyStateChanged(boolean isEmpty);
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void setOnEmptyDataListener(ReplyEmptyListener listener) {
        emptyListener = listener;
    }

    private void loadData() {
        requestReplies();
    }

    public void requestReplies() {
        // Page and size go out as decimal strings, for example "2" and "20".
        ScheduleRequest request = new ScheduleRequest(index, "" + page, "" + pageSize);
        ApiClient.getInstance().fetchExpertRanking(request, new BaseObserver<ApiResponse<List<UserSummary2>>>() {
            @Override
            protected void hideLoading() {

            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse<List<UserSummary2>> apiResponse) {
                // onSuccess reads the page field as it stands when the response arrives.
                if (page == 1) {
                    superFragment.showTopUsers(apiResponse.getData());
                }
                onRepliesLoaded(apiResponse, page);
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                // The view may already be unbound when the error arrives.
                if (lvReply == null)
                    return;
                lvReply.refreshComplete(pageSize);
                // A failed refresh keeps rows already shown; the empty view appears only when page
                // 1 fails with nothing listed.
                if (page == 1 && replies.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    lvReply.setVisibility(View.GONE);
                }
            }
        });
    }
}
