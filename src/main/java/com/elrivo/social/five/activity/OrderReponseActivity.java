/*
 * Shows the responders to one order in a paged, pull-to-refresh list, with a 300-second countdown
 * and progress bar derived from the order's times, and lets the user agree to chat with a
 * responder. initView reads the order number and share flag from the intent and wires the list,
 * the agree dialog and the item clicks. initData creates the OrderPresenter and asks it for the
 * order and the first page. onOrderLoaded starts the countdown, and onResponsesLoaded merges each
 * page into the shared list. Refresh, load-more and matching order events reload through one
 * RequestParams whose page updateRequest rewrites. A successful onAgreeResult opens the chat and
 * closes this screen, and onDestroy disposes the timer subscriptions.
 */
package com.elrivo.social.five.activity;

import android.app.ProgressDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.base.FiveBaseActivity;
import com.elrivo.social.bean.EventMessage;
import com.elrivo.social.bean.OrderDetail;
import com.elrivo.social.bean.RequestParams;
import com.elrivo.social.bean.UserConfig;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.five.adapter.ResponseAdapter;
import com.elrivo.social.five.contract.OrderContract;
import com.elrivo.social.five.presenter.OrderPresenter;
import com.elrivo.social.im.ImMessage;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.utils.DensityUtil;
import com.elrivo.social.utils.Logger;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.CircularProgressBar2;
import com.elrivo.social.view.RecycleViewDivider;
import com.elrivo.social.view.TimeButton;
import com.elrivo.social.view.UserDetailCardView;
import com.elrivo.social.view.dialog.AgreeChatDialog;
import com.elrivo.social.view.widget.ShareHelper;
import com.elrivo.social.view.widget.TagPopup;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单应答列表
 */
public class OrderReponseActivity extends FiveBaseActivity implements OrderContract.OrderView, UserDetailCardView.AgreeChatListener, OnLoadMoreListener, OnRefreshListener {

    /**
     * Created in initData; the paging callbacks, item clicks and onAgree all call into it
     * afterwards.
     */
    OrderPresenter orderPresenter;
    @BindView(R.id.lv_response)
    LRecyclerView lvResponse;
    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * Backs responseAdapter; it is changed in place and every change is announced through
     * lRecyclerAdapter.
     */
    List<UserInfo> responses;
    private ResponseAdapter responseAdapter;
    @BindView(R.id.activity_reponse)
    FrameLayout mFrameLayout;

