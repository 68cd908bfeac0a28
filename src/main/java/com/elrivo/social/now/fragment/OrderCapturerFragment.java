/*
 * Shows a pull-to-refresh, paged list of open orders that the user can grab, filtered by topic,
 * gender, city and order type chosen in a four-tab bar. Resume, pull-to-refresh, each filter
 * choice and certain IM events all go through reloadFirstPage, which copies the filter fields and
 * page number into the one shared request and asks the presenter to load. onLoadMore advances the
 * page instead. The presenter answers through onOrdersLoaded, which replaces or extends the orders
 * list the adapter was built with. Tapping a row or agreeing in the user-card dialog accepts
 * selectedOrderNo, and a successful answer opens WaitActivity.
 */
package com.elrivo.social.now.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.bean.EventMessage;
import com.elrivo.social.bean.OrderItem;
import com.elrivo.social.bean.PageResult;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.base.FiveBaseFragment;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.five.contract.FiveContract.DataCallback;
import com.elrivo.social.ui.activity.WaitActivity;
import com.elrivo.social.im.ImMessage;
import com.elrivo.social.im.OrderInfo;
import com.elrivo.social.now.adapter.OrderCapturerAdapter;
import com.elrivo.social.now.contract.OrderCapturerContract.OrderCapturerView;
import com.elrivo.social.now.presenter.OrderCapturerPresenter;
import com.elrivo.social.model.TopicSearchRequest;
import com.elrivo.social.utils.DensityUtil;
import com.elrivo.social.utils.VoicePlayer;
import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.ExpandTabView2;
import com.elrivo.social.view.RecycleViewDivider;
import com.elrivo.social.view.UserDetailCardView;
import com.elrivo.social.view.ViewLeft2;
import com.elrivo.social.view.ViewMiddle2;
import com.elrivo.social.view.ViewRight2;
import com.elrivo.social.view.dialog.AgreeChatDialog;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @dec 抢单 Fragment
 */
public class OrderCapturerFragment extends FiveBaseFragment implements OrderCapturerView, UserDetailCardView.AgreeChatListener, OnLoadMoreListener, OnRefreshListener {

    /**
     * Argument key written by newInstance; nothing in this class reads it back.
     */
    private static final String TITLE_KEY = "fragment_title";

