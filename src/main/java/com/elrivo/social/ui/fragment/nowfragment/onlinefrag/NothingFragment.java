/*
 * Shows a paged, pull-to-refresh list of online users filtered by age, gender and city through
 * three drop-down tabs. Every filter choice, refresh or load-more sets pageIndex and the filter
 * fields, copies them into the one UserSearchRequest, and asks the presenter to load; the answer
 * comes back through showOnlineUsers. The presenter is attached in onCreate and detached in
 * onDestroy. Tapping a row opens DetailActivity for that user.
 */
package com.elrivo.social.ui.fragment.nowfragment.onlinefrag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.adapter.OnLineAdapter;
import com.elrivo.social.base.BaseFragment;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.UserSearchRequest;
import com.elrivo.social.ui.activity.detailActivity.DetailActivity;
import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.ExpandTabView2;
import com.elrivo.social.view.ViewMiddle2;
import com.elrivo.social.view.ViewRight2;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class NothingFragment extends BaseFragment implements View.OnClickListener,
        OnlineContract.OnlineView, OnLoadMoreListener, OnRefreshListener {


    @BindView(R.id.online_tab_view)
    ExpandTabView2 onlineTabView;
    @BindView(R.id.lv_online)
    LRecyclerView lvOnline;
    @BindView(R.id.ev_no_data)
    EmptyView emptyView;

    private ViewMiddle2 ageTab;
    private ViewMiddle2 genderTab;
    private ViewRight2 cityTab;
    /**
     * Kept in tab order; indexOfTab maps a panel back to its tab position by this order.
     */
    private ArrayList<View> tabViews = new ArrayList<>();
    private static final String titleArgKey = "fragment_title";

    private OnLineAdapter adapter;
    private LRecyclerViewAdapter recyclerAdapter;
    /**
     * True when the last response held at least one user; onLoadMore reads it.
     */
    private boolean hasMore;

    /**
     * initViews sends the first load through the presenter, so the presenter must exist before
     * initView runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new OnlinePresenterImpl();
        presenter.attachView(this);
    }

    /**
     * Order matters: initViews creates the three panels, initTabs adds them to onlineTabView, and
     * only then can initFilterListeners register on them.
     */
    @Override
    public void initView() {
        initViews();
        initTabs();
        initFilterListeners();
    }
    @Override
    public void initData() {

    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_nothing;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    private void initViews() {
        cityTab = new ViewRight2(getActivity());
        ageTab = new ViewMiddle2(getActivity(), true);
        genderTab = new ViewMiddle2(getActivity(), false);
        //空布局
        emptyView.setType(2);
        emptyView.setContent("暂无人在线");
        lvOnline.setEmptyView(emptyView);

        adapter = new OnLineAdapter(context, onlineUsers);

        // The first request asks for page 1 with all filters null; later loads reuse this object
        // through updateRequestParams.
        request =new UserSearchRequest(pageIndex + "", genderFilter,ageFilter,cityFilter);
        presenter.loadOnlineUsers(request);

        lvOnline.setLayoutManager(new LinearLayoutManager(context));
        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        lvOnline.setAdapter(recyclerAdapter);
        lvOnline.setPullRefreshEnabled(true);
        lvOnline.setLoadMoreEnabled(true);
        lvOnline.setRefreshProgressStyle(22);
        lvOnline.setLoadingMoreProgressStyle(7);
        lvOnline.setLoadingMoreProgressStyle(22);
        lvOnline.setHeaderViewColor(R.color.color_6148B2, R.color.color_666666, android.R.color.white);
        lvOnline.setFooterViewHint("拼命加载中","已经全部为你呈现了","网络不给力啊，再试一次吧");
        //点击事件
        lvOnline.setOnLoadMoreListener(this);
        lvOnline.setOnRefreshListener(this);
        recyclerAdapter.setOnItemClickListener(new com.github.jdsjlzx.interfaces.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("userId",adapter.getUserId(position));
                startActivity(intent);
            }
        });
    }

    private UserSearchRequest request;


    /**
     * The null check covers calls made before initViews has built the request; the page goes out
     * as text, so page 3 becomes "3".
     */
    private void updateRequestParams() {
        if (request != null) {
            request.setPage(pageIndex + "");
            request.setSex(genderFilter);
            request.setAge(ageFilter);
            request.setCity(cityFilter);
        }
    }

    private void initTabs() {
        tabViews.clear();
        tabViews.add(ageTab);
        tabViews.add(genderTab);
        tabViews.add(cityTab);

        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("年龄");
        mTextArray.add("性别");
        mTextArray.add("来自城市");

        onlineTabView.initTabs(mTextArray, tabViews,2);

        onlineTabView.setTabText(mTextArray.get(0), 0);
        onlineTabView.setTabText(mTextArray.get(1), 1);
        onlineTabView.setTabText(mTextArray.get(2), 2);
    }

    private void initFilterListeners() {

        ageTab.setOnSelectListener(new ViewMiddle2.OnSelectListener() {
            @Override
            public void onSelect(String values, String showText) {
                updateTabSelection(ageTab, showText);
                // The label 不限 clears the age filter to an empty string; any other label is sent
                // as the age value itself.
                String ageFilter;
                if (showText.equals("不限")) {
                    ageFilter = "";
                } else {
                    ageFilter = showText;
                }
                NothingFragment.this.ageFilter = ageFilter;
                // Any filter change restarts at page 1, which also makes showOnlineUsers replace
                // the list rather than append.
                pageIndex = 1;
                updateRequestParams();
                presenter.loadOnlineUsers(request);
            }
        });


        cityTab.setOnSelectListener(new ViewRight2.OnRightSelectListener() {
            @Override
            public void onSelect(String values, String showText) {
                updateTabSelection(cityTab, showText);
                // Unlike age and gender, the city filter takes the panel's values argument, not
                // its display text.
                NothingFragment.this.cityFilter = values;
                pageIndex = 1;
                updateRequestParams();
                presenter.loadOnlineUsers(request);
            }
        });


        genderTab.setOnSelectListener(new ViewMiddle2.OnSelectListener() {
            @Override
            public void onSelect(String values, String showText) {
                updateTabSelection(genderTab, showText);
                // 不限 clears the gender filter, 男 sends "1" and 女 sends "2"; any other label leaves
                // the previous gender filter in place.
                if (showText.equals("不限")) {
                    genderFilter = "";
                } else if ("男".equals(showText)) {
                    genderFilter = "1";
                }else if ("女".equals(showText)){
                    genderFilter = "2";
                }
                pageIndex = 1;
                updateRequestParams();
                presenter.loadOnlineUsers(request);
            }
        });

    }

    /**
     * Closes the open drop-down, then shows the chosen text on the tab that owns selectedView; an
     * unknown panel gives index -1 and no label changes.
     */
    private void updateTabSelection(View selectedView, String selectedText) {

        closeTabs();
        int index = indexOfTab(selectedView);
        if (index >= 0) {
            String selectedLabel = onlineTabView.getTabText(index);
            if (!selectedLabel.equals(selectedText)) onlineTabView.setTabText(selectedText, index);
        }
    }

    /**
     * 收起筛选弹窗
     */
    public void closeTabs() {

        if (onlineTabView != null) {
            onlineTabView.hidePopup();
        }
    }

    /**
     * Matches by reference, so only the exact panel objects in tabViews are found.
     */
    private int indexOfTab(View tabView) {
        int selectedIndex = -1;
        for (int i = 0; i < tabViews.size(); i++) {
            View v = tabViews.get(i);
            if (v == tabView) {
                selectedIndex = i;
                break;
            }
        }
        return selectedIndex;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * The filters start as null, while age and gender become an empty string once 不限 is picked, so
     * the first request and an explicit 不限 send different values.
     */
    private String genderFilter = null;

    private String cityFilter = null;


    private String ageFilter = null;


    /**
     * Page number sent with each request, starting at 1; refresh and filter changes reset it to 1
     * and only onLoadMore raises it.
     */
    private int pageIndex = 1;

    private OnlineContract.OnlinePresenter presenter;


    private List<ChatUserInfo> onlineUsers = new ArrayList<>();
    /**
     * Page 1 replaces the list, later pages append. For example, a refresh returning 20 users
     * leaves 20 rows and hasMore true; a following load-more returning an empty list keeps those
     * 20, sets hasMore false and tells lvOnline there is no more.
     */
    @Override
    public void showOnlineUsers(List<ChatUserInfo> data) {

        if (adapter != null) {
            if (pageIndex == 1) {
                onlineUsers.clear();
            }
            if (data == null || data.isEmpty()) {
                hasMore = false;
                // refreshComplete gets the number of new rows in both branches, 0 for none, so the
                // pull or load state ends either way.
                lvOnline.refreshComplete(0);
            } else {
                hasMore = true;
                onlineUsers.addAll(data);
                lvOnline.refreshComplete(data.size());
            }
            lvOnline.setNoMore(!hasMore);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    //加载更多
    @Override
    public void onLoadMore() {
        // Only asks for the next page when the last page held users; otherwise it just ends the
        // load-more state with refreshComplete(0).
        if (hasMore) {
            pageIndex++;
            updateRequestParams();
            presenter.loadOnlineUsers(request);
        } else {
            lvOnline.refreshComplete(0);
        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // A pull-down refresh starts again from page 1 with the current filters kept.
        pageIndex = 1;
        updateRequestParams();
        presenter.loadOnlineUsers(request);
    }
}