    @BindView(R.id.iv_chatabout_pic)
    CircleImg ivChataboutPic;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.tv_remainingtime)
    TimeButton tvRemainingtime;
    @BindView(R.id.tv_choose_addmoney)
    TextView tvChooseAddmoney;
    @BindView(R.id.tv_choose_thankfee)
    TextView tvChooseThankfee;
    @BindView(R.id.tv_response_number)
    TextView tvResponseNumber;
    @BindView(R.id.custom_progress)
    CircularProgressBar2 customProgress;
    @BindView(R.id.img_check)
    ImageView ImgCheck;
    @BindView(R.id.iv_share_menu)
    ImageView ivShareMenu;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.txt_check)
    TextView txtcheck;
    /**
     * Read from the intent; if it is missing or empty, onOrderEvent ignores every event.
     */
    String orderNum;
    /**
     * Set on any item tap and used by onAgreeResult as the chat partner.
     */
    UserInfo selectedResponse;
    ProgressDialog progressDialog;

    private long remainingSeconds;    // 剩余秒数
    int elapsedSeconds;                     // 记录自定义 CountDown 进度
    Disposable timerSubscription;

    AgreeChatDialog agreeDialog;          //同意单聊
    private OrderDetail orderDetail;
    public TagPopup tagPopup;
    /**
     * May be null; the voice icon is then hidden, and onAgreeResult reads its type.
     */
    private UserConfig userInfo;

    ShareHelper shareHelper;
    private String shareFlag;   //分享


    @Override
    public void initView() {
        setupRootLayout(mFrameLayout);
        orderNum = getIntent().getStringExtra("orderNum");
        shareFlag = getIntent().getStringExtra("isShare");
        responses = new ArrayList<>();
        responseAdapter = new ResponseAdapter(context, responses);
        lRecyclerAdapter = new LRecyclerViewAdapter(responseAdapter);
        lvResponse.setAdapter(lRecyclerAdapter);
        lvResponse.setLayoutManager(new LinearLayoutManager(context));
        lvResponse.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, DensityUtil.dp2px(10.0F), ContextCompat.getColor(context, R.color.color_e5e5e5)));

        lvResponse.setPullRefreshEnabled(true);
        lvResponse.setLoadMoreEnabled(true);

        lvResponse.setRefreshProgressStyle(22);
        lvResponse.setLoadingMoreProgressStyle(7);
        lvResponse.setLoadingMoreProgressStyle(22);
        lvResponse.setHeaderViewColor(R.color.color_6148b2, R.color.color_666666, android.R.color.white);
        lvResponse.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，再试一次吧");
        lvResponse.setOnLoadMoreListener(this);
        lvResponse.setOnRefreshListener(this);
        agreeDialog = new AgreeChatDialog(this);
        shareHelper = new ShareHelper(this, orderNum);
        agreeDialog.setOnClickAgreeChatListener(this);
        // selectedResponse is replaced before the switch, so a tap on any other child view also
        // changes the chat target.
        responseAdapter.setOnItemClickListener((view, position, targetId, unusedFirst, unusedSecond) -> {
            selectedResponse = responses.get(position);
            switch (view.getId()) {
                case R.id.iv_response_userpic:
                    // Remembered so that a later page load can close the dialog when this user is
                    // no longer listed.
                    dialogUserId = responses.get(position).getUserId();
                    agreeDialog.show(view, selectedResponse, elapsedSeconds);
                    break;
                case R.id.iv_response_play:
                    // The progress dialog stays up until onAgreeResult dismisses it.
                    progressDialog = ProgressDialog.show(context, null, "正在连接对方，请稍后···");
                    orderPresenter.agreeChat(orderNum, targetId);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void initData() {
        userInfo = App.getInstance().getUserConfig();
        orderPresenter = new OrderPresenter(this);
        orderPresenter.loadOrder(orderNum);
        if (userInfo != null) {
            userName = userInfo.getName();
            userAvatar = userInfo.getAvatar();
        }
        // Page and size are sent as strings, starting at "1" and "20"; without a user config the
        // name and avatar stay empty strings.
        requestParams = new RequestParams(orderNum, userName, userAvatar, "", "" + pageIndex, "" + pageSize);
        orderPresenter.loadResponses(requestParams);
        ImageLoader.loadImage(this, App.getInstance().getUserDetail().getUserImg(), ivChataboutPic);
        // The voice icon shows only when a config exists and its type is not "0".
        if (userInfo == null || "0".equals(userInfo.getType())) {
            imgVoice.setVisibility(View.GONE);
        } else {
            imgVoice.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void bindListeners() {
        //分享按钮
        ivShareMenu.setOnClickListener(view -> shareHelper.share(lvResponse, orderNum));
        ivBack.setOnClickListener(view -> {
            finish();
            overridePendingTransition(0, R.anim.bottom_end);
        });

        // The icon and the text both open a new filter popup anchored on the icon; only the latest
        // one is kept for dismissal.
        ImgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tagPopup = new TagPopup(ImgCheck, OrderReponseActivity.this, false, userInfo);

            }
        });
        txtcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tagPopup = new TagPopup(ImgCheck, OrderReponseActivity.this, false, userInfo);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_reponse;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消所有事件
        compositeDisposable.dispose();
        if (tagPopup != null) {
            tagPopup.dismiss();
        }
    }

    /**
     * Ticks every second from the start on the main thread, draws elapsedSeconds and then counts
     * it up, stopping at 300; starting from 120, the ticks draw 120 through 300, which is 181
     * ticks.
     */
    private void startTimer() {
        compositeDisposable.add(timerSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> {
            customProgress.setProgress(elapsedSeconds);
            if (elapsedSeconds == 300) {
                timerSubscription.dispose();
            } else {
                elapsedSeconds++;
            }
        }));
    }

    public void startCountdown() {
        // Both times arrive as strings and must parse as longs, or Long.valueOf throws
        // NumberFormatException.
        long lastTime = Long.valueOf(orderDetail.getLastTime());
        long registerTime = Long.valueOf(orderDetail.getRegisterTime());
        // Example: last time 1000 and register time 880 give 120 used and 180 remaining, so
        // elapsedSeconds becomes 120. With 300 or more used, the countdown doesn't start,
        // remainingSeconds keeps its previous value (initially 0) and the bar starts at 300.
        long usedSeconds = lastTime - registerTime;
        long totalSeconds = 300;
        if (totalSeconds - usedSeconds > 0) {
            tvRemainingtime.setTimes(totalSeconds - usedSeconds);
            remainingSeconds = (totalSeconds - usedSeconds);
            tvRemainingtime.start();
        }
        // When the countdown button reaches zero, the screen closes.
        tvRemainingtime.setOnTimeCompleteListener(this::finish);
        elapsedSeconds = (int) totalSeconds - (int) remainingSeconds;
        // 开启计时
        startTimer();
    }

    @Override
    public void setDataCallback(OrderContract.DataCallback callback) {
    }

    @Override
    public void onOrderLoaded(OrderDetail order) {

        // Stored first because startCountdown reads it.
        orderDetail = order;
        startCountdown();
        txtContent.setText(order.getContent());
        // Both fees are shown as given, prefixed with a yen sign.
        tvChooseThankfee.setText("¥ " + order.getThankFee());
        tvChooseAddmoney.setText("¥ " + order.getAddMoney());
    }

    @Override
    public void onResponsesLoaded(List<UserInfo> responseList) {
        // Every result, empty or not, ends the header or footer loading state.
        lvResponse.refreshComplete(pageSize);
        // An empty first page clears the whole list and shows zero responses; an empty later page keeps the list.
        if ((responseList == null || responseList.isEmpty()) && pageIndex == 1) {
            if (responses != null) {
                responses.clear();
                lRecyclerAdapter.notifyDataSetChanged();
            }
            tvResponseNumber.setText("0位已应答...");
            showToast("暂时无人接单");
            if (agreeDialog != null) {
                agreeDialog.dismiss();
            }
        } else if (responseList != null && !responseList.isEmpty()) {
            // A first page replaces the list and later pages append to it, e.g. refreshing after
            // 40 loaded items leaves only the 20 new ones.
            if (pageIndex == 1) {
                responses.clear();
                responses.addAll(responseList);
            } else {
                responses.addAll(responseList);
            }
            lRecyclerAdapter.notifyDataSetChanged();
            // The count shown is the size of the accumulated list.
            tvResponseNumber.setText(responses.size() + "位已应答...");

            // The dialog closes if no listed response comes from the user it was opened for.
            boolean found = false;
            for (int i = 0; i < responses.size(); i++) {
                // Before any avatar tap dialogUserId is "", so no response matches and the dialog
                // is dismissed.
                if (responses.get(i).getUserId().equals(dialogUserId)) {
                    found = true;
                }
            }
            if (!found && agreeDialog != null) {
                agreeDialog.dismiss();
            }
        }
        //判断当前的是否分享
        if ("100".equals(shareFlag)) {
            shareFlag = "2";
            shareHelper.share(lvResponse, orderNum);
        }
    }

    @Override
    public void onAgreeResult(ApiResponse<ApiResponse> response) {
        Logger.log("RongIMClient ==> Connection == status==" + RongIM.getInstance().getCurrentConnectionStatus());
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // On failure only the progress dialog closes; the agree dialog and this screen stay open.
        if (response.isSuccess()) {
            if (agreeDialog != null && agreeDialog.isShowing()) {
                agreeDialog.dismiss();
            }
            // The user's type string is parsed as an integer, and the chosen responder's id and
            // nickname go to the chat along with the order number.
            ActivityNavigator.startChat(OrderReponseActivity.this, 1, 1, Integer.valueOf(userInfo.getType()), selectedResponse.getUserId(), selectedResponse.getNickname(), orderNum);
            finish();
        }
    }

    /**
     * Holds the progress ticker so onDestroy can stop it.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Created once in initData; updateRequest then rewrites its page in place.
     */
    private RequestParams requestParams;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(EventMessage<ImMessage> event) {
        // Only events for this order with type "32" or "40" trigger a reload from the first page,
        // which replaces the list.
        if (event.getData() != null
                && !TextUtils.isEmpty(orderNum)
                && event.getData().getOrderNum().equals(orderNum)
                && (event.getData().getType().equals("32") || event.getData().getType().equals("40"))) {
            pageIndex = 1;
            updateRequest(null, null, null);
            // These guards skip the reload when the event arrives before initData has created the
            // presenter and parameters.
            if (orderPresenter != null && requestParams != null) {
                orderPresenter.loadResponses(requestParams);
            }
        }
    }

    private int pageIndex = 1;
    private int pageSize = 20;

    @Override
    public void onLoadMore() {
        // The page advances only when at least pageSize items are listed: with 20 items page 2 is
        // requested, with 15 page 1 is requested again and replaces the list.
        if (responses.size() >= pageSize) {
            pageIndex = pageIndex + 1;
        }
        updateRequest(null, null, null);
        orderPresenter.loadResponses(requestParams);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        updateRequest(null, null, null);
        orderPresenter.loadResponses(requestParams);
    }


    /**
     * A null argument leaves that field unchanged; every caller here passes nulls, so only the
     * page changes.
     */
    private void updateRequest(String name, String avatar, String userId) {
        if (name != null) requestParams.setName(name);
        if (avatar != null) requestParams.setAvatar(avatar);
        if (userId != null) requestParams.setUserId(userId);
        requestParams.setPage("" + pageIndex);
    }

    /**
     * Stay empty unless initData finds a user config.
     */
    private String userName = "";
    private String userAvatar = "";
    String dialogUserId = "";

    @Override
    public void onAgree(String currentId) {
        progressDialog = ProgressDialog.show(context, null, "正在连接对方，请稍后···");
        orderPresenter.agreeChat(orderNum, currentId);
    }

}
