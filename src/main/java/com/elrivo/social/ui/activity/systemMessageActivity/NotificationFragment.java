/*
 * Shows system notifications in a pull-to-refresh, load-more LRecyclerView and keeps the paging
 * state, while the owning SystemMessageActivity sends the requests. Refresh sets page to 1 and
 * load-more raises it before calling activity.loadMessages. The reply comes back through
 * onMessagesLoaded, which uses that same page value to replace or append rows, then updates
 * hasMore and the footer. The NotificationAdapter shares the messages list and is wrapped in an
 * LRecyclerViewAdapter, so change notices go to the wrapper. initView has to run before initData,
 * since initData uses the activity found there.
 */
package com.elrivo.social.ui.activity.systemMessageActivity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.base.BaseFragment;
import com.elrivo.social.model.TopicItem;
import com.elrivo.social.model.UnreadStats;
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
 * Shows paged system notifications, the first tab of SystemMessageActivity, which fetches each
 * page and passes the result back through onMessagesLoaded.
 */
public class NotificationFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.rc_system_message)
    LRecyclerView systemMessageRc;
    @BindView(R.id.ev_no_data)
    EmptyView emptyView;
    private NotificationAdapter adapter;
    /**
     * Pages start at 1. Page 1 replaces the list and later pages append to it.
     */
    private int page = 1;
    /**
     * Page length asked of the server; it is also the count given to refreshComplete and the
     * threshold for hasMore.
     */
    private int pageSize = 10;
    /**
     * The same list is handed to the adapter, so changing it and notifying the wrapper is how rows
     * change.
     */
    private List<TopicItem> messages;
    private LRecyclerViewAdapter wrapperAdapter;
    private SystemMessageActivity activity;
    /**
     * Stays false until a full page arrives, so a load-more before any reply only closes the
     * footer spinner.
     */
    private boolean hasMore = false;

    @Override
    public void initView() {
        // Throws ClassCastException if the host is any other activity; every page request goes
        // through this reference.
        activity = (SystemMessageActivity) getActivity();
        emptyView.setType(1);
        systemMessageRc.setEmptyView(emptyView);
        messages = new ArrayList<>();
        adapter = new NotificationAdapter(getContext(), messages);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        // Change notices go to this wrapper, which holds the header and footer rows around the
        // inner adapter.
        systemMessageRc.setAdapter(wrapperAdapter);

        systemMessageRc.setLayoutManager(new LinearLayoutManager(context));
        systemMessageRc.addItemDecoration(new RecycleViewDivider(
                context, LinearLayoutManager.VERTICAL,
                DensityUtils.dpToPx(5.0F),
                ContextCompat.getColor(context, R.color.color_f4f4f4)));
        systemMessageRc.setPullRefreshEnabled(true);
        systemMessageRc.setLoadMoreEnabled(true);
        systemMessageRc.setRefreshProgressStyle(22);
        systemMessageRc.setLoadingMoreProgressStyle(22);
        systemMessageRc.setHeaderViewColor(R.color.color_6148B2, R.color.color_666666, R.color.color_f4f4f4);
        systemMessageRc.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，再试一次吧");
        systemMessageRc.setOnLoadMoreListener(this);
        systemMessageRc.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // The first tab is the one shown on opening, so it loads as soon as its list exists.
        activity.loadMessages(page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_message;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    public void onMessagesLoaded(BaseResponse<UnreadStats> result) {
        // Closes the refresh or load-more spinner for every reply, whether it succeeded or not.
        systemMessageRc.refreshComplete(pageSize);
        if (result.isSuccessWithData()) {
            List<TopicItem> items = result.getData().getList();
            boolean isEmpty = items == null || items.isEmpty();
            if (page == 1) {
                // The old rows are cleared only when a successful page-1 reply arrives, so a
                // failed refresh leaves them in place.
                messages.clear();
            }
            if (!isEmpty) {
                messages.addAll(items);
            }
            // A page shorter than pageSize ends paging.
            hasMore = !isEmpty && items.size() >= pageSize;
            // Only later pages touch the footer's no-more state; with pageSize 10, a 10-item page
            // 2 keeps loading open and a 4-item page 2 sets no more.
            if (page != 1) {
                systemMessageRc.setNoMore(!hasMore);
            }
            wrapperAdapter.notifyDataSetChanged();
        } else if (page > 1) {
            // A failed later page steps back, so the next load-more asks for the same page; if
            // page 3 fails, page returns to 2 and the next onLoadMore requests 3 again.
            page--;
        }
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            // page is raised before the request because onMessagesLoaded reads it to decide
            // between replacing and appending.
            page++;
            activity.loadMessages(page);
        } else {
            // Nothing more to fetch, so only the footer spinner is closed.
            systemMessageRc.refreshComplete(pageSize);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the reply replace the list instead of appending to it.
        page = 1;
        activity.loadMessages(page);
    }
}
