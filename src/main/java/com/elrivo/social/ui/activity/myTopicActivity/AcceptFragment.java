/*
 * Drives a pull-to-refresh, load-more list backed by an LRecyclerView. initView builds the list,
 * wraps TopicAdapter in an LRecyclerViewAdapter and registers this fragment as the refresh and
 * load-more listener, and initData makes the first request. Every request goes through loadTopics,
 * which sends topicType, pageIndex and pageSize as strings and lets the observer callbacks update
 * topics, hasMore, the footer state and the empty view. onRefresh sets pageIndex back to 1,
 * onLoadMore advances it only when hasMore is set, and onApiError steps it back so the failed page
 * is asked for again. initView must run before any load, because the callbacks use the list and
 * adapters it creates.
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
 * Lists topics of type "1" one page at a time. The listeners set in initView route list events
 * back to onLoadMore and onRefresh here.
 */
public class AcceptFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    private String topicType = "1";
    /**
     * Set only from the size of the last reply, and false until the first page arrives, so an
     * early load-more request just calls refreshComplete.
     */
    private boolean hasMore;
    /**
     * Created once by showLoading; both hideLoading and onApiError dismiss it only if it is
     * showing.
     */
    private ProgressDialog progressDialog;
    /**
     * 1-based page number: onRefresh resets it, onLoadMore raises it, and onApiError lowers it
     * again for pages above 1.
     */
    private int pageIndex = 1;
    /**
     * Also the threshold for hasMore: only a reply of exactly 20 rows lets onLoadMore request
     * another page.
     */
    private int pageSize = 20;
    private TopicAdapter topicAdapter;
    /**
     * Handed to TopicAdapter in initView; item clicks read the order number from it by position.
     */
    private ArrayList<TopicRecord> topics;
    private LRecyclerViewAdapter wrapperAdapter;
    private RecycleViewDivider divider;

    @BindView(R.id.rlv_accept)
    LRecyclerView rlvAccept;
    @BindView(R.id.tv_no_data)
    EmptyView tvNoData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accept;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void initView() {
        rlvAccept.setLayoutManager(new LinearLayoutManager(getActivity()));
        divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, DensityUtils.dp2px(10.0F), ContextCompat.getColor(getActivity(), R.color.color_e5e5e5));
        rlvAccept.addItemDecoration(divider);
        tvNoData.setType(0);
        topics = new ArrayList<>();
        topicAdapter = new TopicAdapter(getActivity(), topics);
        wrapperAdapter = new LRecyclerViewAdapter(topicAdapter);
        rlvAccept.setAdapter(wrapperAdapter);
        rlvAccept.setPullRefreshEnabled(true);
        rlvAccept.setLoadMoreEnabled(true);
        rlvAccept.setRefreshProgressStyle(22);
        rlvAccept.setLoadingMoreProgressStyle(7);
        rlvAccept.setLoadingMoreProgressStyle(22);
        rlvAccept.setHeaderViewColor(R.color.color_6148B2, R.color.color_666666, android.R.color.white);
        rlvAccept.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，再试一次吧");
        rlvAccept.setOnLoadMoreListener(this);
        rlvAccept.setOnRefreshListener(this);
        // A click on the view with id topic_item_golistener opens ChatCommentActivity with the
        // extra orderNo. Any other clicked view opens CommentActivity with orderNum and ifpay set
        // to "0". Both read the record at position from topics.
        topicAdapter.setOnItemListener(new TopicAdapter.OnTopicItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (view.getId() == R.id.topic_item_golistener){
                    Intent intent = new Intent(getActivity(), ChatCommentActivity.class);
                    intent.putExtra("orderNo",topics.get(position).getOrderNo());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                    intent.putExtra("ifpay","0");
                    intent.putExtra("orderNum",topics.get(position).getOrderNo());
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
        // Page number and size go out as decimal strings, so page 3 of 20 becomes "3" and "20".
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
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(getContext(), null, "正在获取话题，请稍后···");
                }
            }


            @Override
            protected void onSuccess(BaseResponse<List<TopicRecord>> response) {
                if (response.isSuccessWithData()) {
                    rlvAccept.refreshComplete(pageSize);
                    tvNoData.setVisibility(View.GONE);
                    // Clearing only on page 1 makes a refresh replace the list, while later pages
                    // append to it.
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
                    // For example, a 20-row reply sets hasMore and keeps load-more open, while a
                    // 13-row reply clears it and calls setNoMore(true).
                    rlvAccept.setNoMore(!hasMore);

                    topics.addAll(list);
                    wrapperAdapter.notifyDataSetChanged();
                } else {
                    // A reply without data clears the list and shows the empty view on page 1;
                    // on a later page it ends loading more.
                    rlvAccept.refreshComplete(pageSize);
                    if (pageIndex == 1) {
                        topics.clear();
                        wrapperAdapter.notifyDataSetChanged();
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        hasMore = false;
                        rlvAccept.setNoMore(true);
                    }
                }
            }

            @Override
            public void onApiError(ApiException error) {
                rlvAccept.refreshComplete(pageSize);
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page; page 1 is left as is. For example, a failed request for page 3 leaves
                // pageIndex at 2, and hasMore keeps its earlier value.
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
        // With hasMore false no request is sent, but refreshComplete still runs so the list leaves
        // its loading state.
        if (hasMore) {
            pageIndex++;
            loadTopics();
        } else {
            rlvAccept.refreshComplete(pageSize);
        }
    }

    // Called by MyTopicActivity when this tab is picked: reload from page 1.
    public void onSelected() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes onSuccess clear topics before adding the new rows.
        pageIndex = 1;
        loadTopics();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
