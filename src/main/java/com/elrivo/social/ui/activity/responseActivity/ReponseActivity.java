/*
 * Shows the users who have responded to one order, lets the owner narrow them by age, sex and
 * city, and opens a chat with the user picked. initData reads the order number from the intent and
 * any stored filters, builds one OrderQuery and asks the presenter for the first page. The
 * presenter answers through showResponses, showDetail and showResult. Every filter change,
 * refresh, load-more or matching order event edits that same OrderQuery through updateRequest and
 * then reloads. pageIndex decides whether a result replaces or extends the shared responses list.
 * A tap stores the user in selectedUser, the chat opens with that user once submitResponse
 * succeeds, and showDetail runs a five-minute countdown that closes the screen when it ends.
 */
package com.elrivo.social.ui.activity.responseActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.im.OrderInfo;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.OrderDetailInfo;
import com.elrivo.social.model.OrderQuery;
import com.elrivo.social.model.SendFilter;
import com.elrivo.social.model.ValueHolder;
import com.elrivo.social.utils.ActionLogger;
import com.elrivo.social.utils.AudioRecordPlayer;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.DensityUtils;
import com.elrivo.social.utils.PrefsObjectStore;
import com.elrivo.social.utils.ShareUtils;
import com.elrivo.social.view.ExpandTabView;
import com.elrivo.social.view.RecycleViewDivider;
import com.elrivo.social.view.TimeButton;
import com.elrivo.social.view.ViewLeft;
import com.elrivo.social.view.ViewMiddle;
import com.elrivo.social.view.ViewRight;
import com.elrivo.social.view.VoiceImageView;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the listener for its own buttons and for the list's
 * pull-to-refresh and load-more.
 */
