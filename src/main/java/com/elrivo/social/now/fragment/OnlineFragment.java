/*
 * Shows a paged list of online users in a pull-to-refresh LRecyclerView, with three dropdown
 * filters for age, gender and city. Filter picks, refresh and load-more all change the shared
 * fields page, gender, age and city. They then copy those fields into the one reused
 * UserSearchRequest through updateRequest and ask OnlinePresenter to load. Results come back
 * through showUsers, which replaces the list when page is 1 and appends to it otherwise. The
 * presenter is created in onCreate because initView fires the first load. Tapping a row's chat
 * target hands the user id to the presenter, while tapping a wrapped item opens that user's home
 * page.
 */
package com.elrivo.social.now.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.base.FiveBaseFragment;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.five.contract.FiveContract;
import com.elrivo.social.model.UserSearchRequest;
import com.elrivo.social.master.activity.TalkAboutActivity;
import com.elrivo.social.master.activity.UserHomePagerActivity;
import com.elrivo.social.now.adapter.OnLineAdapter;
import com.elrivo.social.now.contract.OnlineContract;
import com.elrivo.social.now.presenter.OnlinePresenter;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.ExpandTabView2;
import com.elrivo.social.view.ViewMiddle2;
import com.elrivo.social.view.ViewRight2;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 在线
 */
