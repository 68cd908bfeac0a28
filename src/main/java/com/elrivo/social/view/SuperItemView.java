/*
 * Shows a paged, pull-to-refresh list of user summaries and opens a detail screen when a row is
 * tapped. Scrolling or pulling asks whichever hosting fragment has been set to load a page, and
 * the host later passes the response back through showResult. The page counter is shared by both
 * steps: onLoadMore and onRefresh change it before the request, and showResult reads it to decide
 * whether to replace the list or append to it. After each response a listener is told whether any
 * users have been received.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.master.fragment.MasterFragment;
import com.elrivo.social.model.UserSummary2;
import com.elrivo.social.ui.activity.detailActivity.DetailActivity;
import com.elrivo.social.ui.fragment.superfragment.SuperAdapter;
import com.elrivo.social.ui.fragment.superfragment.SuperFragment;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SuperItemView extends FrameLayout implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.lv_reply)
    LRecyclerView lvReply;
    @BindView(R.id.ev_no_data)
    EmptyView emptyView;
    /**
     * Page length that decides hasMore: a response with at least this many users means another
     * page may exist.
     */
    private int pageSize = 20;
    /**
     * 1-based; while it is 1, the next result replaces the list instead of extending it.
     */
    private int pageIndex = 1;
    private String lastId = "0";
    /**
     * Starts false, so a load-more before any response only ends the loading footer.
     */
    private boolean hasMore = false;
    private SuperAdapter adapter;
    /**
     * Rows handed to the adapter; on the first page it leaves out the first three users.
     */
    private List<UserSummary2> items;
    private Context context;
    private SuperFragment superFragment;
    private MasterFragment masterFragment;
    /**
     * Every user received since the last first-page response, including the three left out of
     * items.
     */
    private List<UserSummary2> allItems = new ArrayList<>();
    private OnEmptyDataListener emptyDataListener;


    public SuperItemView(@NonNull Context context) {
        this(context, null);
    }

    public SuperItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private LRecyclerViewAdapter wrapperAdapter = null;

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_super_item, this, true);
        ButterKnife.bind(this, rootView);

        emptyView.setType(2);
        emptyView.setContent("暂无达人数据");
        lvReply.setLayoutManager(new LinearLayoutManager(getContext()));
        items = new ArrayList<>();
        adapter = new SuperAdapter(getContext(), items);

        // The LRecyclerView wrapper adds the refresh header and load-more footer around
        // SuperAdapter, and item clicks are registered on it.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        lvReply.setAdapter(wrapperAdapter);
        lvReply.setPullRefreshEnabled(true);
        lvReply.setLoadMoreEnabled(true);
        lvReply.setRefreshProgressStyle(22);
        lvReply.setLoadingMoreProgressStyle(7);
        lvReply.setLoadingMoreProgressStyle(22);
        lvReply.setHeaderViewColor(R.color.color_6148B2, R.color.color_666666, android.R.color.white);
        lvReply.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，再试一次吧");
        lvReply.setOnLoadMoreListener(this);
        lvReply.setOnRefreshListener(this);


        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the user id from items, the list handed to the adapter.
                openDetail(items.get(position).getUserId());
            }
        });
    }

    public void openDetail(String userId) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    public void setSuperFragment(SuperFragment superFragment) {
        this.superFragment = superFragment;
    }

    public void setMasterFragment(MasterFragment masterFragment) {
        this.masterFragment = masterFragment;
    }

    // Loads the next page, or ends the loading state when there is nothing more.
    @Override
    public void onLoadMore() {
        if (hasMore) {
            pageIndex++;
            requestPage();
        } else {
            lvReply.refreshComplete(pageSize);
        }
    }



    private void requestPage() {
        // If both fragments are set, both are asked for the same page.
        if (superFragment != null) {
            superFragment.loadPage(pageIndex);
        }
        if (masterFragment != null) {
            masterFragment.loadSuperUsers(pageIndex);
        }
    }

    // Reloads from the first page.
    @Override
    public void onRefresh() {
        // Whatever arrives after this replaces the list, because showResult checks for page 1.
        pageIndex = 1;
        requestPage();
    }


    public void setOnEmptyDataListener(OnEmptyDataListener emptyDataListener) {
        this.emptyDataListener = emptyDataListener;
    }




    /**
     * Call this only after the request for the current pageIndex, because the page number is read
     * here and is not carried in the response. Example: a first page of 20 users puts 20 into
     * allItems and users 4 to 20 (17 rows) into items, and hasMore becomes true. A second page of
     * 12 then appends all 12, giving 29 rows, and load-more ends.
     */
    public void showResult(BaseResponse<List<UserSummary2>> serviceData, String userType) {
        // Nothing happens until the layout has been bound.
        if(lvReply != null) {
            if (serviceData.isSuccess()) {
                lvReply.refreshComplete(pageSize);
                List<UserSummary2> userSummary2List = serviceData.getData();
                if (pageIndex == 1) {
                    allItems.clear();
                    items.clear();
                    // With fewer than four users nothing is left after skipping three, so the
                    // empty view replaces the list.
                    if (userSummary2List.size() < 4) {
                        emptyView.setVisibility(View.VISIBLE);
                        lvReply.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        lvReply.setVisibility(View.VISIBLE);
                        items.addAll(userSummary2List.subList(3, userSummary2List.size()));
                    }
                } else {
                    items.addAll(userSummary2List);
                    emptyView.setVisibility(View.GONE);
                    lvReply.setVisibility(View.VISIBLE);
                }
                allItems.addAll(userSummary2List);
                // A page of pageSize users or more is taken to mean more may follow, and a shorter
                // page marks the end.
                if (userSummary2List.size() >= pageSize) {
                    hasMore = true;
                } else {
                    hasMore = false;

                }
                lvReply.setNoMore(!hasMore);
                adapter.setUserType(items, userType);
                if (!items.isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                    lvReply.setVisibility(View.VISIBLE);
                }
            } else if (!serviceData.isSuccess() && pageIndex == 1) {
                emptyView.setVisibility(VISIBLE);
                lvReply.setVisibility(GONE);
            } else {
                lvReply.setNoMore(true);
                adapter.setUserType(items, userType);

            }
            if (emptyDataListener != null) {
                // Checks allItems, not items, so a first page of two users shows the empty view
                // yet reports false.
                emptyDataListener.onEmptyChanged(allItems.isEmpty());
            }
        }
    }

    /**
     * Lets the host set which page the next result belongs to, without going through onLoadMore or
     * onRefresh.
     */
    public void setIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int size) {
        this.pageSize = size;
    }

    public interface OnEmptyDataListener {
        void onEmptyChanged(boolean isEmpty);
    }

}
