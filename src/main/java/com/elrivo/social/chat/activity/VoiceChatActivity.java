/*
 * Runs the screen for a paid one-to-one voice chat tied to an order number. On a fresh start it
 * starts the chat timer, asks the presenter to start the chat and joins the voice channel. If the
 * app already marks a chat in progress, it asks the presenter for the chat status instead and
 * rebuilds the elapsed time from it. Order notifications arrive as EventBus events, update shared
 * fields such as lastOrderType, chatDuration, payStatus and needComment, and are then forwarded by
 * type to messageHandler. Presenter callbacks fill the user card, follow and blacklist state, and
 * wallet balances. Exits go through a popup whose wording depends on duration, order type and who
 * ended the chat.
 */
package com.elrivo.social.chat.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.pay.AlipayPayer;
import com.elrivo.social.pay.WalletRechargePay;
import com.elrivo.social.bean.EventMessage;
import com.elrivo.social.bean.PayResultEvent;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.model.AutoTimeSettings;
import com.elrivo.social.model.CodeMessage;
import com.elrivo.social.model.FinishFlag;
import com.elrivo.social.model.LogoutRequest;
import com.elrivo.social.model.WalletInfo;
import com.elrivo.social.base.FiveBaseActivity;
import com.elrivo.social.chat.contract.ChatContract;
import com.elrivo.social.chat.presenter.ChatPresenter;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.net.ErrorHandler;
import com.elrivo.social.net.ResponseCallback;
import com.elrivo.social.im.ImMessage;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.ui.activity.chatoverActivity.ChatoverActivity;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.utils.CallStateUtil;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.ChatSessionManager;
import com.elrivo.social.utils.DialogManager;
import com.elrivo.social.utils.Logger;
import com.elrivo.social.utils.MoneyFormatter;
import com.elrivo.social.utils.ReportReasons;
import com.elrivo.social.utils.VoiceCallManager;
import com.elrivo.social.view.BalanceNotEnoughView;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.NoInputFragment;
import com.elrivo.social.view.RechargeView;
import com.elrivo.social.view.TimeButton;
import com.elrivo.social.view.UserLogosView;
import com.elrivo.social.view.VoiceLine;

import io.agora.rtc.IRtcEngineEventHandler;
import io.rong.imkit.RongIM;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音聊天
 */
public class VoiceChatActivity extends FiveBaseActivity implements View.OnClickListener, ChatContract.View2, RongIM.OnSendMessageListener {

    /**
     * Elapsed chat time display; initView takes it out of countdown mode, and it is reset through
     * setTimes(chatDuration) whenever a status or notification brings new times, then started or
     * stopped by messageHandler.
     */
    @BindView(R.id.chat_time)
    TimeButton chatTime;
    /**
     * Created in initView with this activity as its view; initData calls setOrderNum on it, so
     * initView must have run first.
     */
    ChatContract.Presenter chatPresenter;
    /**
     * Found in the layout by id; messageHandler only scrolls it to the bottom, for codes 10 and
     * 44.
     */
    private NoInputFragment noInputFragment;
    /**
     * Both recharge objects are built once in initView and reused; onWalletBalance and
     * notification code "2" write the balance text into rechargeView before the popup is shown.
     */
    private RechargeView rechargeView;
    private PopupWindow rechargePopup;

    /**
     * 用户详情
     */
    private PopupWindow userDetailPopup;