public class OnlineFragment extends FiveBaseFragment implements OnlineContract.OnlineContractView, OnLineAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.online_tab_view)
    ExpandTabView2 onlineTabView;
    @BindView(R.id.ev_no_data)
    EmptyView emptyView;
    @BindView(R.id.lv_online)
    LRecyclerView lvOnline;//在线人员列表
    /**
     * The insertion order in initTabs fixes the tab indexes: age 0, gender 1, city 2. indexOfTab
     * maps a filter view back to its tab through this list.
     */
    private ArrayList<View> tabViews = new ArrayList<>();
    private ViewMiddle2 ageView;
    private ViewMiddle2 genderView;
    private ViewRight2 cityView;
    private OnLineAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * These filters stay null until first chosen; the no-limit choice turns age and gender into an
     * empty string.
     */
    private String gender = null;//性别
    private String city = null;//城市
    private String age = null;//年龄
    /**
     * Page numbering starts at 1; every filter change and every refresh resets it to 1 so that
     * showUsers clears the list.
     */
    private int page = 1;
    private static final String titleKey = "fragment_title";
    private List<UserInfo> users = new ArrayList<>();
    private OnlinePresenter presenter;
    private UserSearchRequest request;//加载在线用户请求信息
    /**
     * Set by showUsers: true when the last response held any users, false when it was null or
     * empty.
     */
    private boolean hasMore;//是否有更多用户加载

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before initView, since initLists sends the first load through it.
        presenter = new OnlinePresenter(this);
    }

    @Override
    public void initView(View view) {
        // Order matters: initLists creates the filter views that initTabs puts into tabs and that
        // initFilterListeners attaches to.
        initLists();
        initTabs();
        initFilterListeners();
    }

    @Override
    public void onVisible() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_nothing;
    }

    private void initLists() {
        cityView = new ViewRight2(getActivity());
        ageView = new ViewMiddle2(getActivity(), true);
        genderView = new ViewMiddle2(getActivity(), false);
        emptyView.setType(2);
        emptyView.setContent("暂无人在线");
        lvOnline.setEmptyView(emptyView);
        // The adapter shares the users list, so showUsers changes that list in place and then
        // notifies the adapter.
        adapter = new OnLineAdapter(context, users);
        adapter.setOnClickOnlineItemListener(this);
        // The first request carries page "1" and null filters; this object is reused and updated
        // for every later load.
        request = new UserSearchRequest(page + "", gender, age, city);
        presenter.loadUsers(request);
        lvOnline.setLayoutManager(new LinearLayoutManager(context));
        // The wrapper adds the refresh header and load-more footer around the adapter; clicks on
        // the wrapper open the tapped user's home page.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        lvOnline.setAdapter(wrapperAdapter);
        lvOnline.setPullRefreshEnabled(true);
        lvOnline.setLoadMoreEnabled(true);
        lvOnline.setRefreshProgressStyle(22);
        lvOnline.setLoadingMoreProgressStyle(7);
        lvOnline.setLoadingMoreProgressStyle(22);
        lvOnline.setHeaderViewColor(R.color.color_6148b2, R.color.color_666666, android.R.color.white);
        lvOnline.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，再试一次吧");
        lvOnline.setOnLoadMoreListener(this);
        lvOnline.setOnRefreshListener(this);
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                JsonObject jsonObject = new JsonObject();
                // The item key at the tapped position becomes "userid" in the JSON string passed
                // as the navigation argument.
                jsonObject.addProperty("userid", adapter.getItemKey(position));
                ActivityNavigator.navigate(getActivity(), UserHomePagerActivity.class, jsonObject.toString());
            }
        });
    }

    /**
     * request is null only before initLists builds it; page is sent as a string, for example 3
     * becomes "3".
     */
    private void updateRequest() {
        if (request != null) {
            request.setPage(page + "");
            request.setSex(gender);
            request.setAge(age);
            request.setCity(city);
        }
    }

    private void initTabs() {
        tabViews.clear();
        tabViews.add(ageView);
        tabViews.add(genderView);
        tabViews.add(cityView);

        ArrayList<String> tabTitles = new ArrayList<>();
        tabTitles.add("年龄");
        tabTitles.add("性别");
        tabTitles.add("来自城市");
        onlineTabView.initTabs(tabTitles, tabViews, 2);
        // Resets each tab label to its filter title; updateTabText later replaces a label with the
        // chosen value.
        onlineTabView.setTabText(tabTitles.get(0), 0);
        onlineTabView.setTabText(tabTitles.get(1), 1);
        onlineTabView.setTabText(tabTitles.get(2), 2);
    }

    private void initFilterListeners() {
        /***
         * 年龄筛选
         */
        ageView.setOnSelectListener(new ViewMiddle2.OnSelectListener() {

            @Override
            public void onSelect(String showText, String text) {
                updateTabText(ageView, text);
                String currentAge = text;

                // The no-limit label is sent as an empty age instead of its display text.
                if (text.equals("不限")) {
                    currentAge = "";
                }
                age = currentAge;
                page = 1;

                updateRequest();
                presenter.loadUsers(request);
            }
        });

        /***
         * 城市筛选
         */
        cityView.setOnSelectListener(new ViewRight2.OnRightSelectListener() {
            @Override
            public void onSelect(String id, String text) {
                updateTabText(cityView, text);
                // The request gets the city id, while the tab shows the display text.
                city = id;
                page = 1;

                updateRequest();
                presenter.loadUsers(request);
            }
        });

        /***
         * 性别筛选
         */
        genderView.setOnSelectListener(new ViewMiddle2.OnSelectListener() {
            @Override
            public void onSelect(String text, String genderStr) {
                updateTabText(genderView, genderStr);

                // Maps labels to codes: no-limit gives "", male gives "1", female gives "2". Any
                // other label leaves the previous gender value unchanged.
                if (genderStr.equals("不限")) {
                    gender = "";
                } else if ("男".equals(genderStr)) {
                    gender = "1";
                } else if ("女".equals(genderStr)) {
                    gender = "2";
                }
                page = 1;

                updateRequest();
                presenter.loadUsers(request);
            }
        });
    }

    private void updateTabText(View tabView, String text) {
        // Closes the open dropdown first, then renames the tab only if the text changed; a view
        // that is not in tabViews (index -1) is ignored.
        collapseTabs();
        int index = indexOfTab(tabView);
        if (index >= 0 && !onlineTabView.getTabText(index).equals(text)) {
            onlineTabView.setTabText(text, index);
        }
    }

    /**
     * Public because NowadayFragment calls it on tab switches; the null check covers calls made
     * before the views are bound.
     */
    public void collapseTabs() {
        if (onlineTabView != null) {
            onlineTabView.hidePopup();
        }
    }

    private int indexOfTab(View tabView) {
        for (int index = 0; index < tabViews.size(); index++) {
            // Compares by identity, so only the exact view instances added in initTabs match.
            if (tabViews.get(index) == tabView) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {

        // Asks for the next page only if the last response had users. Otherwise calls
        // refreshComplete(0) and sends no request.
        if (hasMore) {
            // Example: after page 1 returned users, this requests page 2 with the same filters,
            // and showUsers appends the result.
            page++;
            updateRequest();
            presenter.loadUsers(request);
        } else {
            // Stops the footer's loading state with zero new items.
            lvOnline.refreshComplete(0);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        updateRequest();
        presenter.loadUsers(request);
    }

    @Override
    public void onCallbackReceived(FiveContract.DataCallback callback) {

    }

    @Override
    public void showUsers(List<UserInfo> userList) {

        // Results that arrive before initLists creates the adapter are dropped.
        if (adapter != null) {

            // Page 1 means a filter change, refresh or first load, so old results are discarded
            // before the new ones are added.
            if (page == 1) {
                users.clear();
            }
            if (userList != null && !userList.isEmpty()) {
                // Any non-empty response enables another page, even a short one; only an empty or
                // null response marks the end.
                hasMore = true;
                users.addAll(userList);
                lvOnline.refreshComplete(userList.size());
            } else {
                hasMore = false;
                lvOnline.refreshComplete(0);
            }

            // The footer shows its end hint only when hasMore is false.
            lvOnline.setNoMore(!hasMore);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void openChat(String userId) {
        // Starts the chat screen with the fragment's context, passing the user id as the "userId"
        // extra.
        Intent intent = new Intent(context, TalkAboutActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public void showMessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        // The button's listener is empty, so clicking it only dismisses the dialog.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * 开始对话
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // position indexes users directly, since the adapter was built on the same list.
        UserInfo user = users.get(position);
        final String talkUserId = user.getUserId();
        // Whether a chat opens is left to the presenter.
        presenter.checkChat(talkUserId);
    }
}
