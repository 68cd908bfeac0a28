/*
 * Shows interaction messages page by page in a pull-to-refresh list, with the data fetched by the
 * hosting SystemMessageActivity. onRefresh and onLoadMore set page and call activity.loadMessages.
 * The answer comes back through onMessagesLoaded, which rewrites the messages list that
 * InteractionAdapter reads by reference and then notifies the adapter. page and hasMore are the
 * shared paging state: hasMore is set from the size of each successful page, and a failed later
 * page rolls page back.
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
import com.elrivo.social.model.TypedPageRequest;
import com.elrivo.social.model.UnreadStats;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.DensityUtils;
import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.RecycleViewDivider;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class InteractionFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {


    @BindView(R.id.rc_system_message)
    LRecyclerView systemMessageRc;
    @BindView(R.id.ev_no_data)
    EmptyView emptyView;
    private InteractionAdapter adapter;
    private TypedPageRequest pageRequest;
    private int page = 1;
    private String messageType = "1";
    private int pageSize = 10;
    private String cursor = null;
    private List<TopicItem> messages;
    private LRecyclerViewAdapter wrapperAdapter;
    private boolean hasLoaded = false;
    private SystemMessageActivity activity;
    /**
     * hasMore starts false, so onLoadMore only stops the footer until a successful page of full
     * size has arrived.
     */
    private boolean hasMore = false;

    @Override
    public void initView() {
        // The cast throws ClassCastException unless the host is a SystemMessageActivity, and
        // onRefresh and onLoadMore rely on this activity reference.
        activity = (SystemMessageActivity) getActivity();
        emptyView.setType(1);
        systemMessageRc.setEmptyView(emptyView);
        initAdapter();

        systemMessageRc.setLayoutManager(new LinearLayoutManager(context));
        systemMessageRc.addItemDecoration(new RecycleViewDivider(
                context, LinearLayoutManager.VERTICAL,
                DensityUtils.dpToPx(5.0F),
                ContextCompat.getColor(context, R.color.color_f4f4f4)));
        systemMessageRc.setPullRefreshEnabled(true);
        systemMessageRc.setLoadMoreEnabled(true);
        // 刷新样式的处理
        systemMessageRc.setRefreshProgressStyle(22);
        systemMessageRc.setLoadingMoreProgressStyle(7);
        systemMessageRc.setLoadingMoreProgressStyle(22);
        // 设置颜色
        systemMessageRc.setHeaderViewColor(R.color.color_6148B2, R.color.color_666666, R.color.color_f4f4f4);
        systemMessageRc.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，再试一次吧");
        systemMessageRc.setOnLoadMoreListener(this);
        systemMessageRc.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        hasLoaded = true;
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

    private void completeLoading() {
        systemMessageRc.refreshComplete(pageSize);
    }


    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        messages = new ArrayList<>();
        if (adapter == null) {
            adapter = new InteractionAdapter(getContext(), messages);
        }
        // messages goes to the adapter by reference, so later changes to it show after
        // refreshAdapter. The list view gets the LRecyclerViewAdapter wrapper, not the inner
        // adapter.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        systemMessageRc.setAdapter(wrapperAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DebugLog.debug("isVisibleToUser==" + isVisibleToUser);
        // Returns early until initData has set hasLoaded, and whenever the page is not visible.
        if (!hasLoaded || !isVisibleToUser) {
            return;
        }

    }

    public void onMessagesLoaded(BaseResponse<UnreadStats> result) {
        // When a first page comes back, stale rows are cleared and the list is redrawn at once,
        // even if that request failed.
        if (page == 1 && !messages.isEmpty()) {
            messages.clear();
            refreshAdapter();
        }
        // Ends the refresh or load-more indicator whatever the outcome.
        completeLoading();
        if (result.isSuccessWithData()) {
            List<TopicItem> topicItems = result.getData().getList();
            boolean isEmpty = topicItems == null || topicItems.isEmpty();
            if (page == 1) {
                messages.clear();
            }
            if (!isEmpty) {
                messages.addAll(topicItems);
            }
            // With pageSize 10, a page of 10 items sets hasMore to true. A page of 7 items, or an
            // empty or null list, sets it to false.
            if (isEmpty||topicItems.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            // The no-more footer is changed only for later pages, never after a refresh.
            if (page!=1) {
                systemMessageRc.setNoMore(!hasMore);
            }
            systemMessageRc.refreshComplete(pageSize);
            refreshAdapter();
        } else if (page > 1) {
            // Undoes the increment from onLoadMore. A failed page 3 sets page back to 2, so the
            // next load-more asks for page 3 again.
            page--;
        }
    }

    public int getPage() {
        return page;
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            // 加载更多的处理
            page++;
            activity.loadMessages(page);
        } else {
          // With nothing more to fetch, only the loading footer is stopped.
          systemMessageRc.refreshComplete(pageSize);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, and onMessagesLoaded then replaces the old rows
        // instead of appending to them.
        page=1;
        activity.loadMessages(page);
    }
}