    @BindView(R.id.fragment_layout)
    LinearLayout fragmentLayout;
    @BindView(R.id.lv_getorder)
    LRecyclerView lvGetorder;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.getorder_tab_view)
    ExpandTabView2 getorderTabView;

    private ViewRight2 rightView;
    private ViewMiddle2 middleView;
    private ViewLeft2 leftView;
    private TextView placeholderView;

    private AgreeChatDialog popupWindow;
    private ArrayList<View> tabViews = new ArrayList<>();

    private OrderCapturerPresenter presenter;

    private List<OrderItem> orders;
    private OrderCapturerAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Filled by refreshTimestamp; whatever value it holds when initAdapter runs is handed to the
     * adapter.
     */
    private String timestamp;
    /**
     * A single request object is built in initListView and then mutated by syncRequest before
     * every load; until then it is null and syncRequest does nothing.
     */
    private TopicSearchRequest request;

    // 当前选择的订单号
    private String selectedOrderNo = "";

    // 筛选条件
    private String topicFilter = "";
    private String genderFilter = "";
    private String cityFilter = "";
    /**
     * "1" and "0" are set by tab buttons 3 and 4 respectively; starts at "1".
     */
    private String orderType = "1";

    // 分页参数
    private int pageNum = 1;
    private int pageSize = 20;
    private boolean hasMore;
    /**
     * -1 means no row chosen yet; onAcceptSuccess only navigates when this is not -1.
     */
    private int selectedPosition = -1;

    public static OrderCapturerFragment newInstance(String title) {
        OrderCapturerFragment fragment = new OrderCapturerFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new OrderCapturerPresenter(this);
    }

    @Override
    public void initViews(View view) {
        popupWindow = new AgreeChatDialog(getActivity());

        initListView();
        initTabs();
        initSelectListeners();
    }

    @Override
    public void refreshTimestamp() {
        // Seconds since boot, not wall-clock time, e.g. 123456 ms elapsed gives "123".
        this.timestamp = SystemClock.elapsedRealtime() / 1000 + "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_talk;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back from WaitActivity shows a fresh first page.
        super.onResume();
        // 加载数据
        reloadFirstPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open tab drop-down so it is not left showing while the fragment is paused.
        collapseTabs();
    }

    public void collapseTabs() {
        if (null != getorderTabView) {
            getorderTabView.hidePopup();
        }
    }

    // --------------- UI 初始化 ---------------

    private void initListView() {
        // The filter views are created here because initTabs and initSelectListeners use them, so
        // initListView must run before both in initViews.
        leftView = new ViewLeft2(context);
        rightView = new ViewRight2(context);
        middleView = new ViewMiddle2(context, false);
        placeholderView = new TextView(context);

        emptyView.setType(0);
        emptyView.setContent("暂时还无人发单");
        lvGetorder.setEmptyView(emptyView);

        // Numbers become strings for the request, e.g. pageNum 1 and pageSize 20 give "1" and
        // "20".
        request = new TopicSearchRequest(topicFilter, genderFilter, cityFilter, orderType, pageNum + "", pageSize + "");

        // Must come before the click listener below, because lRecyclerViewAdapter is created
        // inside initAdapter.
        initAdapter();

        lvGetorder.setLayoutManager(new LinearLayoutManager(context));
        lvGetorder.addItemDecoration(new RecycleViewDivider(context,
                LinearLayoutManager.VERTICAL, DensityUtil.dp2px(10.0F),
                ContextCompat.getColor(context, R.color.color_e5e5e5)));
        lvGetorder.setPullRefreshEnabled(true);
        lvGetorder.setLoadMoreEnabled(true);
        lvGetorder.setRefreshProgressStyle(22);
        lvGetorder.setLoadingMoreProgressStyle(7);
        lvGetorder.setLoadingMoreProgressStyle(22);
        lvGetorder.setHeaderViewColor(R.color.color_6148b2, R.color.color_666666, android.R.color.white);
        // Hints for loading, for no more data, and for a network error, in that order.
        lvGetorder.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，再试一次吧");
        lvGetorder.setOnLoadMoreListener(this);
        lvGetorder.setOnRefreshListener(this);
        // 注册 Item 点击监听器
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap accepts the order at once; the dialog route through onAgree sends the same
                // request.
                selectedPosition = position;
                selectedOrderNo = orders.get(selectedPosition).getOrderNo();
                presenter.acceptOrder(context, selectedOrderNo);
            }
        });
    }

    private void initAdapter() {
        // This same list object is passed to the adapter and later cleared or extended by
        // onOrdersLoaded.
        orders = new ArrayList<>();
        adapter = new OrderCapturerAdapter(getActivity(), orders, timestamp);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lvGetorder.setAdapter(lRecyclerViewAdapter);

        adapter.setActionListener(new OrderCapturerAdapter.OnOrderActionListener() {
            @Override
            public void onOrderAction(View view, int dataPosition, float progress) {
                switch (view.getId()) {
                    // Avatar tap remembers the order so onAgree can accept it, then opens the user
                    // card with the row's elapsed progress.
                    case R.id.iv_order_userpic:
                        selectedPosition = dataPosition;
                        selectedOrderNo = orders.get(dataPosition).getOrderNo();
                        UserInfo userInfo = new UserInfo(orders.get(dataPosition));
                        // Elapsed seconds are cut to whole seconds, e.g. 12.7 becomes 12.
                        popupWindow.show(view, userInfo, (int) progress);
                        break;
                    // Countdown ran out: the bounds check keeps removeItem from indexing past the
                    // list, and the dialog is closed if it was opened for this row.
                    case R.id.timedown_order:
                        if (dataPosition < orders.size()) {
                            adapter.removeItem(dataPosition);
                        }
                        if (selectedPosition == dataPosition) {
                            dismissPopup();
                        }
                        break;
                }
            }
        });
    }

    private void initTabs() {
        tabViews.clear();
        tabViews.add(leftView);
        tabViews.add(middleView);
        tabViews.add(rightView);
        tabViews.add(placeholderView);

        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("全部话题");
        mTextArray.add("性别");
        mTextArray.add("来自城市");
        mTextArray.add("豪单");

        // Tab views and titles are paired by index: left, middle, right, then the placeholder for
        // tab 3.
        getorderTabView.initTabs(mTextArray, tabViews, 1);

        // 设置默认文本
        getorderTabView.setTabText(leftView.getShowText(), 0);
        getorderTabView.setTabText(middleView.getShowText(), 1);
        // The city tab keeps its plain title until a city is chosen, and tab 3 shows its fixed
        // label.
        getorderTabView.setTabText(mTextArray.get(2), 2);
        getorderTabView.setTabText("豪单", 3);

        // 豪单按钮点击事件
        getorderTabView.setOnButtonClickListener(new ExpandTabView2.OnButtonClickListener() {
            @Override
            public void onButtonClick(int position) {
                // Button 3 selects type "1" and button 4 selects type "0"; any other position is
                // ignored.
                if (position == 3) {
                    orderType = "1";
                    reloadFirstPage();
                } else if (position == 4) {
                    orderType = "0";
                    reloadFirstPage();
                }
            }
        });
    }

    private void initSelectListeners() {
        // PopupWindow 点击监听
        popupWindow.setOnClickAgreeChatListener(this);

        leftView.setOnSelectListener(new ViewLeft2.OnLeftSelectListener() {
            @Override
            public void onSelect(String showText, String text) {
                updateTabText(leftView, text);
                // "不限" (no limit) clears the topic filter; any other text is sent as the topic
                // name.
                if ("不限".equals(text)) {
                    topicFilter = "";
                } else {
                    topicFilter = text;
                }
                reloadFirstPage();
            }
        });

        middleView.setOnSelectListener(new ViewMiddle2.OnSelectListener() {
            @Override
            public void onSelect(String showText, String text) {
                updateTabText(middleView, text);
                // Mapping: "不限" gives "", "男" gives "1", and every other text gives "2".
                if (text.equals("不限")) {
                    genderFilter = "";
                } else if ("男".equals(text)) {
                    genderFilter = "1";
                } else {
                    genderFilter = "2";
                }
                reloadFirstPage();
            }
        });

        rightView.setOnSelectListener(new ViewRight2.OnRightSelectListener() {
            @Override
            public void onSelect(String showText, String position) {
                updateTabText(rightView, position);
                // The filter takes showText, while the tab label shows the second argument.
                cityFilter = showText;
                reloadFirstPage();
            }
        });
    }

    // --------------- 请求参数同步 ---------------

    private void syncRequest() {
        // Null before initListView has built the request.
        if (request != null) {
            request.setTopicName(topicFilter);
            request.setIfOrder(orderType);
            request.setSendCity(cityFilter);
            request.setSendSex(genderFilter);
            request.setPageIndex(pageNum + "");
            request.setPageSize(pageSize + "");
        }
    }

    private void updateTabText(View view, String text) {
        collapseTabs();
        int position = indexOfTab(view);
        // Collapses first, then rewrites the label only if it changed; a view not in tabViews
        // gives -1 and is ignored.
        if (position >= 0 && !getorderTabView.getTabText(position).equals(text)) {
            getorderTabView.setTabText(text, position);
        }
    }

    private int indexOfTab(View view) {
        for (int i = 0; i < tabViews.size(); i++) {
            // Compared by identity, so only the exact view instances added in initTabs match.
            if (tabViews.get(i) == view) {
                return i;
            }
        }
        return -1;
    }

    // --------------- 生命周期 ---------------

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared voice player, cancels the adapter's countdowns and closes the dialog so
        // nothing outlives the fragment.
        VoicePlayer.getInstance().stop();
        if (adapter != null) {
            adapter.stopCountdowns();
        }
        dismissPopup();
    }

    // --------------- OrderCapturerView 接口实现 ---------------

    @Override
    public void onOrdersLoaded(PageResult<OrderItem> result) {
        // Missing or empty page: on page 1 any old rows are cleared, while on later pages the rows
        // already shown stay; either way there is no more to load.
        if (result == null || result.getList() == null || result.getList().size() == 0) {
            // 下拉刷新第一页为空，清除列表
            if (pageNum == 1 && orders != null && orders.size() != 0) {
                orders.clear();
                hasMore = false;
            }
            hasMore = false;
        } else {
            // Page 1 replaces the list and later pages append to it.
            if (pageNum == 1) {
                orders.clear();
                orders.addAll(result.getList());
            } else {
                orders.addAll(result.getList());
            }
            // hasMore stays true only while full pages arrive.
            hasMore = result.getList().size() >= pageSize;
            // The deadline is only updated when rows arrived.
            adapter.setDeadline(result.getDeadline());
        }
        // With pageSize 20, a page of 20 rows keeps load-more on, while a page of 7 turns it off.
        lvGetorder.setNoMore(!hasMore);
        // Ends the pull or load indicator whatever the result was.
        lvGetorder.refreshComplete(pageSize);
        // Runs even for an empty result so countdowns match the current list.
        adapter.refreshCountdowns();
    }

    @Override
    public void onAcceptSuccess(String message) {
        // The message is passed on as the order number for the wait screen.
        if (selectedPosition != -1) {
            openOrderWait(message);
        }
    }

    @Override
    public void showResultDialog(ApiResponse<OrderInfo> response) {
        // Shows the server message; OK opens the wait screen only if the response carries an order
        // with a non-empty order number.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setMessage(response.getMessage());
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OrderInfo orderInfo = response.getData();
                if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getOrderNo())) {
                    openOrderWait(orderInfo.getOrderNo());
                }
            }
        });
        builder.create().show();
    }

    // --------------- UserDetailCardView.AgreeChatListener ---------------

    @Override
    public void onDataCallback(DataCallback dataCallback) {
    }

    @Override
    public void onAgree(String userId) {
        // userId is not used; the order remembered from the last avatar tap is the one accepted.
        presenter.acceptOrder(context, selectedOrderNo);
    }

    // --------------- Navigation ---------------

    private void openOrderWait(String orderNo) {
        // The dialog is closed before leaving; the wait screen receives the number under the
        // "orderNo" extra.
        dismissPopup();
        Intent intent = new Intent(getActivity(), WaitActivity.class);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    // --------------- Helpers ---------------

    private void reloadFirstPage() {
        // Resetting to page 1 makes onOrdersLoaded replace the list instead of appending.
        pageNum = 1;
        syncRequest();
        presenter.loadOrders(getActivity(), request);
    }

    // --------------- EventBus ---------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(EventMessage<ImMessage> event) {
        // Ignores events without an ImMessage payload.
        if (event.getData() == null || !(event.getData() instanceof ImMessage)) {
            return;
        }
        String type = event.getData().getType();
        // Types "31", "34" and "33" reload the list; type "34" for the selected order also closes
        // its dialog.
        if (type.equals("31") || type.equals("34") || type.equals("33")) {
            reloadFirstPage();
        }
        if (type.equals("34") && event.getData().getOrderNo().equals(selectedOrderNo)) {
            dismissPopup();
        }
    }

    // --------------- Listeners ---------------

    @Override
    public void onRefresh() {
        reloadFirstPage();
    }

    @Override
    public void onLoadMore() {
        // Increments before syncing, e.g. from page 1 the request goes out with pageIndex "2".
        pageNum += 1;
        syncRequest();
        presenter.loadOrders(getActivity(), request);
    }
}
