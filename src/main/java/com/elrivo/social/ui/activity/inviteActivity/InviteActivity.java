/*
 * Shows the invitations sent to the user as a pull-to-refresh list, filtered by age, sex, city and
 * a priority flag picked from a tabbed drop-down. Each filter choice is stored in one of four
 * string fields, and applyFilters copies them onto the single SendFilterRequest just before
 * presenter.loadInvites. The presenter answers through showInvites, which refills the shared
 * orders list and the title count. A load also starts on resume, refresh, load-more, a tap on a
 * row's countdown view and some order events. Tapping a row's child view opens a detail popup
 * whose accept button calls ApiClient and then opens a private chat, while tapping the whole row
 * opens RefuseOrAcceptActivity.
 */
package com.elrivo.social.ui.activity.inviteActivity;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler.ApiException;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.im.OrderInfo;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.PagedList;
import com.elrivo.social.model.SendFilterRequest;
import com.elrivo.social.model.TopicUserInfo;
import com.elrivo.social.model.ValueHolder;
import com.elrivo.social.ui.activity.refuseOrAcceptActivity.RefuseOrAcceptActivity;
import com.elrivo.social.utils.ActionLogger;
import com.elrivo.social.utils.AudioRecordPlayer;
import com.elrivo.social.utils.DensityUtils;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.ExpandTabView2;
import com.elrivo.social.view.RecycleViewDivider;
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

