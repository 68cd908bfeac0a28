/*
 * Shows a paged, filterable list of open orders and lets the user grab one. Filter tabs and the 豪单
 * buttons change topicFilter, genderFilter, cityFilter and orderStatus. reloadFirstPage copies
 * these and page 1 into the shared orderRequest before asking the presenter for a page, and
 * onLoadMore does the same for the next page. The presenter answers through onOrdersLoaded, which
 * fills the orders list that OrderAdapter also shows, and through startWaitActivity after a grab.
 * Tapping a row grabs its order, and tapping its avatar opens a bottom popup with the user's
 * details, a voice clip and a go button that also grabs the order.
 */
package com.elrivo.social.ui.fragment.nowfragment.getorderfrag;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.base.BaseFragment;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.im.OrderInfo;
import com.elrivo.social.model.PagedList;
import com.elrivo.social.model.TopicSearchRequest;
import com.elrivo.social.model.TopicUserInfo;
import com.elrivo.social.model.ValueHolder;
import com.elrivo.social.ui.activity.WaitActivity;
import com.elrivo.social.utils.AudioRecordPlayer;
import com.elrivo.social.utils.DensityUtils;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.ExpandTabView2;
import com.elrivo.social.view.FirstAppPopup;
import com.elrivo.social.view.RecycleViewDivider;
import com.elrivo.social.view.ViewLeft2;
import com.elrivo.social.view.ViewMiddle2;
import com.elrivo.social.view.ViewRight2;
import com.elrivo.social.view.VoiceImageView;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发单Fragment
 */
public class GetOrderFragment extends BaseFragment implements View.OnClickListener,GetOrderContract.GetOrderView, OnLoadMoreListener, OnRefreshListener {
    /**
     * Detail popup layout, inflated once in initView and shared by holder and by every popup that
     * showOrderDetail builds.
     */
    private View detailView;
    private static final String ARG_TITLE = "fragment_title";