    /**
     * 主页-关注相关
     */
    private TextView attentionText;
    /**
     * Stays null until showUserCard inflates the card; onFollowStatus checks both attention views
     * for null before touching them.
     */
    private ImageView attentionIcon;
    /**
     * Chooses the second report-menu item and whether the presenter adds to or removes from the
     * blacklist; flipped by the presenter's blacklist callbacks.
     */
    boolean blacklisted; // 黑名单状态
    @BindView(R.id.iv_vc_head)
    CircleImg mIvVcHead;
    /**
     * Each CheckBox is already toggled when its click arrives, so onViewClicked reads the new
     * checked state.
     */
    @BindView(R.id.tv_vc_slience)
    CheckBox mTvVcSlience;
    @BindView(R.id.tv_vc_handfree)
    CheckBox mTvVcHandfree;
    @BindView(R.id.tv_vc_wallet)
    TextView mTvVcWallet;
    /**
     * Fed from the RTC volume callback with the remote speaker's volume.
     */
    @BindView(R.id.vc_wave)
    VoiceLine mVcWave;
    /**
     * Replaced by a freshly built popup on every showExitDialog call; dismissExitPopup acts on the
     * latest one.
     */
    private PopupWindow exitPopup;
    /**
     * Created lazily by showLoading and reused afterwards; closed by the exit request's onFinish
     * and by onDestroy.
     */
    private ProgressDialog progressDialog;
    // 个人信息
    private UserInfo userInfo;
    private String currentUserId;
    /**
     * Read from the "targetId" extra; used for the user lookup, follow, blacklist and report
     * calls, and for ChatSessionManager.update at both start and end.
     */
    String targetUserId;
    private String chatTitle;   // 聊天标题
    private String userType;    // 用户类型
    /**
     * Compared with "1" and "2" in showExitDialog to pick the time limits (1 and 10 minutes for
     * "1", 5 minutes for "2") and passed on to ChatoverActivity.
     */
    private String orderType;   // 订单类型
    /**
     * Used as the voice channel name in every joinChannel call, as the filter for incoming order
     * notifications, and in exit and report requests.
     */
    String orderNum; // 订单号
    @BindView(R.id.tv_vc_name)
    TextView
            mTvVcName;
    /**
     * Any value other than "0", null included, is shown as followed, and a tap on the card then
     * unfollows.
     */
    private String attentionStatus;             // 关注状态 0未关注 1已关注
    /**
     * Settlement popup built in initView; its button text, set by updatePayBalance, decides in
     * onClick whether to confirm payment or go to recharge.
     */
    private BalanceNotEnoughView balanceNotEnoughView;
    private PopupWindow balanceNotEnoughPopup;
    // 结算支付状态：1确认支付，2去充值，3充值
    private String payStatus;
    // 订单扩展信息
    private String orderExtra;
    // 聊天时长
    private long chatDuration = 0;
    // 退出 true-点击返回退出，false-其他方式退出
    private boolean exitRequested = false;
    // 退出理由
    String exitReason = "3";
    /**
     * 最近一条通知类型
     */
    private String lastOrderType = "";
    // 举报原因
    private List<String> reportReasons = new ArrayList<>();
    // 余额更新后显示结算弹窗
    private boolean payPopupShown = false;
    // 开始计时时间
    private long startTime = 0;
    // 订单通知处理
    private Handler messageHandler = new Handler() {
        // msg.what carries the numeric notification code parsed from lastOrderType in
        // onOrderEvent; the fields that code touches are already updated when this runs.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The int is turned back into a string so it matches the string codes, e.g. type "42"
            // is sent as 42 and handled here as "42".
            switch (msg.what + "") {
                case "10":
                    noInputFragment.scrollToBottom();
                    break;
                case "1":
                    break;
                // Resume: unmutes, rejoins the channel named by orderNum and restarts the timer,
                // which onOrderEvent already set to end minus start minus pause.
                case "42":   //继续计时
                    VoiceCallManager.getInstance().setMuted(false);
                    VoiceCallManager.getInstance().joinChannel(context, orderNum, currentUserId, rtcEventHandler);
                    chatTime.start();
                    break;
                // Pause: the counterpart of "42"; mutes, leaves the channel and freezes the timer
                // at its current value.
                case "43":   //停止计时
                    VoiceCallManager.getInstance().setMuted(true);
                    VoiceCallManager.getInstance().leaveChannel();
                    chatTime.stop();
                    break;
                case "44":
                    showToast("MessageType===44");
                    noInputFragment.scrollToBottom();
                    break;
                case "45":
                    break;
                // payStatus was stored by onOrderEvent just before this message was sent. "1" or
                // "2" opens the settlement popup, "3" opens the recharge popup (its balance
                // already set), and any other value opens nothing.
                case "2": // 余额结算
                    int index = -1;
                    switch (payStatus) {
                        case "1":
                        case "2":
                            index = 0;
                            break;
                        case "3":
                            index = 1;
                            break;
                        default:
                            index = -1;
                            break;
                    }
                    switch (index) {
                        case 0:
                            showBalancePopup();
                            break;
                        case 1:
                            showRechargePopup();
                            break;
                    }
                    break;
                case "38":
                    break;
                // finishChat runs first; with needComment still empty and lastOrderType "35" it
                // opens ChatoverActivity before the activity finishes.
                case "35":
                    finishChat();
                    chatTime.stop();
                    break;
                // onOrderEvent has already set exitRequested to false and copied needComment, so
                // showExitDialog picks one of the branches for the other side ending, and the
                // popup has no cancel button.
                case "36":   //对方退出
                    showExitDialog(getTitleBar());
                    chatTime.stop();
                    break;
                case "48":
                    break;
            }
        }
    };
    // 语音通话回调
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        // In Agora's volume report uid 0 is the local user, so only remote speakers drive the
        // wave; if several are listed, the last one in the array sets the final value.
        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                // 只显示对方的音量
                if (speaker.uid != 0) {
                    int volume = speaker.volume;
                    mVcWave.setVolume(volume);
                }
            }
        }

        // RTC errors are only logged; the chat, timer and channel state are left as they are.
        @Override
        public void onError(int err) {
            super.onError(err);
            DebugLog.error("err==" + err);
        }

        // The join, rejoin and key-request callbacks only defer to the base class; the activity
        // keeps no channel-membership state of its own.
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onRequestChannelKey() {
            super.onRequestChannelKey();
        }
    };
    // 退出的时候调用请求
    private String needComment;

    /**
     * Runs before initData: the presenter and both payment popups must exist before initData,
     * notifications or balance results try to use them.
     */
    @Override
    public void initView() {
        chatPresenter = new ChatPresenter(this);
        noInputFragment = (NoInputFragment) getSupportFragmentManager().findFragmentById(R.id.rongyun_status);
        chatTime.setCountDown(false);
        // showToast is overridden below to write to the log only, so this debug line never appears
        // on screen.
        showToast("chatDuration--initView==" + chatDuration);
        // 结算
        initBalancePopup();
        // 充值
        initRechargePopup();
    }

    /*
     * 生成 popu
     * param contentView   显示的内容
     * param cancelable    是否可取消
     */
    private PopupWindow createPopup(View contentView, boolean cancelable) {
        // popu 参数
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Focus is first requested on the content, then the popup's own focus and outside-touch
        // dismissal follow cancelable. A cancelable popup also gets an empty background drawable,
        // which older Android versions need before outside taps dismiss it. A non-cancelable popup
        // closes only through its own buttons. Every popup made here restores full window alpha
        // when dismissed.
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);
        popupWindow.setOutsideTouchable(cancelable);
        popupWindow.setFocusable(cancelable);
        if (cancelable) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                    (Bitmap) null));
        }

        // 隐藏popu时恢复窗口透明度
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1.0f));
        // Callers store the returned popup and show it themselves; nothing is shown here.
        return popupWindow;
    }

    /**
     * 余额结算
     */
    private void initBalancePopup() {
        // The activity is the click listener, so the settlement button arrives in onClick as
        // btn_recharge.
        balanceNotEnoughView = new BalanceNotEnoughView(this);
        balanceNotEnoughView.setOnClickRechargeListener(this);
        balanceNotEnoughPopup = createPopup(balanceNotEnoughView, true);
    }

    /**
     * 充值
     */
    private void initRechargePopup() {
        // The pay button arrives in onClick as btn_chat_recharge and is handled by payRecharge.
        rechargeView = new RechargeView(this);
        rechargeView.setOnClickRechargeListener(this);
        rechargePopup = createPopup(rechargeView, true);
    }

    /**
     * Reads the chat parameters from the intent, then chooses between starting a chat and resuming
     * one, then requests the target's profile, follow state and blacklist state.
     */
    @Override
    public void initData() {
        // 当前用户Id、聊天对象Id
        currentUserId = App.getInstance().getUid();
        targetUserId = ActivityNavigator.getStringExtra(context, "targetId");
        // 聊天标题、用户类型、订单类型
        chatTitle = ActivityNavigator.getStringExtra(context, "title");
        userType = ActivityNavigator.getStringExtra(context, "userType");
        orderType = ActivityNavigator.getStringExtra(context, "orderType");
        // 订单号
        orderNum = ActivityNavigator.getStringExtra(context, "orderNum");
        // The presenter needs the order number before getChatStatus or checkOrderFinished can be
        // called for this chat.
        chatPresenter.setOrderNum(orderNum);
        if (getTitleBar() != null) {
            getTitleBar().setStatusBarColor(this, R.color.color_ffffff);
            getTitleBar().setRightImg(R.mipmap.inform);
        }
        mTvVcName.setText(chatTitle);
        RongIM.getInstance().setSendMessageListener(this);
        // The wallet button shows only for a non-empty userType other than "2"; a null or empty
        // userType hides it.
        if (!TextUtils.isEmpty(userType) && !userType.equals("2")) {
            mTvVcWallet.setVisibility(View.VISIBLE);
        } else {
            mTvVcWallet.setVisibility(View.GONE);
        }
        // isInChat is app-wide and is set true below and cleared in finishChat. When true, the
        // timer is not started from chatDuration (0 on a new instance); onChatStatus later sets it
        // from server times and rejoins the channel.
        if (App.getInstance().isInChat()) {
            // 已在聊天中，不改变聊天计时器，直接获取聊天状态
            chatPresenter.getChatStatus();
        } else {
            ChatSessionManager.update(targetUserId);
            // 开启计时器
            chatTime.setTimes(chatDuration);
            chatTime.start();
            // Recorded when the timer starts; nothing in this class reads startTime afterwards.
            startTime = System.currentTimeMillis();
            chatPresenter.startChat(orderNum);
            VoiceCallManager.getInstance().joinChannel(this, orderNum, currentUserId, rtcEventHandler);
        }
        // Set after the branch so the check above sees the value left by any earlier instance.
        App.getInstance().setInChat(true);
        // Answered by onUserInfoLoaded, which builds the user card; the follow status may arrive
        // before or after it, and both orders end up on the card.
        chatPresenter.loadTargetUser(currentUserId, targetUserId);
        // 查询关注状态
        chatPresenter.loadFollowStatus(targetUserId);
        // 查询黑名单状态
        chatPresenter.loadBlacklistStatus(targetUserId);
    }

    /**
     * Left empty; the exit request hides its dialog in onFinish and onDestroy dismisses it too.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.voice_chat_activity;
    }

    @Override
    protected boolean isTitleBarHidden() {
        return true;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * ButterKnife-bound clicks for the four controls on the main screen; popup views route to
     * onClick instead.
     */
    @OnClick({R.id.iv_vc_head, R.id.tv_vc_slience, R.id.tv_vc_handfree, R.id.tv_vc_wallet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_vc_head:   //个人信息
                showUserDetail(mIvVcHead);
                break;
            case R.id.tv_vc_slience:    //静音
                // Checked means muted: the label reads "静音" and setMuted(true); unchecked relabels
                // to "上麦" and unmutes.
                if (mTvVcSlience.isChecked()) {
                    mTvVcSlience.setText("静音");
                } else {
                    mTvVcSlience.setText("上麦");
                }
                VoiceCallManager.getInstance().setMuted(mTvVcSlience.isChecked());
                break;
            case R.id.tv_vc_handfree:   //免提
                // The speaker is turned off when the box is checked: the label then reads "听筒",
                // and setSpeakerphone gets the negated state.
                if (mTvVcHandfree.isChecked()) {
                    mTvVcHandfree.setText("听筒");
                } else {
                    mTvVcHandfree.setText("免提");
                }
                VoiceCallManager.getInstance().setSpeakerphone(!mTvVcHandfree.isChecked());
                break;
            case R.id.tv_vc_wallet:     //充值
                // 获取账户余额
                chatPresenter.getWalletBalance();
                break;
            default:
                break;
        }
    }

    /**
     * Shared listener for views inside the popups and the user card; each case closes its popup
     * after acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recharge:       // 余额结算
                // 根据类型判断，是去充值，还是确认支付
                if (balanceNotEnoughView.getRechargeBtnContent().equals("去充值")) {
                    chatPresenter.recharge();
                } else if (balanceNotEnoughView.getRechargeBtnContent().equals("确认支付")) {
                    chatPresenter.confirmPay(orderNum);
                }
                // Cleared so a later wallet balance result opens the recharge popup rather than
                // this one.
                payPopupShown = false;
                dismissBalancePopup();
                break;
            case R.id.center_attention_layout:
            case R.id.tv_center_attention:     // 用户信息-关注
                // Uses the stored status rather than the label text; onFollowed and onUnfollowed
                // flip it when the presenter answers.
                if ("0".equals(attentionStatus)) {
                    // 关注
                    followUser();
                } else {
                    // 取消关注
                    unfollowUser();
                }
                break;
            case R.id.btn_exit_cancel:
                // Cancelling resets the reason to "3", the value used when no reason is asked for.
                exitReason = "3";
                dismissExitPopup();
                break;
            case R.id.btn_exit_ok:
                // A back-press exit goes through the server with exitReason; an exit caused by a
                // notification (exitRequested false) finishes locally. The request reads
                // exitRequested before dismissExitPopup resets it.
                if (exitRequested) {
                    requestExitChat();  // 请求退出
                } else {
                    finishChat();
                }
                dismissExitPopup();
                break;
            case R.id.btn_chat_recharge:       // 支付
                // payRecharge runs before the popup closes, so the selected amount and mode are
                // still readable from rechargeView.
                payRecharge();
                dismissRechargePopup();
                break;
            case R.id.iv_center_close:
                userDetailPopup.dismiss();
                break;
        }
    }

    /**
     * An amount must be selected: an empty one throws NullPointerException, which nothing here
     * catches. MODE_WECHAT pays through WalletRechargePay and MODE_ALIPAY through AlipayPayer; any
     * other mode starts no payment. Payment outcomes are handled in onEventMainThrad.
     */
    private void payRecharge() {
        if (TextUtils.isEmpty(rechargeView.getSelectMoney())) {
            throw new NullPointerException("充值金额为空");
        }

        if (!TextUtils.isEmpty(rechargeView.getSelectMoney()) && rechargeView.getMode() == rechargeView.MODE_WECHAT) {
            new WalletRechargePay(this).pay(rechargeView.getSelectMoney() + "", null);
        } else if (!TextUtils.isEmpty(rechargeView.getSelectMoney())
                && rechargeView.getMode() == rechargeView.MODE_ALIPAY) {
            new AlipayPayer(this).pay(rechargeView.getSelectMoney(), null, null);
        }
    }

    private void followUser() {
        // The card's label and icon change only when the presenter calls onFollowed or
        // onUnfollowed.
        chatPresenter.follow(currentUserId, targetUserId);
    }

    private void unfollowUser() {
        chatPresenter.unfollow(currentUserId, targetUserId);
    }

    /**
     * Sends orderNum with the current exitReason. The loading dialog shows on start and closes on
     * finish. Only a successful response stores needComment and finishes the chat; an error or
     * unsuccessful response leaves the activity open, and the exit popup has already closed.
     */
    private void requestExitChat() {     // 请求退出
        // 请求退出聊天
        LogoutRequest request = new LogoutRequest(orderNum, exitReason);
        ApiClient.getInstance().finishChat(request, new ResponseCallback<ApiResponse<FinishFlag>>() {
            @Override
            protected void onStart() {
                showLoading("正在退出聊天···");
            }

            @Override
            public void onError(ErrorHandler.ApiError error) {

            }

            @Override
            protected void onFinish() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            protected void onSuccess(ApiResponse<FinishFlag> response) {
                if (response.isSuccess()) {
                    // 是否需要评价
                    needComment = response.getData().getNeedComment();
                    finishChat();
                }
            }
        });
    }

    /**
     * needComment "1" opens ChatoverActivity; any other non-empty value posts CodeMessage(5,
     * targetUserId) instead. When it is empty or null, ChatoverActivity opens only if the last
     * notification was "35". E.g. a "36" notification with needComment "0", then confirm: a
     * CodeMessage is posted and no chat-over screen opens.
     */
    private void finishChat() {
        Log.e(TAG, "RetrofitLog: " + needComment);
        if (!TextUtils.isEmpty(needComment)) {
            if (needComment.equals("1")) {
                ChatoverActivity.start(this, userType, orderNum, orderType);
            } else {
                CallStateUtil.post(new CodeMessage(5, targetUserId));
            }
        } else {
            if (lastOrderType.equals("35")) {
                ChatoverActivity.start(this, userType, orderNum, orderType);
            }
        }
        // The cleanup below runs on every path: the session is updated, the channel is left and
        // the in-chat flag is cleared, so the next launch starts a new chat instead of querying
        // status.
        ChatSessionManager.update(targetUserId);
        VoiceCallManager.getInstance().leaveChannel();
        App.getInstance().setInChat(false);
        finish();
    }

    private void dismissRechargePopup() {
        if (rechargePopup != null && rechargePopup.isShowing()) {
            rechargePopup.dismiss();
        }
    }

    @Override
    public void showLoading(String message) {
        // The same dialog is reused with a new message, so repeated calls never stack dialogs.
        if (progressDialog != null) {
            progressDialog.setMessage(message);
            progressDialog.show();
        } else {
            progressDialog = ProgressDialog.show(this, null, message);
        }
    }

    // 隐藏退出弹窗
    private void dismissExitPopup() {
        if (exitPopup != null && exitPopup.isShowing()) {
            exitPopup.dismiss();
            // exitRequested is reset only when a popup was actually showing; the next back press
            // sets it again.
            exitRequested = false;
        }
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed here so it does not outlive the activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // 释放语音通话
        VoiceCallManager.getInstance().release();
        // Detaches the RongIM send listener registered in initData.
        RongIM.getInstance().setSendMessageListener(null);
        super.onDestroy();
    }

    private void showUserDetail(View v) {
        // 显示个人信息
        if (userDetailPopup != null && !userDetailPopup.isShowing()) {
            if (userInfo != null) {
                setWindowAlpha(0.7f);
                userDetailPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        }
    }

    @Override
    protected void onTitleBarBack() {
        // The title bar's back button takes the same path as the system back key, so it also opens
        // the exit popup.
        onBackPressed();
    }

    /**
     * 点击右上角按钮显示菜单
     */
    @Override
    protected void showReportMenu() {
        // The list is rebuilt on each open so item 1 matches the current blacklist flag. Position
        // 0 opens the report reasons; position 1 adds or removes, and the presenter callback then
        // flips blacklisted.
        super.showReportMenu();
        reportReasons.clear();
        // 举报
        reportReasons.add("举报");
        // 加入/移除黑名单
        if (blacklisted) {
            reportReasons.add("移除黑名单");
        } else {
            reportReasons.add("加入黑名单");
        }
        DialogManager.getInstance().showListDialog(this, reportReasons, DialogManager.DialogType.REPORT, position -> {
            if (position == 0) {
                showReportReasons();
            } else if (position == 1) {
                if (blacklisted) {
                    chatPresenter.removeFromBlacklist(targetUserId);
                } else {
                    chatPresenter.addToBlacklist(targetUserId);
                }
            }
        });
    }

    final void showReportReasons() {
        // 显示举报原因
        List<String> reasons = ReportReasons.getReasons();
        // The last reason opens a help page instead of reporting; any other position reports its
        // text with orderNum, "1" and the reason type for that position.
        DialogManager.getInstance().showListDialog(this, reasons, DialogManager.DialogType.REPORT, position -> {
            // 最后一项跳转举报网站
            if (position == reasons.size() - 1) {
                HelpActivity.start(context, "http://www.12377.cn/node_552909.htm");
            } else {
                chatPresenter.report(reasons.get(position), orderNum, "1", ReportReasons.getReasonType(position));
            }
        });
    }

    /**
     * 返回按钮点击事件
     */
    @Override
    public void onBackPressed() {

        // Back never closes the activity directly: it only opens the exit popup, and marks the
        // exit as user-initiated, if the popup is not already showing.
        if (exitPopup == null || !exitPopup.isShowing()) {
            exitRequested = true;
            showExitDialog(getTitleBar());
        }

    }

    private void showExitDialog(View v) {
        // 根据类型不同显示不同的内容
        View exitPopupView = LayoutInflater.from(this).inflate(R.layout.exit_order_popu, null);
        Button btnCancel = exitPopupView.findViewById(R.id.btn_exit_cancel);
        Button btnConfirm = exitPopupView.findViewById(R.id.btn_exit_ok);
        // 文字详情
        TextView reasonTv = exitPopupView.findViewById(R.id.tv_exit_reason);
        // 标题栏
        TextView titleStatusTv = exitPopupView.findViewById(R.id.title_tv);
        // 退出理由
        RadioGroup exitConditionRg = exitPopupView.findViewById(R.id.rg_exit_condition);
        RadioButton conditionFirstRb = exitPopupView.findViewById(R.id.rb_condition_1);
        RadioButton conditionSecondRb = exitPopupView.findViewById(R.id.rb_condition_2);
        View dividerView = exitPopupView.findViewById(R.id.divdier_view);
        exitConditionRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_condition_1:
                    exitReason = "1";
                    break;
                case R.id.rb_condition_2:
                    exitReason = "2";
                    break;
                default:
                    break;
            }
        });
        // Checking the second option fires the listener above and sets exitReason to "2"; the line
        // after the branches sets it again from the group's visibility.
        exitConditionRg.check(R.id.rb_condition_2);
        // 警告提示
        TextView warnTipTv = exitPopupView.findViewById(R.id.tv_exit_warn);
        // Branches are checked top to bottom against chatDuration, taken as seconds (60 is one
        // minute). Example: orderType "1", 45 seconds, back pressed gives this trial-minute
        // branch; 300 seconds gives the third branch; 700 seconds gives the fifth. When no branch
        // matches, e.g. duration 0, the layout's default texts stay.
        if (chatDuration > 0 && chatDuration <= 60 * 1 && exitRequested && orderType.equals("1")) {
            // 1分钟以内 确认要结束本次聊天吗？
            titleStatusTv.setText("确认要结束本次聊天吗？");
            reasonTv.setText("1分钟试聊期间内终止聊天，不收取感谢费，请选择结束理由：");
            conditionFirstRb.setText("对方不匹配");
            conditionSecondRb.setText("本人原因");
            exitConditionRg.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            warnTipTv.setVisibility(View.GONE);
        }
        // 对方结束
        else if (chatDuration > 0 && chatDuration <= 60 * 1 && lastOrderType.equals("36") && orderType.equals("1")) {
            // Other side ended within the first minute of a type "1" order: only the title is
            // shown and no reason is asked for.
            titleStatusTv.setText("对方已退出聊天，1分钟试聊期间内终止聊天，不收取感谢费。");
            // 文字详情
            reasonTv.setVisibility(View.GONE);
            exitConditionRg.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            warnTipTv.setVisibility(View.GONE);
        }
        // 本人提前结束
        else if ((chatDuration > 60 * 1 && chatDuration <= 60 * 10 && exitRequested && orderType.equals("1"))
                || (chatDuration > 0 && chatDuration <= 60 * 5 && exitRequested && orderType.equals("2"))) {
            // User ending early, before 10 minutes for type "1" or within 5 minutes for type "2":
            // both reasons and the warning are shown.
            titleStatusTv.setText("确认要结束本次聊天吗？");
            reasonTv.setText("您将提前终止本次聊天，请选择结束理由：");
            conditionFirstRb.setText("对方言语不当已投诉");
            conditionSecondRb.setText("本人临时有事需结束");
            reasonTv.setVisibility(View.VISIBLE);
            exitConditionRg.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            warnTipTv.setVisibility(View.VISIBLE);
        }
        // 对方提前结束本次聊天
        else if ((chatDuration > 60 * 1 && chatDuration <= 60 * 10 && lastOrderType.equals("36") && orderType.equals("1"))
                || (chatDuration > 0 && chatDuration <= 60 * 5 && lastOrderType.equals("36") && orderType.equals("2"))) {
            // Other side ended early within the same windows: a notice only, with reasons and
            // warning hidden.
            titleStatusTv.setText("对方已提前终止了本次聊天，稍后请给予您宝贵的评价。");
            // 文字详情
            reasonTv.setVisibility(View.GONE);
            exitConditionRg.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            warnTipTv.setVisibility(View.GONE);
        }
        // 类型1超过10分钟时，类型2超过5分钟时
        else if ((chatDuration > 60 * 10 && exitRequested && orderType.equals("1"))
                || (chatDuration > 60 * 5 && exitRequested && orderType.equals("2"))) {
            // User ending after the limit: the confirmation text is shown without reasons, so
            // exitReason becomes "3".
            titleStatusTv.setText("确认要结束本次聊天吗？");
            reasonTv.setText("退出本聊天窗口将结束本次聊天，稍后请给予您宝贵的评价。");
            reasonTv.setVisibility(View.VISIBLE);
            exitConditionRg.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            warnTipTv.setVisibility(View.GONE);
        }
        // 类型1超过10分钟时，类型2超过5分钟时，对方结束
        else if ((chatDuration > 60 * 10 && lastOrderType.equals("36") && orderType.equals("1"))
                || (chatDuration > 60 * 5 && lastOrderType.equals("36") && orderType.equals("2"))) {
            // Other side ended after the limit: a notice only.
            titleStatusTv.setText("对方已终止了本次聊天，稍后请给予您宝贵的评价。");
            // 文字详情
            reasonTv.setVisibility(View.GONE);
            exitConditionRg.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            warnTipTv.setVisibility(View.GONE);
        }
        // When the other side has ended, the cancel button is hidden, so the popup below is also
        // built non-cancelable and can only be confirmed.
        if (lastOrderType.equals("36")) {
            btnCancel.setVisibility(View.GONE);
        }
        // Must follow the branches: "2" matches the pre-checked option when reasons are shown,
        // otherwise "3".
        exitReason = exitConditionRg.getVisibility() == View.VISIBLE ? "2" : "3";
        // 退出、取消按钮
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // Outside taps may close the popup only when a cancel button is offered.
        exitPopup = createPopup(exitPopupView, btnCancel.getVisibility() == View.VISIBLE);
        setWindowAlpha(0.7f);
        if (!exitPopup.isShowing()) {
            exitPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Changes the whole activity window's alpha: popups set 0.7 before showing, and createPopup's
     * dismiss listener sets 1.0.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    @Override
    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
        // Outgoing RongIM messages pass through unchanged.
        return message;
    }

    @Override
    public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // Returns false and does nothing with the send result.
        return false;
    }

    @Override
    public void onChatInfo(ChatContract.Presenter presenter) {

    }

    @Override
    public void onChatStatus(AutoTimeSettings chatStatus) {
        // State "1" asks the presenter to check whether the order has finished. State "0" reads
        // the pause total, "0" if blank, and rejoins the channel. Other states do neither.
        String chatState = chatStatus.getState();
        String beginTime = chatStatus.getBeginTime();
        String endTime = chatStatus.getEndTime();
        String suspendedTime = "0";
        if ("1".equals(chatState)) {
            chatPresenter.checkOrderFinished();
        } else if ("0".equals(chatState)) {
            // 计算暂停总时长
            suspendedTime = chatStatus.getPauseTime();
            if (TextUtils.isEmpty(suspendedTime)) {
                suspendedTime = "0";
            }
            VoiceCallManager.getInstance().joinChannel(context, orderNum, currentUserId, rtcEventHandler);
        }

        if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
            // Pause is subtracted only in state "0"; otherwise suspendedTime stays "0". Example:
            // begin 1000, end 1300, pause 60 gives 240, and the timer restarts from there.
            // Non-numeric strings make Long.valueOf throw NumberFormatException.
            chatDuration = Long.valueOf(endTime) - Long.valueOf(beginTime) - Long.valueOf(suspendedTime);

            showToast("chatDuration--getChatStatus==" + chatDuration);
            chatTime.setTimes(chatDuration);
            chatTime.start();
        }
    }

    /**
     * 主页面-关注
     */
    @Override
    public void onFollowStatus(String status) {
        // Stored, and shown on the card if it is already built.
        attentionStatus = status;
        // When the card does not exist yet, showUserCard applies the stored status once it
        // inflates the views.
        if (attentionText != null && attentionIcon != null) {
            showAttentionStatus();
        }
    }

    private void showAttentionStatus() {
        // 判读关注状态
        if ("0".equals(attentionStatus)) {
            // 未关注
            attentionText.setText("关注");
            attentionIcon.setVisibility(View.VISIBLE);
        } else {
            // 已关注
            attentionText.setText("已关注");
            attentionIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        // Each load rebuilds the user card popup through showUserCard; the large head and, if
        // present, the title avatar get the same image URL.
        this.userInfo = userInfo;
        // 设置头像
        String iconUrl = userInfo.getAvatar();
        ImageLoader.loadImage(this, iconUrl, mIvVcHead);
        if (getTitleAvatar() != null) {
            ImageLoader.loadThumbnail(this, iconUrl, getTitleAvatar());
        }
        showUserCard();
    }

    @Override
    public void onBlacklistState(boolean isAdded) {
        // Initial state from the presenter's lookup; the two callbacks below keep it in step after
        // menu actions.
        blacklisted = isAdded;
    }

    @Override
    public void onBlacklistAdded() {
        blacklisted = true;
    }

    @Override
    public void onBlacklistRemoved() {
        blacklisted = false;
    }

    @Override
    public void onReportSuccess() {
        toast("举报成功");
    }

    /**
     * 主页面-关注（用于更新数据）
     */
    @Override
    public void onFollowed() {
        // Answers followUser, which is only reachable from the user card, so attentionText and
        // attentionIcon are already set here.
        attentionText.setText("已关注");
        attentionStatus = "1";
        attentionIcon.setVisibility(View.GONE);
    }

    /**
     * 主页面-取消关注（用于更新数据）
     */
    @Override
    public void onUnfollowed() {
        // Counterpart of onFollowed; resetting attentionStatus to "0" makes the next tap follow
        // again.
        attentionText.setText("关注");
        attentionStatus = "0";
        attentionIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 账户余额（用于更新界面）
     */
    @Override
    public void onWalletBalance(WalletInfo walletBalance) {
        // The balance is written to both popups. payPopupShown, set by showBalancePopup and
        // cleared by the settlement button, chooses which one opens.
        final String balance = walletBalance.getBalance();
        balanceNotEnoughView.setWalletBalanceTv(balance);
        rechargeView.setBalanceTv(balance);
        if (payPopupShown) {
            // 支付
            showBalancePopup();
        } else {
            // 充值
            showRechargePopup();
        }
    }

    //支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThrad(PayResultEvent event) {
        // Code "0" refreshes the chat status so timer and channel follow the server after a
        // successful payment; "-1" and "-2" toast; any other code is ignored.
        if ("0".equals(event.getCode())) {
            chatPresenter.getChatStatus();
        } else if ("-1".equals(event.getCode())) {
            toast("支付失败");
        } else if ("-2".equals(event.getCode())) {
            toast("支付取消");
        }
    }

    /**
     * 更新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(EventMessage<ImMessage> event) {
        // Only events that carry an ImMessage are handled.
        if (event.getData() != null && (event.getData() == null || event.getData() instanceof ImMessage)) {
            ImMessage message = event.getData();
            // 最后一条订单状态
            lastOrderType = message.getType();
            String msgOrderNum = message.getOrderNum();
            // A notification without an order number is treated as belonging to this chat.
            if (TextUtils.isEmpty(msgOrderNum) || msgOrderNum.equals(orderNum)) {
                switch (lastOrderType) {
                    case "35":
                        break;
                    case "36":   //对方提前结束聊天
                        // Marks the exit as caused by the other side, which selects the notice
                        // branches in showExitDialog and the local finish in onClick.
                        exitRequested = false; // 被动的退出
                        needComment = event.getData().getNeedComment();
                        break;
                    case "1":
                        // Code "1" sets the timer to end minus start without subtracting a pause
                        // and does not start it. Only the start is checked for emptiness.
                        String sceneStart = message.getStartTime();
                        String sceneEnd = message.getEndTime();
                        if (!TextUtils.isEmpty(sceneStart)) {
                            chatDuration = Long.valueOf(sceneEnd) - Long.valueOf(sceneStart);
                            showToast("chatDuration--1==" + chatDuration);
                            chatTime.setTimes(chatDuration);
                        }
                        break;
                    case "42":   //继续计时
                        // Resume times: duration is end minus start minus pause, with a blank
                        // pause taken as "0"; messageHandler then restarts the timer from this
                        // value.
                        String resumeStart = message.getStartTime();
                        String resumeEnd = message.getEndTime();
                        String resumePause = message.getPauseTime();
                        if (TextUtils.isEmpty(resumePause)) {
                            resumePause = "0";
                        }
                        if (!TextUtils.isEmpty(resumeStart) && !TextUtils.isEmpty(resumeEnd)) {
                            chatDuration = Long.valueOf(resumeEnd) - Long.valueOf(resumeStart) - Long.valueOf(resumePause);
                            showToast("chatDuration--42==" + chatDuration);
                            chatTime.setTimes(chatDuration);
                        }
                        break;
                    case "54":
                        // Same calculation as "42"; messageHandler has no case for 54, so the
                        // timer keeps its running state with the new value. Example: start 100,
                        // end 500, pause 40 gives 360.
                        String timingStart = message.getStartTime();
                        String timingEnd = message.getEndTime();
                        String timingPause = message.getPauseTime();
                        if (TextUtils.isEmpty(timingPause)) {
                            timingPause = "0";
                        }
                        if (!TextUtils.isEmpty(timingStart)) {
                            chatDuration = Long.valueOf(timingEnd) - Long.valueOf(timingStart) - Long.valueOf(timingPause);
                            showToast("chatDuration--54==" + chatDuration);
                            chatTime.setTimes(chatDuration);
                        }
                        break;
                    case "45":
                    case "43":
                    case "48":
                    case "38":
                        break;
                    case "2": // 余额结算
                        // 确认支付、去充值
                        payStatus = message.getPayStatus();
                        String balance = message.getBalance();
                        if (TextUtils.isEmpty(balance)) {
                            balance = " 0.00";
                        }
                        int index = -1;
                        switch (payStatus) {
                            case "1":
                            case "2":
                                index = 0;
                                break;
                            case "3":
                                index = 2;
                                break;
                            default:
                                index = -1;
                                break;
                        }
                        switch (index) {
                            case 0:
                            case 1:
                                updatePayBalance(message, balance);
                                break;
                            case 2:
                                rechargeView.setBalanceTv(balance);
                                break;
                        }
                        break;
                    case "51":
                        break;
                    default:
                        break;
                }

                // A message without extra keeps the previous orderExtra.
                if (!TextUtils.isEmpty(message.getExtra())) {
                    // 订单扩展信息
                    orderExtra = message.getExtra();
                }
                // The code is parsed to an int, so a non-numeric type throws
                // NumberFormatException. The handler runs the UI action after this method has
                // finished updating the fields.
                messageHandler.sendEmptyMessage(Integer.valueOf(lastOrderType));
            }
        }
    }

    /**
     * 更新结算余额
     */
    private void updatePayBalance(ImMessage msgObj, String balance) {
        // 确认支付、去充值
        if (payStatus.equals("1")) {
            // Only payStatus "1" allows direct payment; every other status, including "2", asks
            // the user to recharge first.
            balanceNotEnoughView.setBtnContent("确认支付");
        } else {
            balanceNotEnoughView.setBtnContent("去充值");
        }
        // 账户余额
        balanceNotEnoughView.setWalletBalanceTv(balance);
        // 本次感谢费
        String thanksFee = msgObj.getFee();
        // A blank fee is shown as " 0.00", and the same fee fills both the fee and the total
        // lines.
        if (TextUtils.isEmpty(thanksFee)) {
            thanksFee = " 0.00";
        }
        balanceNotEnoughView.setGxFeeTv(thanksFee);
        // 合计支付
        balanceNotEnoughView.setAllMoneyTv(thanksFee);
    }

    /**
     * 弹出支付页面
     */
    private void showBalancePopup() {
        // Sets payPopupShown so a wallet balance result reopens this popup. Unlike the recharge
        // popup, it does not dim the window first.
        if (balanceNotEnoughPopup != null) {
            payPopupShown = true;
            balanceNotEnoughPopup.showAtLocation(getTitleBar(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 弹出充值页面
     */
    private void showRechargePopup() {
        // Dims the window to 0.7 before showing; the dismiss listener restores it.
        if (rechargePopup != null) {
            setWindowAlpha(0.7f);
            rechargePopup.showAtLocation(getTitleBar(), Gravity.CENTER, 0, 0);
        }
    }

    private void dismissBalancePopup() {
        if (balanceNotEnoughPopup != null && balanceNotEnoughPopup.isShowing()) {
            balanceNotEnoughPopup.dismiss();
        }
    }

    /**
     * 显示个人信息中心
     */
    private void showUserCard() {
        // Does nothing until userInfo is loaded. It inflates a new card, fills it from userInfo,
        // wires the close and follow views to onClick, and replaces userDetailPopup, so
        // showUserDetail opens the newest card.
        if (userInfo != null) {
            View centerView = LayoutInflater.from(this).inflate(R.layout.user_detail_popu_center, null);
            ImageView centerCloseBtn = centerView.findViewById(R.id.iv_center_close);
            // 大头像照片
            ImageView centerPicIv = centerView.findViewById(R.id.iv_center_pic);
            ImageLoader.loadImage(context, userInfo.getAvatar(), centerPicIv);
            TextView centerPriceTv = centerView.findViewById(R.id.user_price_tv);
            // 关注（图片）
            attentionIcon = centerView.findViewById(R.id.iv_center_attention);
            TextView centerNameTv = centerView.findViewById(R.id.tv_center_name);
            TextView centerInterestTv = centerView.findViewById(R.id.tv_center_interest);
            TextView centerHappychatTv = centerView.findViewById(R.id.tv_center_happychat);
            // 关注
            attentionText = centerView.findViewById(R.id.tv_center_attention);
            // Both the attention layout and its text route to the same follow-toggle case in
            // onClick.
            centerView.findViewById(R.id.center_attention_layout).setOnClickListener(this);
            UserLogosView centerLogoView = centerView.findViewById(R.id.user_logos_view);
            centerLogoView.setLocation(userInfo.getLocation());
            centerLogoView.setSex(userInfo.getSex());
            centerLogoView.setAgeName(userInfo.getAgeName());
            centerLogoView.setRealnameAuthStatus(userInfo.getRealnameAuthStatus());
            centerLogoView.setConsultantAuthStatus(userInfo.getConsultantAuthStatus());
            centerLogoView.setVoiceAuthStatus(userInfo.getVoiceAuthStatus());
            centerNameTv.setText(userInfo.getNickname());
            centerInterestTv.setText("特点：" + userInfo.getFeature());
            centerHappychatTv.setText("愉快聊天  " + userInfo.getHappyChatCount() + "(" + userInfo.getHappyChatRate() + "%" + ")");
            // The price is cut to whole units with ROUND_DOWN before formatting, e.g. 29.9 shows
            // as 29.
            BigDecimal quickChatPrice = new BigDecimal(userInfo.getPrice()).setScale(0, BigDecimal.ROUND_DOWN);
            centerPriceTv.setText("");
            SpannableString priceIconSS = new SpannableString("¥");
            // The currency sign is drawn at 9dp and the amount at 18dp; the TextView is cleared
            // first so appends do not pile up.
            priceIconSS.setSpan(new AbsoluteSizeSpan(9, true), 0, priceIconSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            centerPriceTv.append(priceIconSS);
            SpannableString priceSS = new SpannableString(MoneyFormatter.format(quickChatPrice.toString() + ""));
            priceSS.setSpan(new AbsoluteSizeSpan(18, true), 0, priceSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            centerPriceTv.append(priceSS);
            // Must follow the assignment of attentionText and attentionIcon; it applies any status
            // that arrived before the card existed.
            showAttentionStatus();
            attentionText.setOnClickListener(this);
            centerCloseBtn.setOnClickListener(this);
            userDetailPopup = createPopup(centerView, true);
        }
    }

    @Override
    public void showToast(String msg) {
        // Every showToast call only goes to the log; user-facing messages use toast() instead.
        Logger.log(msg);
    }
}