public class InviteActivity extends BaseActivity implements View.OnClickListener, InviteContract.View2, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.invite_dropmenu)
    ExpandTabView2 inviteDropmenu;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.base_bar_right)
    TextView baseBarRight;
    @BindView(R.id.base_bar_layout)
    RelativeLayout baseBarLayout;
    @BindView(R.id.activity_invite)
    LinearLayout activityInvite;
    @BindView(R.id.lv_invite)
    LRecyclerView lvInvite;
    @BindView(R.id.ev_no_data)
    EmptyView emptyView;
    private InviteAdapter adapter;
    /**
     * Each view's index in this list is the tab index that selectFilterItem relabels, so its order
     * must match the tabTitles order in initFilterMenu.
     */
    private ArrayList<View> filterViews = new ArrayList<>();
    private ViewMiddle2 ageFilterView;
    private ViewMiddle2 sexFilterView;
    private ViewRight2 cityFilterView;
    private PopupWindow popupWindow;
    /**
     * An empty TextView used as the content of the fourth tab. Its click listener does nothing.
     */
    private TextView placeholderView;
    /**
     * Given to the adapter in initInviteList. Positions from both row-click listeners index into
     * it, and showInvites refills this same instance instead of replacing it.
     */
    private List<TopicUserInfo> orders;
    private PopupWindow detailPopupWindow;
    private SendFilterRequest sendFilterRequest;
    /**
     * The four filter values start empty. "不限" puts age and sex back to empty. priority becomes
     * "1" or "0" only through tab buttons 3 and 4.
     */
    private String sex = "";
    private String age = "";
    private String city = "";
    private String priority = "";
    private InviteContract.Presenter presenter;
    @BindView(R.id.space_view)
    View spaceView;
    private ProgressDialog progressDialog;

    /**
     * Runs right before every filter-driven load so the shared request holds the latest four
     * values. It does nothing while sendFilterRequest is still null, that is, before initView
     * creates it.
     */
    private void applyFilters() {
        if (sendFilterRequest != null) {
            sendFilterRequest.setSendAge(age);
            sendFilterRequest.setSendSex(sex);
            sendFilterRequest.setSendCity(city);
            sendFilterRequest.setIfOrder(priority);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public View getTopView() {
        return spaceView;
    }

    private LRecyclerViewAdapter recyclerAdapter;

    @Override
    public void initView() {
        presenter = new InvitePresenter();
        presenter.attachView(this);
        // Built from the four empty starting values. This one instance is changed in place and
        // sent on every load.
        sendFilterRequest = new SendFilterRequest(age, sex, city, priority);
        // Shows a zero count until the first showInvites replaces it with the real one.
        baseBarTitle.setText("0 份邀约单");
        emptyView.setType(0);
        emptyView.setContent("暂时还无人邀约");
        initInviteList();
        lvInvite.setEmptyView(emptyView);
        lvInvite.setLayoutManager(new LinearLayoutManager(context));
        // The divider height is 10dp, converted to pixels with DensityUtils.
        lvInvite.addItemDecoration(new RecycleViewDivider(context, 1, DensityUtils.dp2px(10.0F), ContextCompat.getColor(context, R.color.color_e5e5e5)));
        lvInvite.setPullRefreshEnabled(true);
        lvInvite.setLoadMoreEnabled(true);
        lvInvite.setRefreshProgressStyle(22);
        lvInvite.setLoadingMoreProgressStyle(7);
        lvInvite.setLoadingMoreProgressStyle(22);
        lvInvite.setHeaderViewColor(
                R.color.color_6148B2,
                R.color.color_666666,
                android.R.color.white);

        lvInvite.setFooterViewHint(
                "拼命加载中",
                "已经全部为你呈现了",
                "网络不给力啊，再试一次吧");
        lvInvite.setOnLoadMoreListener(this);
        lvInvite.setOnRefreshListener(this);
        ivGoback.setOnClickListener(this);
        ageFilterView = new ViewMiddle2(this, true);
        sexFilterView = new ViewMiddle2(this, false);
        cityFilterView = new ViewRight2(this);
        ageFilterView.setOnSelectListener(new ViewMiddle2.OnSelectListener() {
            @Override
            public void onSelect(String text, String value) {
                // The tab label is updated first. The filter value and the reload follow.
                selectFilterItem(ageFilterView, value);
                // The literal "不限" clears the age filter. Any other value is sent unchanged.
                if (value.equals("不限")) {
                    age = "";
                } else {
                    age = value;

                }
                applyFilters();
                presenter.loadInvites(sendFilterRequest);
            }
        });
        sexFilterView.setOnSelectListener(new ViewMiddle2.OnSelectListener() {
            @Override
            public void onSelect(String text, String value) {
                selectFilterItem(sexFilterView, value);
                // "男" becomes "1" and "女" becomes "2", the same codes showInviteDetail checks,
                // where "1" picks the man icons. Any other value leaves sex as it was.
                if (value.equals("不限")) {
                    sex = "";
                } else {
                    if ("男".equals(value)) {
                        sex = "1";

                    } else if ("女".equals(value)) {
                        sex = "2";
                    }

                }
                applyFilters();
                presenter.loadInvites(sendFilterRequest);
            }
        });

        cityFilterView.setOnSelectListener(new ViewRight2.OnRightSelectListener() {
            @Override
            public void onSelect(String city, String cityName) {
                // The first argument is stored as the filter value and the second is shown on the
                // tab. The field is qualified with InviteActivity.this because the parameter named
                // city hides it.
                selectFilterItem(cityFilterView, cityName);
                InviteActivity.this.city = city;
                applyFilters();
                presenter.loadInvites(sendFilterRequest);
            }
        });

        placeholderView = new TextView(this);
        placeholderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // cancelAll removes every notification this app is showing when the screen is set up.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        // Must run after the three filter views and placeholderView exist, because it puts them
        // into filterViews.
        initFilterMenu();
    }

    private void initInviteList() {
        // Current time in whole seconds as a string. For example, 1700000000123 ms becomes
        // "1700000000". showInvites replaces it with the server's time.
        String currentTime = System.currentTimeMillis() / 1000 + "";
        orders = new ArrayList<>();
        adapter = new InviteAdapter(context, orders, currentTime);
        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        lvInvite.setAdapter(recyclerAdapter);
        adapter.setItemClickListener(new InviteAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on the countdown view reloads the list, but only if it already has rows.
                // Any other child view opens the detail popup anchored at that view.
                if (view.getId() == R.id.timedown_order) {
                    if (orders == null || orders.size() == 0) return;
                    presenter.loadInvites(sendFilterRequest);
                } else {
                    showInviteDetail(view, orders.get(position));
                }
            }
        });
        // Whole-item taps open RefuseOrAcceptActivity, while the adapter listener above handles
        // taps on child views. The item goes as a Serializable extra (TopicUserInfo implements it).
        recyclerAdapter.setOnItemClickListener(new com.github.jdsjlzx.interfaces.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(InviteActivity.this, RefuseOrAcceptActivity.class);
                // TopicUserInfo goes as a Serializable extra, and the adapter's current time goes
                // along with it.
                intent.putExtra("inviteData", orders.get(position));
                intent.putExtra("currentTime", adapter.getCurrentTime());
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        // Every return to the screen reloads with the current filters, which refills the list that
        // onStop emptied through adapter.clearAndNotify.
        presenter.loadInvites(sendFilterRequest);
        super.onResume();
    }

    @Override
    protected void onStop() {
        adapter.clearAndNotify();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the list and never appends to it. A null page or a null list empties it, shows "0
     * 份邀约单" and reports 0 to refreshComplete. With three items, the title reads "3 份邀约单",
     * refreshComplete gets 3 and the adapter takes the page's currTime.
     */
    @Override
    public void showInvites(PagedList<TopicUserInfo> values) {
        int count = 0;
        orders.clear();
        if (values != null && values.getList() != null) {
            count = values.getList().size();
            orders.addAll(values.getList());
            adapter.setCurrentTime(values.getCurrTime());
            lvInvite.refreshComplete(values.getList().size());
        } else {
            lvInvite.refreshComplete(0);
        }
        baseBarTitle.setText(count + " 份邀约单");
        adapter.notifyDataSetChanged();
    }


    /**
     * Builds a new popup on each call, and detailPopupWindow always points to the latest one. The
     * accept button, the profile fields and voice playback are all wired to the given data.
     */
    private void showInviteDetail(View anchorView, final TopicUserInfo data) {
        final View contentView = LayoutInflater.from(InviteActivity.this).inflate(R.layout.user_detail_popu, null);
        final ViewHolder holder = new ViewHolder(contentView);
        holder.ivGoWait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = ProgressDialog.show(context, null, "正在接受对方邀请，请稍后···");

                // The app-wide invite count never drops below zero: 3 becomes 2, and 0 stays 0. It
                // is lowered before the request is sent.
                int inviteCount = App.getInstance().getInviteCount();
                if (inviteCount > 0) {
                    inviteCount--;
                }
                App.getInstance().setInviteCount(inviteCount);
                OrderNoRequest request = new OrderNoRequest(data.getOrderNo());
                ApiClient.getInstance().acceptInvitation(request, new BaseObserver<BaseResponse>() {
                    @Override
                    public void onApiError(ApiException ex) {
                        dismissProgress();
                    }

                    @Override
                    protected void showLoading() {
                    }

                    @Override
                    protected void hideLoading() {

                    }

                    @Override
                    protected void onSuccess(BaseResponse response) {
                        dismissProgress();
                        // On success it opens a private chat with the sender and closes the popup
                        // if it is showing. finish() then ends this screen. A response that fails
                        // shows the server's message as a toast, and the screen stays open.
                        if (response.isSuccess()) {
                            App.getInstance().openPrivateChat(InviteActivity.this, data.getUserId(), data.getUserNickName(), data.getOrderNo(), "2", "2");
                            if (detailPopupWindow != null && detailPopupWindow.isShowing()) {
                                detailPopupWindow.dismiss();
                            }
                            finish();
                        } else {
                            showToast(response.getMessage());
                        }
                    }
                });
            }
        });

        ImageLoader.loadThumbnail(context, data.getUserImg(), holder.ivDetailPic);
        holder.tvDetailName.setText(data.getUserNickName());
        holder.tvDetailYear.setText(data.getAgeName() + " " + data.getCity());

        // Two flags choose the icon. ifAutonym "1" picks the autonym_ variants, and sex "1" picks
        // man, with any other value picking woman. For example, ifAutonym "0" with sex "2" gives
        // R.mipmap.woman.
        if ("1".equals(data.getIfAutonym())) {
            if ("1".equals(data.getSex())) {
                holder.ivDetailSex.setImageResource(R.mipmap.autonym_man);
            } else {
                holder.ivDetailSex.setImageResource(R.mipmap.autonym_woman);
            }
        } else {
            if ("1".equals(data.getSex())) {
                holder.ivDetailSex.setImageResource(R.mipmap.man);
            } else {
                holder.ivDetailSex.setImageResource(R.mipmap.woman);
            }
        }

        // For example, hpNum 12 and hpRate 95 display as "愉快聊天  12(95%)".
        holder.tvDetailHappychat.setText("愉快聊天  " + data.getHpNum() + "(" + data.getHpRate() + "%)");
        // An empty signature or hobby text leaves the view's text as the layout defines it.
        if (!"".equals(data.getTextInf())) {
            holder.tvDetailSignature.setText(data.getTextInf());
        }
        if (!"".equals(data.getHobbyTopic())) {
            holder.tvDetailInterest.setText("特点:" + data.getHobbyTopic());
        }
        holder.tvVoiceNumber.setText(data.getVoiceSecs() + "''");
        // Checked once here and used in both places below. INVISIBLE hides the voice icon and its
        // seconds but keeps their space in the layout.
        final boolean empty = TextUtils.isEmpty(data.getVoiceInf());
        holder.ivVoicePlay.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        holder.tvVoiceNumber.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        holder.ivVoicePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!empty) {
                    try {
                        // The callbacks switch the icon between its animation and its still frame.
                        // If startPlay throws IOException, the player is stopped.
                        AudioRecordPlayer.getInstance().startPlay(data.getVoiceInf(), new AudioRecordPlayer.PlayCallback() {
                            @Override
                            public void onPlayStop() {
                                holder.ivVoicePlay.stopVoice(R.mipmap.animation_voice_blue_3);
                            }

                            @Override
                            public void onPlayStart() {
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
        // createPopupWindow also stores the window in the popupWindow field. dimWindow lowers
        // window alpha to 0.7, and the dismiss listener sets it back to 1.
        detailPopupWindow = createPopupWindow(contentView);
        dimWindow();
        detailPopupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Does nothing when no dialog exists or when the dialog is already gone.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /* 初始化过滤条件的数据(筛选菜单) */
    private void initFilterMenu() {
        // The list is cleared first so that a repeat call doesn't add the views twice. Add order
        // sets tab indices 0 to 3: age, sex, city, placeholder.
        filterViews.clear();
        filterViews.add(ageFilterView);
        filterViews.add(sexFilterView);
        filterViews.add(cityFilterView);
        filterViews.add(placeholderView);
        ArrayList<String> tabTitles = new ArrayList<>();
        tabTitles.add("年龄");
        tabTitles.add("性别");
        tabTitles.add("来自城市");
        tabTitles.add("豪单");
        inviteDropmenu.initTabs(tabTitles, filterViews, 1);
        inviteDropmenu.setTabText(tabTitles.get(0), 0);
        inviteDropmenu.setTabText(tabTitles.get(1), 1);
        inviteDropmenu.setTabText(tabTitles.get(2), 2);
        inviteDropmenu.setTabText(tabTitles.get(3), 3);
        // Button 3 sets priority "1" and button 4 sets "0". Any other position leaves priority as
        // it is but still reloads.
        inviteDropmenu.setOnButtonClickListener(new ExpandTabView2.OnButtonClickListener() {
            @Override
            public void onButtonClick(int titlePosition) {
                if (titlePosition == 3) {
                    priority = "1";
                } else if (titlePosition == 4) {
                    priority = "0";
                }
                applyFilters();
                presenter.loadInvites(sendFilterRequest);
            }
        });
    }

    /* 过滤选择条(筛选菜单) */
    private void selectFilterItem(View filterView, String text) {
        // The drop-down is closed first. A view missing from filterViews gives -1 and leaves the
        // labels alone, and a label is rewritten only when it differs.
        inviteDropmenu.hidePopup();
        int position = indexOfFilterView(filterView);
        if (position < 0) return;
        if (!inviteDropmenu.getTabText(position)
                .equals(text)) inviteDropmenu
                .setTabText(text, position);
    }

    /**
     * Matches by identity (==), not equals, so only the exact instances added in initFilterMenu
     * are found.
     */
    private int indexOfFilterView(View filterView) {
        for (int i = 0; i < filterViews.size(); i++) {
            if (filterViews.get(i) == filterView) return i;
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // When hidePopup returns true, back only closes the drop-down. When it returns false, the
        // action is logged and the screen finishes.
        if (!inviteDropmenu.hidePopup()) {
            ActionLogger.log(0);
            finish();
        }
    }

    /**
     * Focusable and outside-touchable. Dismissing the window restores full window alpha, which
     * undoes dimWindow.
     */
    private PopupWindow createPopupWindow(View view) {
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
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
     * Holds the detail popup's views, bound by ButterKnife when the holder is constructed on the
     * inflated popup layout.
     */
    static class ViewHolder {
        @BindView(R.id.iv_detail_pic)
        CircleImg ivDetailPic;
        @BindView(R.id.iv_detail_sex)
        ImageView ivDetailSex;
        @BindView(R.id.tv_detail_name)
        TextView tvDetailName;
        @BindView(R.id.tv_detail_yearcity)
        TextView tvDetailYear;
        @BindView(R.id.tv_detail_happychat)
        TextView tvDetailHappychat;
        @BindView(R.id.tv_detail_interest)
        TextView tvDetailInterest;
        @BindView(R.id.tv_detail_signature)
        TextView tvDetailSignature;
        @BindView(R.id.iv_voice_play)
        VoiceImageView ivVoicePlay;
        @BindView(R.id.tv_voice_number)
        TextView tvVoiceNumber;
        @BindView(R.id.iv_go_wait)
        ImageView ivGoWait;
        @BindView(R.id.rl)
        RelativeLayout rl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void dimWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Stops any voice clip from the detail popup so it doesn't keep playing after the screen
        // is gone.
        AudioRecordPlayer.getInstance().stopPlayer();
    }

    @Override
    public void onRefresh() {
        presenter.loadInvites(sendFilterRequest);
    }

    /**
     * Sends the same request as refresh, with no page parameter. Since showInvites replaces the
     * list, load-more re-fetches and redraws the whole filtered list.
     */
    @Override
    public void onLoadMore() {
        presenter.loadInvites(sendFilterRequest);
    }

    /**
     * Runs on the main thread. It returns early on a null value and reloads only for msgid "41",
     * "33" or "40".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(ValueHolder<OrderInfo> orderInfoValueHolder) {
        if (orderInfoValueHolder.getValue() == null || (orderInfoValueHolder.getValue() != null && !(orderInfoValueHolder.getValue() instanceof OrderInfo))) {
            return;
        }
        String msgid = orderInfoValueHolder.getValue().getMsgid();
        if (msgid.equals("41") || msgid.equals("33") || msgid.equals("40")) {
            presenter.loadInvites(sendFilterRequest);
        }
    }
}