public class ReponseActivity extends BaseActivity implements View.OnClickListener, ResponseContract.ResponseView, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_choose_menu)
    ImageButton ivChooseMenu;
    @BindView(R.id.rl_actionbar)
    RelativeLayout rlActionbar;
    @BindView(R.id.expandtab_view)
    ExpandTabView expandtabView;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.activity_reponse)
    LinearLayout activityReponse;
    private PopupWindow popupWindow;

    @BindView(R.id.lv_response)
    LRecyclerView lvResponse;

    @BindView(R.id.ll_choose_popu)
    LinearLayout llChoosePopu;

    @BindView(R.id.tv_response_number)
    TextView tvResponseNumber;
    @BindView(R.id.tv_remainingtime)
    TextView tvRemainingtime;
    @BindView(R.id.iv_share_menu)
    ImageButton ivShareMenu;
    @BindView(R.id.tv_choose_emotion)
    TextView tvChooseEmotion;
    @BindView(R.id.tv_choose_thankfee)
    TextView tvChooseThankfee;
    @BindView(R.id.tv_choose_addmoney)
    TextView tvChooseAddmoney;
    @BindView(R.id.tv_time)
    TimeButton tvTime;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    /**
     * Tab content views in caption order: index 0 is age (leftTab), 1 is sex (middleTab) and 2 is
     * city (rightTab). indexOfTab and the setTabText calls rely on this order.
     */
    private ArrayList<View> tabViews = new ArrayList<>();
    /**
     * The adapter reads this same list instance, so any change here must be followed by
     * notifyDataSetChanged on lRecyclerAdapter.
     */
    private List<ChatUserInfo> responses;
    private ResponseAdapter adapter;
    private ResponseContract.ResponsePresenter presenter;
    private Context context = this;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private ProgressDialog progressDialog;
    /**
     * Set on every item tap before a request is submitted; showResult opens the chat with this
     * user.
     */
    private ChatUserInfo selectedUser;
    private ViewLeft leftTab;
    private ViewRight rightTab;
    private ViewMiddle middleTab;
    /**
     * A single query object reused for every load; updateRequest edits it in place.
     */
    private OrderQuery requestParams;
    private String orderNum;
    /**
     * The current user's id, used in the share link. The item click callback has its own userId
     * parameter, which shadows this field inside that callback.
     */
    private String userId = App.getInstance().getUid();

    /**
     * Tab captions; initData replaces them with the stored order's labels when a SendFilter is
     * stored.
     */
    private String ageLabel = "年龄";
    private String sexLabel = "性别";
    private String cityLabel = "来自城市";

    /**
     * An empty string means "no filter". A non-empty value comes from the stored order and locks
     * that tab in initFilterTabs.
     */
    private String ageFilter = "";
    private String sexFilter = "";
    private String cityFilter = "";
    /**
     * Page numbers start at 1. On page 1 the next result replaces the list; on any later page it
     * is appended.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Filters stored with the order, or null when none were stored; tv_reset keeps any filter set
     * here.
     */
    private SendFilter orderInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reponse;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public View getTopView() {
        return spaceView;
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(this);
        ivChooseMenu.setOnClickListener(this);
        ivShareMenu.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        // Created here and handed to the adapter, so both share one list.
        responses = new ArrayList<>();

        adapter = new ResponseAdapter(context, responses);
        adapter.setOnItemClickListener(new ResponseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position, final String userId, final String userIcon, String userName) {
                // Recorded before either branch so that showResult knows whom the chat is with.
                selectedUser = responses.get(position);
                switch (view.getId()) {
                    case R.id.iv_response_userpic: {
                        View contentView = LayoutInflater.from(ReponseActivity.this).inflate(R.layout.user_detail_popu, null);
                        final ImageView goWait = contentView.findViewById(R.id.iv_go_wait);
                        ImageView ivDetailPic = contentView.findViewById(R.id.iv_detail_pic);
                        TextView tvDetailName = contentView.findViewById(R.id.tv_detail_name);
                        TextView tvDetailYearcity = contentView.findViewById(R.id.tv_detail_yearcity);
                        ImageView ivDetailSex = contentView.findViewById(R.id.iv_detail_sex);
                        TextView tvDetailSignature = contentView.findViewById(R.id.tv_detail_signature);
                        TextView tvDetailHappychat = contentView.findViewById(R.id.tv_detail_happychat);
                        TextView tvDetailInterest = contentView.findViewById(R.id.tv_detail_interest);
                        ImageLoader.loadThumbnail(context, selectedUser.getUserImg(), ivDetailPic);
                        tvDetailName.setText(selectedUser.getUserNickName());
                        tvDetailYearcity.setText(selectedUser.getAgeName() + "  " + selectedUser.getCity());
                        final VoiceImageView voiceImage = contentView.findViewById(R.id.iv_voice_play);
                        final TextView voiceTime = contentView.findViewById(R.id.tv_voice_number);
                        // A missing or empty length counts as 0, which hides the voice icon and
                        // its label.
                        int voiceSecs = TextUtils.isEmpty(selectedUser.getVoiceSecs()) ? 0 : Integer.valueOf(selectedUser.getVoiceSecs());
                        voiceTime.setText(voiceSecs == 0 ? "" : voiceSecs + "''");
                        voiceImage.setVisibility(voiceSecs == 0 ? View.INVISIBLE : View.VISIBLE);
                        voiceTime.setVisibility(voiceSecs == 0 ? View.INVISIBLE : View.VISIBLE);
                        // When getIfAutonym is "1" the autonym icons are used; within each pair,
                        // sex "2" picks the woman icon and any other value the man icon.
                        if ("1".equals(selectedUser.getIfAutonym())) {
                            if ("2".equals(selectedUser.getSex())) {
                                ivDetailSex.setImageResource(R.mipmap.autonym_woman);
                            } else {
                                ivDetailSex.setImageResource(R.mipmap.autonym_man);
                            }
                        } else {
                            if ("2".equals(selectedUser.getSex())) {
                                ivDetailSex.setImageResource(R.mipmap.woman);
                            } else {
                                ivDetailSex.setImageResource(R.mipmap.man);
                            }
                        }
                        if (!selectedUser.getTextInf().equals("")) {
                            tvDetailSignature.setText(selectedUser.getTextInf());
                        }
                        tvDetailHappychat.setText("愉快聊天  " + selectedUser.getHpNum() + "(" + selectedUser.getHpRate() + "%)");
                        tvDetailInterest.setText("特点：" + selectedUser.getHobbyTopic());
                        goWait.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens a blocking dialog that showResult dismisses. The userId
                                // sent is the callback parameter, i.e. the tapped row's user, not
                                // the field.
                                progressDialog = ProgressDialog.show(context, null, "正在连接对方，请稍后···");
                                presenter.submitResponse(orderNum, userId);
                            }
                        });
                        final String voiceUrl = selectedUser.getVoiceInf();
                        voiceImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty voice URL does nothing; if starting playback throws,
                                // the shared player is stopped.
                                if (!TextUtils.isEmpty(voiceUrl)) {
                                    try {
                                        AudioRecordPlayer.getInstance().startPlay(voiceUrl, new AudioRecordPlayer.PlayCallback() {
                                            @Override
                                            public void onPlayStop() {
                                                voiceImage.stopVoice(R.mipmap.animation_voice_blue_3);
                                            }

                                            @Override
                                            public void onPlayStart() {
                                                voiceImage.playVoice(R.drawable.voice_anim_blue);
                                            }
                                        });
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        AudioRecordPlayer.getInstance().stopPlayer(); //停止播放
                                    }
                                }
                            }
                        });
                        // Kept in the field so onDestroy can dismiss it; the popup's dismiss
                        // listener undoes dimWindow.
                        popupWindow = createFilterPopup(contentView);
                        dimWindow();
                        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        break;
                    }
                    case R.id.iv_response_play:
                        // The play button skips the detail popup and submits straight away.
                        progressDialog = ProgressDialog.show(context, null, "正在连接对方，请稍后···");
                        presenter.submitResponse(orderNum, userId);
                        break;
                }

            }
        });
        lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        lvResponse.setAdapter(lRecyclerAdapter);
        lvResponse.setLayoutManager(new LinearLayoutManager(context));
        lvResponse.addItemDecoration(new RecycleViewDivider(context, 1, DensityUtils.dp2px(10.0F),
                ContextCompat.getColor(context, R.color.color_e5e5e5)));
        lvResponse.setPullRefreshEnabled(true);
        lvResponse.setLoadMoreEnabled(true);
        lvResponse.setRefreshProgressStyle(22);
        lvResponse.setLoadingMoreProgressStyle(7);
        lvResponse.setLoadingMoreProgressStyle(22);
        lvResponse.setHeaderViewColor(
                R.color.color_6148B2,
                R.color.color_666666,
                android.R.color.white);
        lvResponse.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，再试一次吧");
        // Both callbacks end in presenter.loadResponses; showResponses then calls refreshComplete
        // to stop the indicator.
        lvResponse.setOnLoadMoreListener(this);
        lvResponse.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        presenter = new ResponsePresenterImpl();
        presenter.attachView(this);
        // getStringExtra gives null when the extra is absent; onOrderEvent checks for an empty
        // value before comparing.
        orderNum = getIntent().getStringExtra("orderNum");
        // A stored SendFilter replaces both the captions and the filter values; any non-empty
        // value then locks its tab.
        orderInfo = (SendFilter) PrefsObjectStore.getObject("orderInfo", "orderInfo");
        if (orderInfo != null) {
            ageLabel = orderInfo.getAgeContent();
            sexLabel = orderInfo.getSexContent();
            cityLabel = orderInfo.getCityName();
            ageFilter = orderInfo.getSendAge();
            sexFilter = orderInfo.getSendSex();
            cityFilter = orderInfo.getSendCity();
        }
        // Paging is sent as strings, so the first request always asks for page 1 with 20 rows.
        requestParams = new OrderQuery(orderNum, ageFilter, sexFilter, cityFilter, "" + pageIndex, "" + pageSize);
        presenter.loadResponses(requestParams);
        // Runs after the filters are read, because the captions and enabled states depend on them.
        initFilterTabs();
        presenter.loadDetail(orderNum);
    }

    private void initFilterTabs() {
        leftTab = new ViewLeft(this);
        rightTab = new ViewRight(this);
        middleTab = new ViewMiddle(this);
        tabViews.add(leftTab);
        tabViews.add(middleTab);
        tabViews.add(rightTab);

        ArrayList<String> tabCaptions = new ArrayList<>();
        tabCaptions.add(ageLabel);
        tabCaptions.add(sexLabel);
        tabCaptions.add(cityLabel);
        // A tab is enabled only when its filter is empty, so a filter fixed by the order cannot be
        // changed.
        expandtabView.setEnable(TextUtils.isEmpty(ageFilter), TextUtils.isEmpty(sexFilter), TextUtils.isEmpty(cityFilter));
        expandtabView.setupTabs(tabCaptions, tabViews);
        expandtabView.setTabText(tabCaptions.get(0), 0);
        expandtabView.setTabText(tabCaptions.get(1), 1);
        expandtabView.setTabText(tabCaptions.get(2), 2);
        // Reset is shown while at least one filter is free; when all three are fixed there is
        // nothing to reset.
        boolean visible = TextUtils.isEmpty(ageFilter) || TextUtils.isEmpty(sexFilter) || TextUtils.isEmpty(cityFilter);
        tvReset.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Connects each tab's selection to a reload of page 1 with that filter. It is called from the
     * choose-menu click.
     */
    private void attachFilterTabListeners() {

        leftTab.setOnSelectListener(new ViewLeft.OnSelectListener() {

            @Override
            public void onSelect(String showText, String age) {
                selectFilterTab(leftTab, age);
                pageIndex = 1;
                // Choosing "不限" clears the age filter; any other text is sent as it is.
                age = age.equals("不限") ? "" : age;
                updateRequest(null, age, null);
                presenter.loadResponses(requestParams);
            }
        });

        middleTab.setOnSelectListener(new ViewMiddle.MiddleSelectListener() {
            @Override
            public void onSelect(String showText, String sex) {
                selectFilterTab(middleTab, sex);
                // Maps the choice to the request's sex code: "不限" gives "", "男" gives "1",
                // anything else gives "2", the code the rows show with the woman icon.
                sex = "不限".equals(sex) ? "" : "男".equals(sex) ? "1" : "2";
                pageIndex = 1;
                updateRequest(null, null, sex);
                presenter.loadResponses(requestParams);
            }
        });

        rightTab.setOnSelectListener(new ViewRight.RightSelectListener() {
            @Override
            public void onSelect(String first, String last) {
                selectFilterTab(rightTab, first);
                pageIndex = 1;
                // first becomes the tab caption and last is the city value sent.
                updateRequest(last, null, null);
                presenter.loadResponses(requestParams);
            }
        });
    }

    /**
     * Closes the dropdown, then renames the tab only when the text differs; a view that is not one
     * of the three tabs leaves all captions untouched.
     */
    private void selectFilterTab(View target, String text) {
        expandtabView.dismissPopup();
        int tabIndex = indexOfTab(target);
        if (tabIndex >= 0 && !expandtabView.getTabText(tabIndex).equals(text)) {
            expandtabView.setTabText(text, tabIndex);
        }
    }

    /**
     * Compares by identity, so only the exact tab instances added in initFilterTabs are found.
     */
    private int indexOfTab(View tab) {
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i) == tab) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open tab dropdown; the screen is logged and finished only when
        // dismissPopup returns false.
        if (!expandtabView.dismissPopup()) {
            ActionLogger.log(1);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading the detail here restarts the countdown from the returned times each time the
        // screen comes back to the front.
        presenter.loadDetail(orderNum);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases what this screen started: the presenter's view link, the user popup, the
        // countdown and voice playback.
        presenter.detachView();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (tvTime != null) {
            tvTime.stop();
        }
        AudioRecordPlayer.getInstance().stopPlayer(); //停止播放
    }

    @Override
    public void onClick(View v) {
        // null means "leave this filter unchanged" in updateRequest; only tv_reset sets any of
        // them.
        String city = null, age = null, sex = null;
        switch (v.getId()) {

            case R.id.iv_back: {
                onBackPressed();
                break;
            }
            case R.id.iv_choose_menu: {
                // Toggles the filter bar; hiding it also closes any open dropdown.
                if (llChoosePopu.getVisibility() == View.GONE) {
                    llChoosePopu.setVisibility(View.VISIBLE);
                } else {
                    llChoosePopu.setVisibility(View.GONE);
                    expandtabView.dismissPopup();
                }
                // Tab listeners are attached here on each toggle, so tab selections reload the
                // list once this button has been tapped.
                attachFilterTabListeners();
                break;
            }
            case R.id.iv_share_menu: {
                // The shared page link carries this user's id and the order number.
                ShareUtils.shareWebPageInBoard(this,
                        R.mipmap.ic_send_order,
                        "https://m.share.example/h5/html/send_order.html?userId=" + userId + "&orderNo=" + orderNum,
                        getResources().getString(R.string.order_share_title),
                        getResources().getString(R.string.order_share_content));
                break;
            }
            case R.id.tv_reset: {
                // only filters that the order itself did not fix are reset
                if (orderInfo == null || TextUtils.isEmpty(orderInfo.getSendAge())) {
                    age = "";
                    expandtabView.setTabText("年龄", 0);
                }
                if (orderInfo == null || TextUtils.isEmpty(orderInfo.getSendSex())) {
                    sex = "";
                    expandtabView.setTabText("性别", 1);
                }
                if (orderInfo == null || TextUtils.isEmpty(orderInfo.getSendCity())) {
                    city = "";
                    expandtabView.setTabText("来自城市", 2);
                }
                // Clearing uses "", not null, so updateRequest overwrites those filters.
                pageIndex = 1;
                updateRequest(city, age, sex);
                presenter.loadResponses(requestParams);
                break;
            }
        }
    }

    /**
     * null keeps the current value and "" clears it, so updateRequest(null, "", null) clears only
     * the age filter. pageIndex is copied on every call, so callers set it first.
     */
    private void updateRequest(String city, String age, String sex) {
        if (city != null) {
            requestParams.setSendCity(city);
        }
        if (age != null) {
            requestParams.setSendAge(age);
        }
        if (sex != null) {
            requestParams.setSendSex(sex);
        }
        requestParams.setPageIndex("" + pageIndex);
    }

    @Override
    public void showResponses(List<ChatUserInfo> data) {
        // Called before the data checks so the refresh or load-more indicator stops even when a
        // page is empty.
        lvResponse.refreshComplete(pageSize);
        if (data != null && !data.isEmpty()) {
            // Page 1 (a refresh or a new filter) replaces the rows; later pages append.
            if (pageIndex == 1) {
                responses.clear();
                responses.addAll(data);
            } else {
                responses.addAll(data);
            }
            lRecyclerAdapter.notifyDataSetChanged();
            // Shows the number of responses listed: a second page of 5 after 20 rows shows 25.
            tvResponseNumber.setText("" + responses.size());
        } else if (pageIndex == 1) {
            // An empty or null first page clears the whole list; a later empty page keeps it.
            if (responses != null) {
                responses.clear();
                lRecyclerAdapter.notifyDataSetChanged();
            }
            tvResponseNumber.setText("" + 0);
            showToast("暂时无人接单");
        }
    }

    @Override
    public void showResult(BaseResponse result) {
        DebugLog.error("RongIMClient ==> Connection == status==" + RongIM.getInstance().getCurrentConnectionStatus());
        // The dialog opened before submitResponse is closed on any result; on failure the screen
        // stays open.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (result.isSuccess()) {
            // Opens the chat with the user recorded at tap time and this order number, then leaves
            // this screen.
            App.getInstance().openPrivateChat(this, selectedUser.getUserId(), selectedUser.getUserNickName(), orderNum, "1", "1");
            finish();
        }
    }

    @Override
    public void showDetail(OrderDetailInfo order) {
        // count down what is left of the 300 seconds since the order was created
        long delay = Long.valueOf(order.getCurrTime()) - Long.valueOf(order.getCreateTime());
        // Example: created at 1000 and now 1090 gives a delay of 90, so 210 seconds remain. With
        // no time left the timer is not started and the screen closes.
        if (5 * 60 - delay > 0) {
            // Stopping first lets a repeat call from onResume restart the countdown with the fresh
            // remainder.
            tvTime.stop();
            tvTime.setTimes(5 * 60 - delay);
            tvTime.start();
        } else {
            onBackPressed();
        }
        tvTime.setOnTimeCompleteListener(new TimeButton.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                // An open tab dropdown is closed first, so onBackPressed then finishes the screen.
                expandtabView.dismissPopup();
                ReponseActivity.this.onBackPressed();
                log("finish res");
            }
        });
        tvChooseEmotion.setText(order.getTopicName());
        tvChooseThankfee.setText(order.getAddGxFee() + " 元");
        tvChooseAddmoney.setText(order.getAddFjFee() + " 元");
    }

    /**
     * Builds a focusable popup that closes on touches outside it and restores full window opacity
     * when dismissed, undoing dimWindow.
     */
    private PopupWindow createFilterPopup(View contentView) {
        PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置非PopupWindow区域可触摸
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // 使其聚集
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        return popupWindow;
    }

    /**
     * Dims the activity window to 70% opacity while the user popup is open.
     */
    private void dimWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share SDK so that shares started from the share
        // button can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(ValueHolder<OrderInfo> event) {
        // Reacts only to events for this order whose msgid is "32" or "40", and reloads page 1
        // with the current filters.
        if ((event.getValue() != null) || (event.getValue() != null && event.getValue() instanceof OrderInfo)) {
            if (!TextUtils.isEmpty(orderNum) && event.getValue().getOrderNo().equals(orderNum)) {
                if (event.getValue().getMsgid().equals("32") || event.getValue().getMsgid().equals("40")) {
                    pageIndex = 1;
                    updateRequest(null, null, null);
                    presenter.loadResponses(requestParams);
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The page advances only when at least a full page is listed. With 15 rows it reloads page
        // 1, which showResponses treats as a replacement; with 20 rows it fetches page 2 and
        // appends it.
        if (responses.size() >= pageSize) {
            pageIndex += 1;
        }
        updateRequest(null, null, null);
        presenter.loadResponses(requestParams);
    }

    @Override
    public void onRefresh() {
        // Keeps all filters and only restarts from page 1.
        pageIndex = 1;
        updateRequest(null, null, null);
        presenter.loadResponses(requestParams);
    }
}