    @BindView(R.id.getorder_tab_view)//tab 容器
            ExpandTabView2 getorderTabView;
    @BindView(R.id.lv_getorder)//订单列表
            LRecyclerView lvGetorder;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.fragment_layout)
    LinearLayout fragmentLayout;

    /**
     * Device uptime in whole seconds as a string, set in initData. Whatever it holds when
     * initAdapter runs is handed to OrderAdapter, and onOrdersLoaded later replaces the adapter's
     * value with each page's currTime.
     */
    private String requestTime;
    /**
     * The same list instance the adapter displays, so onOrdersLoaded edits it in place and then
     * has the adapter refresh.
     */
    private List<TopicUserInfo> orders;
    /**
     * Tab contents in tab order. indexOfTab returns a position in this list as the tab index, so
     * the order must match the titles set in initTabs.
     */
    private ArrayList<View> tabViews = new ArrayList<View>();    //tab 底层容器
    private FirstAppPopup sortPopup;
    private FirstAppPopup genderPopup;
    private FirstAppPopup cityPopup;
    private PopupWindow detailPopupWindow;//用户信息popup
    private PopupWindow userPopupWindow;//用户信息popup
    private OrderAdapter orderAdapter;
    private GetOrderContract.GetOrderPresenter presenter;
    private String selectedOrderNo = "";

    private ViewLeft2 leftFilterView;
    private ViewMiddle2 middleFilterView;
    private ViewRight2 rightFilterView;
    private TextView tabPlaceholder;

    /**
     * Filter values copied into orderRequest. An empty string is what the 不限 choice sends.
     */
    private String topicFilter = "";
    private String genderFilter = "";
    private String cityFilter = "";
    /**
     * Starts as "1". Tab button 3 sets "1" and button 4 sets "0".
     */
    private String orderStatus = "1";

    //分页相关
    private int pageIndex = 1;
    /**
     * Rows asked for per page, and also the threshold for hasMore: a page with fewer rows than
     * this ends paging.
     */
    private int pageSize = 20;
    private boolean hasMore;
    private TopicSearchRequest orderRequest;
    /**
     * Stays -1 until a row is tapped or a go button is pressed. startWaitActivity opens nothing
     * while it is -1.
     */
    private int selectedPosition = -1;

    public static GetOrderFragment newInstance(String title) {
        GetOrderFragment fragment = new GetOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The presenter is created and attached here, before any view callback can reach it, and it is
     * detached in onDestroy.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new GetOrderPresenterImpl();
        presenter.attachView(this);
    }

    /**
     * initFilters must run before initTabs and initFilterListeners, because it creates the filter
     * views they use. holder must exist before any avatar tap reaches showOrderDetail.
     */
    @Override public void initView() {
        initFilters();
        detailView = LayoutInflater.from(getActivity()).inflate(R.layout.user_detail_popu, null);
        holder = new ViewHolder(detailView);
        initTabs();
        initFilterListeners();
    }

    @Override public void initData() {
        requestTime = SystemClock.elapsedRealtime() / 1000 + "";
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_talk;
    }

    @Override public boolean isLazyLoad() {
        return false;
    }

    @Override public View getFooterView() {
        return null;
    }

    @Override public void onResume() {
        super.onResume();
        // Reloads from page 1 with the current filters, so returning to the fragment appends no
        // page twice.
        reloadFirstPage();
    }

    /**
     * Closes any open filter dropdown so it is not left showing when the fragment comes back.
     */
    @Override public void onPause() {
        super.onPause();
        hideTabs();
    }

    public void hideTabs() {
        if (getorderTabView != null) {
            getorderTabView.hidePopup();
        }
    }

    private void initFilters() {
        leftFilterView = new ViewLeft2(context);
        rightFilterView = new ViewRight2(context);
        middleFilterView = new ViewMiddle2(context, false);
        tabPlaceholder = new TextView(context);

        emptyView.setType(0);
        emptyView.setContent("暂时还无人发单");
        lvGetorder.setEmptyView(emptyView);

        // orderRequest starts with the default filters and page 1. Later code only changes its
        // fields through updateRequest and never replaces it.
        orderRequest = new TopicSearchRequest(topicFilter, genderFilter, cityFilter, orderStatus, pageIndex + "", pageSize + "");
        initAdapter();
        lvGetorder.setLayoutManager(new LinearLayoutManager(context));
        lvGetorder.addItemDecoration(
                new RecycleViewDivider(context, 1, DensityUtils.dpToPx(10.0F), ContextCompat.getColor(context, R.color.color_e5e5e5)));
        lvGetorder.setPullRefreshEnabled(true);
        lvGetorder.setLoadMoreEnabled(true);
        lvGetorder.setRefreshProgressStyle(22);
        lvGetorder.setLoadingMoreProgressStyle(7);
        lvGetorder.setLoadingMoreProgressStyle(22);
        lvGetorder.setHeaderViewColor(R.color.color_6148B2, R.color.color_666666, android.R.color.white);
        lvGetorder.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，再试一次吧");
        lvGetorder.setOnLoadMoreListener(this);
        lvGetorder.setOnRefreshListener(this);

        // Tapping a row records it as the selected order and grabs it.
        wrapperAdapter.setOnItemClickListener(new com.github.jdsjlzx.interfaces.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                selectedOrderNo = orders.get(selectedPosition).getOrderNo();
                presenter.grabOrder(context, selectedOrderNo);
            }
        });
    }

    private LRecyclerViewAdapter wrapperAdapter;

    /**
     * Row callbacks from OrderAdapter land here. The avatar opens the detail popup, and a finished
     * countdown (reported with the timedown_order view) removes that row, but only while its
     * position still falls inside orders.
     */
    private void initAdapter() {
        orders = new ArrayList<>();
        orderAdapter = new OrderAdapter(getActivity(), orders, requestTime);
        wrapperAdapter = new LRecyclerViewAdapter(orderAdapter);
        lvGetorder.setAdapter(wrapperAdapter);
        orderAdapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_order_userpic://查看用户详情
                        showOrderDetail(view, position);
                        break;
                    case R.id.timedown_order:
                        if (position < orders.size()) {
                            orderAdapter.removeItem(position);
                        }
                        break;
                }
            }
        });
    }

    private void initTabs() {
        tabViews.clear();
        tabViews.add(leftFilterView);
        tabViews.add(middleFilterView);
        tabViews.add(rightFilterView);
        tabViews.add(tabPlaceholder);
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("全部话题");
        mTextArray.add("性别");
        mTextArray.add("来自城市");
        mTextArray.add("豪单");
        getorderTabView.initTabs(mTextArray, tabViews, 1);
        getorderTabView.setTabText(leftFilterView.getShowText(), 0);
        getorderTabView.setTabText(middleFilterView.getShowText(), 1);
        getorderTabView.setTabText(mTextArray.get(2), 2);
        getorderTabView.setTabText("豪单", 3);
        //给TabView的按钮设置点击监听
        getorderTabView.setOnButtonClickListener(new ExpandTabView2.OnButtonClickListener() {
            @Override
            public void onButtonClick(int index) {
                // Only buttons 3 and 4 are handled here, and both reload from page 1 with the new
                // orderStatus.
                if (index == 3) {
                    orderStatus = "1";
                    reloadFirstPage();
                } else if (index == 4) {
                    orderStatus = "0";
                    reloadFirstPage();
                }
            }
        });
    }

    private void initFilterListeners() {
        // Each listener updates its tab title, stores the chosen value as a filter and reloads
        // from page 1.
        leftFilterView.setOnSelectListener(new ViewLeft2.OnLeftSelectListener() {
            @Override public void onSelect(String showText, String value) {
                updateTabText(leftFilterView, value);
                if("不限".equals(value)){
                    topicFilter = "";
                }else{
                    topicFilter = value;
                }
                reloadFirstPage();
            }
        });

        middleFilterView.setOnSelectListener(new ViewMiddle2.OnSelectListener() {
            @Override public void onSelect(String showText, String data) {
                updateTabText(middleFilterView, data);
                // Gender is sent as a code: 男 gives "1", 不限 gives an empty string, and any other
                // choice gives "2".
                if(data.equals("不限")){
                    genderFilter = "";
                }else if("男".equals(data)){
                    genderFilter = "1";
                }else{
                    genderFilter = "2";
                }
                reloadFirstPage();
            }
        });

        rightFilterView.setOnSelectListener(new ViewRight2.OnRightSelectListener() {
            @Override public void onSelect(String showText, String data) {
                updateTabText(rightFilterView, data);
                // The city filter takes the shown text, not the data value.
                cityFilter = showText;
                reloadFirstPage();
            }
        });
    }

    /**
     * 选择筛选条件更新数据请求bean
     */
    private void updateRequest() {
        // Copies every filter and the current page into the one shared request object, so the
        // presenter always receives the latest state.
        if (orderRequest != null) {
            orderRequest.setTopicName(topicFilter);
            orderRequest.setIfOrder(orderStatus);
            orderRequest.setSendCity(cityFilter);
            orderRequest.setSendSex(genderFilter);
            orderRequest.setPageIndex(pageIndex + "");
            orderRequest.setPageSize(pageSize + "");
        }
    }

    /**
     * 更新tab view 标题
     */
    private void updateTabText(View pointedView, String value) {
        // The dropdown is closed first. The tab is then retitled only if the view is one of the
        // tabs and its title differs.
        hideTabs();
        int index = indexOfTab(pointedView);
        if (index >= 0 && !getorderTabView.getTabText(index).equals(value)) {
            getorderTabView.setTabText(value, index);
        }
    }

    /**
     * Matches by identity, so the exact view instance must be in tabViews. Returns -1 when it is
     * not found.
     */
    private int indexOfTab(View pointedView) {
        int index = -1;
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i) == pointedView) {
                return i;
            }
        }
        return index;
    }

    private ViewHolder holder;

    /**
     * 单个订单详情
     */
    private void showOrderDetail(View v, final int position) {
        // Fills the shared holder for this row. A tap on its go button selects the row and
        // grabs its order.
        selectedOrderNo = orders.get(position).getOrderNo();
        ImageLoader.loadThumbnail(getActivity(), orders.get(position).getUserImg(), holder.ivDetailPic);
        holder.tvDetailName.setText(orders.get(position).getUserNickName());
        holder.tvDetailYearcity.setText(orders.get(position).getAgeName() + "  " + orders.get(position).getCity());
        // Verified users (IfAutonym "1") get the autonym icons. A sex of "1" picks the male icon,
        // and any other value picks the female one.
        if ("1".equals(orders.get(position).getIfAutonym())) {
            if ("1".equals(orders.get(position).getSex())) {
                holder.ivDetailSex.setImageResource(R.mipmap.autonym_man);
            } else {
                holder.ivDetailSex.setImageResource(R.mipmap.autonym_woman);
            }
        } else {
            if ("1".equals(orders.get(position).getSex())) {
                holder.ivDetailSex.setImageResource(R.mipmap.man);
            } else {
                holder.ivDetailSex.setImageResource(R.mipmap.woman);
            }
        }
        // An empty signature or interest empties the shared view, so no earlier user's text stays.
        if (orders.get(position).getTextInf() != null && !"".equals(orders.get(position).getTextInf())) {
            holder.tvDetailSignature.setText(orders.get(position).getTextInf());
        } else {
            holder.tvDetailSignature.setText("");
        }
        holder.tvDetailHappychat.setText("愉快聊天  " + orders.get(position).getHpNum() + "(" + orders.get(position).getHpRate() + "%)");
        if (!"".equals(orders.get(position).getHobbyTopic())) {
            holder.tvDetailInterest.setText(orders.get(position).getHobbyTopic());
        } else {
            holder.tvDetailInterest.setText("");
        }
        holder.ivGoWait.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                selectedPosition = position;
                presenter.grabOrder(context, selectedOrderNo);
            }
        });
        holder.tvVoiceNumber.setText(orders.get(position).getVoiceSecs() + "''");
        final String voicePath = orders.get(position).getVoiceInf();
        // With no voice path, the play button and seconds label are hidden and clicks do nothing.
        final boolean empty = TextUtils.isEmpty(voicePath);
        holder.ivVoicePlay.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        holder.tvVoiceNumber.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);

        holder.ivVoicePlay.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!empty) {
                    try {

                        // Playback callbacks start and stop the holder's play animation. An
                        // IOException stops the player.
                        AudioRecordPlayer.getInstance().startPlay(voicePath, new AudioRecordPlayer.PlayCallback() {
                            @Override public void onPlayStop() {
                                holder.ivVoicePlay.stopVoice(R.mipmap.animation_voice_blue_3);
                            }

                            @Override public void onPlayStart() {
                                holder.ivVoicePlay.playVoice(R.drawable.voice_anim_blue);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        AudioRecordPlayer.getInstance().stopPlayer();
                    }
                }
            }
        });
        userPopupWindow = new PopupWindow(detailView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        userPopupWindow = createDetailPopup(detailView);
        // The window is dimmed to 0.7 alpha while the popup shows, and the popup's dismiss
        // listener sets it back to 1.
        dimBackground();

        userPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds a focusable popup that closes on an outside touch, keeps it in detailPopupWindow and
     * restores full window alpha when it is dismissed.
     */
    private PopupWindow createDetailPopup(View detailView) {
        detailPopupWindow = new PopupWindow(detailView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        detailPopupWindow.setTouchable(true);
        detailPopupWindow.setOutsideTouchable(true);
        detailPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        detailPopupWindow.getContentView().setFocusableInTouchMode(true);
        detailPopupWindow.getContentView().setFocusable(true);
        detailPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        return detailPopupWindow;
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void dimBackground() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Detaches the presenter, stops any clip still playing and, through release, stops every row
     * countdown.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        AudioRecordPlayer.getInstance().stopPlayer();
        if (orderAdapter != null) {
            orderAdapter.release();
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Views of the detail popup, bound once to detailView. showOrderDetail refills them for each
     * user.
     */
    class ViewHolder {
        @BindView(R.id.iv_detail_pic)
        CircleImg ivDetailPic;
        @BindView(R.id.iv_detail_sex)
        ImageView ivDetailSex;
        @BindView(R.id.rl)
        RelativeLayout rl;
        @BindView(R.id.tv_detail_name)
        TextView tvDetailName;
        @BindView(R.id.tv_detail_yearcity)
        TextView tvDetailYearcity;
        @BindView(R.id.tv_detail_signature)
        TextView tvDetailSignature;
        @BindView(R.id.tv_detail_happychat)
        TextView tvDetailHappychat;
        @BindView(R.id.tv_detail_interest)
        TextView tvDetailInterest;
        @BindView(R.id.iv_go_wait)
        ImageView ivGoWait;
        @BindView(R.id.tv_voice_number)
        TextView tvVoiceNumber;
        @BindView(R.id.iv_voice_play)
        VoiceImageView ivVoicePlay;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Example: page 1 with 20 rows replaces orders and sets hasMore true. A page 2 with 7 rows is
     * then appended and sets hasMore false, so the list shows it has no more.
     */
    @Override public void onOrdersLoaded(PagedList<TopicUserInfo> pagedList) {
        if (pagedList != null && pagedList.getList() != null && pagedList.getList().size() != 0) {
            if (pageIndex == 1) {
                orders.clear();
                orders.addAll(pagedList.getList());
            } else {
                orders.addAll(pagedList.getList());
            }
            // hasMore is true only while the last page returned at least pageSize (20) rows.
            hasMore = pagedList.getList().size() >= pageSize;
            orderAdapter.setRequestTime(pagedList.getCurrTime());
        }else if ((pageIndex == 1 && orders != null && orders.size() != 0)){
            orders.clear();
            hasMore = false;
        } else if (pagedList != null) {
            hasMore = false;
        }
        lvGetorder.setNoMore(!hasMore);
        lvGetorder.refreshComplete(pageSize);
        // Rebuilds the adapter's countdown offsets from the new list and rebinds every row.
        orderAdapter.refreshCountdowns();
    }

    /**
     * Runs after a grab. It opens WaitActivity with the grabbed order number under "orderNo" and
     * closes the detail popup if it is open.
     */
    @Override public void startWaitActivity() {
        if (selectedPosition != -1) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WaitActivity.class);
            intent.putExtra("orderNo", selectedOrderNo);

            if (userPopupWindow != null && userPopupWindow.isShowing()) {
                userPopupWindow.dismiss();
            }
            startActivity(intent);
        }
    }

    /**
     * Resetting to page 1 makes onOrdersLoaded replace the list instead of appending to it.
     */
    private void reloadFirstPage() {
        pageIndex = 1;
        updateRequest();
        presenter.loadOrderList(getActivity(), orderRequest);
    }

    /**
     * 有订单的加入刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(ValueHolder<OrderInfo> event) {
        // Only message ids "31", "33" and "34" trigger a reload, and other order events are
        // ignored.
        if (event.getValue() != null && event.getValue() instanceof OrderInfo) {
            String msgId = event.getValue().getMsgid();
            if (msgId.equals("31") || msgId.equals("34") || msgId.equals("33")) {
                reloadFirstPage();
            }
        }
    }

    @Override public void onRefresh() {
        reloadFirstPage();
    }

    @Override public void onLoadMore() {
        // pageIndex grows before the request (for example 1 to 2), so the result is appended. A
        // refresh or filter change sets it back to 1.
        pageIndex++;
        updateRequest();
        presenter.loadOrderList(getActivity(), orderRequest);
    }
}
