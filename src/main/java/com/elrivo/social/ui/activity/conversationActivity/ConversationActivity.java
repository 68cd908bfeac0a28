/*
 * Runs a paid one-to-one chat screen on top of RongIM. It shows the partner's name, avatar and
 * blurred background, keeps a running chat timer, and reacts to order events with exit, balance
 * and recharge popups. initData reads the order from the App's conversation info, then either
 * restores the elapsed time from the server or records a local start and opens the chat. Order
 * events arrive through EventBus in onOrderEvent, which updates shared fields such as
 * lastEventCode, chatDuration and payType and then posts the code to messageHandler, where the
 * screen reacts. Every exit ends in finishChat, which clears the stored conversation and closes
 * the screen.
 */
package com.elrivo.social.ui.activity.conversationActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.im.OrderInfo;
import com.elrivo.social.model.AutoTimeSettings;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.CodeMessage;
import com.elrivo.social.model.FinishFlag;
import com.elrivo.social.model.FunState;
import com.elrivo.social.model.LogoutRequest;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.ReportRequest;
import com.elrivo.social.model.TokenHolder;
import com.elrivo.social.model.ValueHolder;
import com.elrivo.social.model.WalletInfo;
import com.elrivo.social.payment.AlipayManager;
import com.elrivo.social.payment.WxPayManager;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.request.ContactActions;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.request.WalleDetailLoader;
import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.ui.activity.chatoverActivity.ChatoverActivity;
import com.elrivo.social.utils.ActionLogger;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.view.BalanceNotEnoughView;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.RechargeView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for its own views and for buttons inside its popups, as the tick
 * listener for the chat timer, and as the RongIM send listener. The send listener is registered in
 * initData and set back to null in onDestroy.
 */
public class ConversationActivity extends BaseActivity implements View.OnClickListener, Chronometer.OnChronometerTickListener, RongIM.OnSendMessageListener {
    /**
     * Opened in HelpActivity when the last report reason in the list is picked, in place of
     * sending a report.
     */
    private static final String REPORT_URL = "http://www.12377.cn/node_552909.htm";

    @BindView(R.id.activity_conversation)
    RelativeLayout activityConversation;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.ll_conversation_title)
    LinearLayout llConversationTitle;
    @BindView(R.id.tv_conversation_title)
    TextView tvConversationTitle;
    @BindView(R.id.iv_conversation_pic)
    CircleImg ivConversationPic;
    @BindView(R.id.iv_conversation_right)
    ImageView ivConversationRight;
    @BindView(R.id.lv_recharge_wallet)
    TextView lvRechargeWallet;
    @BindView(R.id.chat_time)
    Chronometer chatTime;
    @BindView(R.id.iv_bg)
    ImageView iVBg;
    @BindView(R.id.space_view)
    View spaceView;
    //举报
    private List<String> informReasons;
    /**
     * The menu, report and exit popups are built again on every show, and each build overwrites
     * its field. The user detail, balance and recharge windows are built once and then reused.
     */
    private PopupWindow menuPopup;
    private PopupWindow informPopup;
    private PopupWindow userDetailPopup;
    /**
     * Used for reading the follow state and for follow and unfollow. loadTargetUser makes its own
     * AccountManager instead.
     */
    private AccountManager attentionRepo;
    /**
     * "0" means not followed. Any other value, including null before the server answers, takes the
     * followed path in both the detail popup label and the click handler.
     */
    private String attentionStatus;
    private PopupWindow rechargePopup;
    private PopupWindow exitPopup;
    private PopupWindow balanceNotEnoughPopup;
    private BalanceNotEnoughView balanceNotEnoughView;
    private RechargeView rechargeView;
    /**
     * Set by initUserDetailPopup, and the follow and unfollow callbacks write to them. Both stay
     * null until the target user has loaded and the popup has been built.
     */
    private TextView attentionText;
    private ImageView attentionIcon;
    /**
     * Read from the App's conversation info in initData. Order events whose own order number is
     * non-empty and different from this one are ignored.
     */
    private String orderNo;
    private String conversationTargetId;
    private ContactActions chatApi;
    private ChatUserInfo targetUser;
    /**
     * Set from getNeedFinish, either by the exit response or by a code 36 event. finishChat opens
     * ChatoverActivity only when this is "1".
     */
    private String chatOverType;
    /**
     * Any non-empty role other than "2" shows the wallet recharge entry.
     */
    private String userRole;
    private String userId;
    /**
     * Sent with the exit request. "1" and "2" come from the radio buttons, and "3" is used when no
     * reasons are shown or the exit is cancelled.
     */
    private String exitReason = "3";
    /**
     * True when the back key or back button opened the exit popup. It picks the popup's wording
     * and decides whether OK sends the exit request or only finishes. dismissExitPopup and a code
     * 36 event clear it.
     */
    private boolean userInitiatedExit = false;
    private InputMethodManager inputManager;
    /**
     * Elapsed chat seconds shown by the timer. Server times set it, each tick adds one, and
     * onResume adds the time spent away.
     */
    private long chatDuration = 0;
    private ConversationInfo conversationInfo;
    private SimpleDateFormat timeFormat;
    /**
     * Message id of the latest order event. It starts empty so the equals checks in finishChat and
     * showExitOrderPopup work before any event has arrived.
     */
    private String lastEventCode = "";
    private String lastEndTime;
    private String payType;
    private String orderType;
    private String walletBalance;
    private boolean canChat = true;
    /**
     * Set when the balance popup is shown and cleared by its button. When the wallet entry is
     * tapped, this makes the balance popup open instead of the recharge popup.
     */
    private boolean payAfterRecharge = false;
    private ProgressDialog progressDialog;
    /**
     * Created on the thread that builds the activity, so the UI changes posted from onOrderEvent
     * and restoreChatDuration run there. Message.what carries the event code as an int.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The int is turned back into a string so it matches the same literals that
            // onOrderEvent switches on.
            switch (msg.what + "") {
                case "35":
                    // finishChat sees lastEventCode "35" and opens ChatoverActivity when no
                    // chatOverType has been set.
                    finishChat();
                    chatTime.stop();
                    break;
                case "36":
                    // Shows the exit popup in its partner-exit form, because onOrderEvent cleared
                    // userInitiatedExit just before posting.
                    showExitOrderPopup(ivGoback);
                    chatTime.stop();
                    break;
                // Code 1 is posted both by order events and by restoreChatDuration. The timer
                // restarts from whatever chatDuration holds when this message is handled.
                case "1":
                    log("chatDuration" + chatDuration);
                    log("chatDuration:SystemClock" + SystemClock.elapsedRealtime());
                    chatTime.start();
                    // chatDuration is in seconds and formatted through a Date as HH:mm:ss. Example:
                    // 125 shows 00:02:05.
                    chatTime.setText(timeFormat.format(new Date(chatDuration * 1000)));
                    break;
                // Only the timer stops here. chatDuration keeps its value until a later code
                // recomputes it.
                case "43":
                    chatTime.stop();
                    break;
                // Before posting 42, onOrderEvent recomputed chatDuration from the event's start,
                // current and stop times.
                case "42":
                    chatTime.start();
                    chatTime.setText(timeFormat.format(new Date(chatDuration * 1000)));
                    break;
                case "2":
                    // payType is set from the same event just before code 2 is
                    // posted. Types 1 and 2 get the balance popup, 3 gets the recharge popup, and
                    // anything else shows nothing.
                    switch (payType) {
                        case "2":
                        case "1":
                            showBalancePopup();
                            break;
                        case "3":
                            showRechargePopup();
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
        log(message.toString());
        showKeyboard();
        return message;
    }

    @Override
    public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        return false;
    }

    /**
     * Cleared in onStop and checked in onResume. Away time is therefore added only after a real
     * stop, not on the first resume.
     */
    private boolean isForeground = true;
    private boolean hasLoaded = false;
    private boolean isLoading = false;

    @Override
    public void initView() {
        DebugLog.error("RongIMClient ==> Connection == status1==" + RongIM.getInstance().getCurrentConnectionStatus());
        activityConversation.setClipToPadding(true);
        // 设置不自动响应系统窗口
        activityConversation.setFitsSystemWindows(false);
        ivGoback.setOnClickListener(this);
        llConversationTitle.setOnClickListener(this);
        ivConversationRight.setOnClickListener(this);
        lvRechargeWallet.setOnClickListener(this);
        iVBg.setOnClickListener(this);
        // Hours, minutes and seconds are shown.
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        // UTC stops the Date from adding the device's offset, so 0 seconds shows 00:00:00 and not
        // the local hour. Durations of 24 hours or more wrap: 90000 s shows 01:00:00.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        chatTime.setOnChronometerTickListener(this);
        initBalanceNotEnoughPopup();
        initRechargePopup();
        inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        DebugLog.error("RongIMClient ==> Connection == status2==" + RongIM.getInstance().getCurrentConnectionStatus());
    }

    /**
     * Clicks on the view's button come back to onClick, which reads the button text to decide what
     * to do.
     */
    private void initBalanceNotEnoughPopup() {
        // 余额不足提示框
        balanceNotEnoughView = new BalanceNotEnoughView(this);
        balanceNotEnoughView.setOnClickRechargeListener(this);
        balanceNotEnoughPopup = createPopup(balanceNotEnoughView, true);
    }

    private void initRechargePopup() {
        rechargeView = new RechargeView(this);
        rechargeView.setOnClickRechargeListener(this);
        rechargePopup = createPopup(rechargeView, true);
    }

    @Override
    public void initData() {
        DebugLog.error("RongIMClient ==> Connection == status3==" + RongIM.getInstance().getCurrentConnectionStatus());
        conversationTargetId = getIntent().getData().getQueryParameter("targetId");
        attentionRepo = new AccountManager();
        orderNo = App.getInstance().getConversationInfo().getOrderNo();
        App.getInstance().setOrderNo(orderNo);
        // ContactActions is bound to this order number, so openChat, pauseChat, resumeChat and
        // getChatStatus all act on this order.
        chatApi = new ContactActions(orderNo);
        userId = App.getInstance().getUid();
        conversationInfo = App.getInstance().getConversationInfo();
        userRole = conversationInfo.getUserType();
        orderType = conversationInfo.getOrderType();
        DebugLog.error("RongIMClient ==> Connection == status4==" + RongIM.getInstance().getCurrentConnectionStatus());
        registerSendMessageListener();
        DebugLog.error("RongIMClient ==> Connection == status5==" + RongIM.getInstance().getCurrentConnectionStatus());
        DebugLog.error("ConversationInfo===>" + conversationInfo.toString());
        // An empty role also hides the entry.
        if (!TextUtils.isEmpty(userRole) && !userRole.equals("2")) {
            lvRechargeWallet.setVisibility(View.VISIBLE);
        } else {
            lvRechargeWallet.setVisibility(View.GONE);
        }
        DebugLog.error("RongIMClient ==> Connection == status6==" + RongIM.getInstance().getCurrentConnectionStatus());
        // On a reopen the elapsed time is restored from the server. On the first open the start
        // moment is recorded and openChat is called. The flag is set to true right after and
        // reset only by finishChat.
        if (App.getInstance().isSecondOpen()) {
            DebugLog.error("RongIMClient ==> Connection == status7==" + RongIM.getInstance().getCurrentConnectionStatus());
            restoreChatDuration();
            DebugLog.error("RongIMClient ==> Connection == status8==" + RongIM.getInstance().getCurrentConnectionStatus());
        } else {
            DebugLog.error("RongIMClient ==> Connection == status9==" + RongIM.getInstance().getCurrentConnectionStatus());
            // On a first open this local start moment is kept. Code 1 events later subtract the
            // seconds since then from the server difference.
            startTimeMillis = System.currentTimeMillis();
            chatApi.openChat();
            DebugLog.error("RongIMClient ==> Connection == status10==" + RongIM.getInstance().getCurrentConnectionStatus());
        }
        DebugLog.error("RongIMClient ==> Connection == status11==" + RongIM.getInstance().getCurrentConnectionStatus());
        App.getInstance().setSecondOpen(true);
        // Both loads are asynchronous. The detail popup is built when the user info arrives, and
        // it reads attentionStatus at that moment, so a status that is still null shows the
        // followed label.
        loadAttentionStatus();//获取关注状态
        loadTargetUser();
        DebugLog.error("RongIMClient ==> Connection == status12==" + RongIM.getInstance().getCurrentConnectionStatus());
    }


    /**
     * Restores chatDuration in seconds as currTime - startTime - stopTime. Example: 1000, 1300 and
     * 60 give 240 s, shown as 00:04:00. isStop "1" counts no stop time and calls resumeChat. Any
     * isStop other than "0", or an empty stop time, also counts stop time as 0.
     */
    private void restoreChatDuration() {
        chatApi.getChatStatus(new DataCallback<BaseResponse<AutoTimeSettings>>() {
            @Override
            public void onResult(BaseResponse<AutoTimeSettings> settings) {
                // A failed or empty response leaves chatDuration and the timer as they were.
                if (settings.isSuccessWithData()) {
                    String startTime = settings.getData().getStartTime();
                    String currentTime = settings.getData().getCurrTime();
                    messageHandler.sendEmptyMessage(Integer.valueOf("1"));
                    String stopTime = "0";
                    if ("1".equals(settings.getData().getIsStop())) {
                        chatApi.resumeChat();
                    } else if ("0".equals(settings.getData().getIsStop())) {
                        stopTime = settings.getData().getStopTime();
                        if (TextUtils.isEmpty(stopTime)) {
                            stopTime = "0";
                        }
                    }
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(currentTime)) {
                        chatDuration = Long.valueOf(currentTime) - Long.valueOf(startTime) - Long.valueOf(stopTime);
                    }
                }
            }
        });
    }

    private void registerSendMessageListener() {
        // RongIM holds one send listener, and onDestroy sets it back to null.
        RongIM.getInstance().setSendMessageListener(this);
    }

    /**
     * Deletes the stored private messages and unread state for the partner, so a later chat with
     * the same person starts empty. Only finishChat calls it.
     */
    private void clearConversationMessages() {
        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, conversationTargetId, null);
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, conversationTargetId, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public View getTopView() {
        return spaceView;
    }

    /**
     * On success it fills the title and avatar, then loads the blurred background and builds the
     * detail popup. Both of those read targetUser, so they must run after it is set. A failed load
     * leaves the title empty and the detail popup unbuilt.
     */
    private void loadTargetUser() {
        new AccountManager().refreshUserInfo(conversationTargetId, new DataCallback<BaseResponse<ChatUserInfo>>() {
            @Override
            public void onResult(BaseResponse<ChatUserInfo> response) {
                if (response.isSuccessWithData()) {
                    targetUser = response.getData();
                    tvConversationTitle.setText(targetUser.getUserNickName());
                    ImageLoader.loadThumbnail(context, targetUser.getUserImg(), ivConversationPic);
                    loadBlurredBackground();
                    initUserDetailPopup();
                }
            }
        });
    }

    private void loadBlurredBackground() {
        ImageLoader.loadBlurred(context, targetUser.getUserImg(), iVBg);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isForeground) {
            chatDuration += getStayedSeconds();
            chatTime.start();
            chatTime.setText(timeFormat.format(new Date(chatDuration * 1000)));
            isForeground = true;
        }
    }

    @Override
    protected void onStop() {
        isForeground = false;
        chatTime.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the global send listener so RongIM stops calling onSend on this finished
        // activity.
        super.onDestroy();
        RongIM.getInstance().setSendMessageListener(null);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                onBackPressed();
                break;
            case R.id.ll_conversation_title:
                showUserDetailPopup(llConversationTitle);
                break;
            case R.id.iv_conversation_right:
                showMenuPopup(ivConversationRight);
                break;
            case R.id.lv_recharge_wallet:
                // Loads the wallet first. The balance or recharge popup opens only after the
                // balance arrives, and it opens with that balance filled in.
                loadWalletBalance(true);
                break;
            case R.id.btn_recharge:
                // The button text was set by updateRechargeInfo. "确认支付" (pay type 1) charges the
                // order, and "去充值" calls pauseChat.
                if (balanceNotEnoughView.getRechargeBtnContent().equals("去充值")) {
                    chatApi.pauseChat();
                } else if (balanceNotEnoughView.getRechargeBtnContent().equals("确认支付")) {
                    requestCharge();
                }
                // Cleared after any tap on the button, so the next wallet tap opens the recharge
                // popup.
                payAfterRecharge = false;
                dismissBalancePopup();
                break;
            case R.id.center_attention_layout:
            case R.id.tv_center_attention:
                // The same status check drives the label in initUserDetailPopup, so a tap always
                // does the opposite of what the label shows.
                if ("0".equals(attentionStatus)) {
                    followUser();
                } else {
                    unfollowUser();
                }
                break;
            case R.id.btn_exit_cancel:
                // Restores the default reason. The next showExitOrderPopup call also sets the
                // reason again before anything is sent.
                exitReason = "3";
                dismissExitPopup();
                break;
            case R.id.btn_exit_ok:
                // A user exit first asks the server and finishes only on a successful response. A
                // partner exit finishes at once.
                if (userInitiatedExit) {
                    exitChatRequest();
                } else {
                    finishChat();
                }
                dismissExitPopup();
                break;
            case R.id.btn_chat_recharge:
                // The recharge popup closes right away. Payment results come back later as
                // TokenHolder events.
                submitRecharge();
                dismissRechargePopup();
                break;
            case R.id.tv_choose_cancel:
                dismissInformPopup();
                break;
            case R.id.tv_menu_inform:
                if (menuPopup != null && menuPopup.isShowing()) {
                    menuPopup.dismiss();
                }
                showInformPopup(activityConversation);
                break;
            case R.id.iv_center_close:
                userDetailPopup.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * userInitiatedExit is cleared only if the popup was actually showing.
     */
    private void dismissExitPopup() {
        if (exitPopup != null && exitPopup.isShowing()) {
            exitPopup.dismiss();
            userInitiatedExit = false;
        }
    }

    /**
     * Charges the current order through ApiClient. Success and error both leave the screen as it
     * is.
     */
    private void requestCharge() {
        ApiClient.getInstance().chargeMinute(new OrderNoRequest(orderNo), new BaseObserver<BaseResponse>() {
            @Override
            protected void hideLoading() {

            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse d) {

            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {

            }
        });
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        log("chatDuration" + chatDuration);
        chatDuration++;
        chatTime.setText(timeFormat.format(new Date(chatDuration * 1000)));
    }

    private void dismissInformPopup() {
        if (informPopup != null && informPopup.isShowing()) {
            informPopup.dismiss();
        }
    }

    /**
     * Sends the order number with the chosen reason. A progress dialog shows while the request
     * waits, and hideLoading also closes any recharge popup. On an API error the screen stays open
     * and nothing is shown.
     */
    private void exitChatRequest() {
        LogoutRequest request = new LogoutRequest(orderNo, exitReason);
        ApiClient.getInstance().finishChat(request, new BaseObserver<BaseResponse<FinishFlag>>() {
            @Override
            protected void hideLoading() {
                dismissRechargePopup();
                hideProgress();
            }

            @Override
            protected void showLoading() {
                showProgress("正在退出聊天···");
            }

            @Override
            protected void onSuccess(BaseResponse<FinishFlag> d) {
                if (d.isSuccessWithData()) {
                    // The needFinish value from the response decides in finishChat whether the end
                    // screen opens.
                    chatOverType = d.getData().getNeedFinish();
                    finishChat();
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
            }
        });
    }

    /**
     * Reached after a successful user exit, after OK on a partner exit, and on code 35. A
     * chatOverType of "1" opens ChatoverActivity. Any other non-empty value posts CodeMessage 5
     * with the partner id instead. With no chatOverType, only a latest event of 35 opens the end
     * screen. Every path then clears the messages, resets the second-open flag and finishes.
     */
    private void finishChat() {
        if (!TextUtils.isEmpty(chatOverType)) {
            if (chatOverType.equals("1")) {
                ChatoverActivity.start(this, userRole, orderNo, orderType);
            } else {
                ActionLogger.post(new CodeMessage(5, conversationTargetId));
            }
        } else {
            if (lastEventCode.equals("35")) {
                ChatoverActivity.start(this, userRole, orderNo, orderType);
            }
        }
        clearConversationMessages();
        App.getInstance().setSecondOpen(false);
        finish();
    }

    /**
     * The text depends on elapsed seconds, order type and who ended the chat. For type "1" the free
     * trial is up to 60 s and early ending is 61 to 600 s. For type "2" early ending is up to 300
     * s. With chatDuration 0 no branch matches and the layout's defaults stay.
     */
    private void showExitOrderPopup(View parent) {
        // Hides the keyboard first so it does not cover the centred popup.
        hideSoftKeyboard();
        View view = LayoutInflater.from(this).inflate(R.layout.exit_order_popu, null);
        Button exitCancelBtn = (Button) view.findViewById(R.id.btn_exit_cancel);
        Button exitOkBtn = (Button) view.findViewById(R.id.btn_exit_ok);
        TextView exitReasonTv = (TextView) view.findViewById(R.id.tv_exit_reason);
        TextView exitTitle = (TextView) view.findViewById(R.id.title_tv);
        RadioGroup exitRg = (RadioGroup) view.findViewById(R.id.rg_exit_condition);
        RadioButton exitCondition1 = (RadioButton) view.findViewById(R.id.rb_condition_1);
        RadioButton exitCondition2 = (RadioButton) view.findViewById(R.id.rb_condition_2);
        View divdierView = view.findViewById(R.id.divdier_view);
        exitRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int i) {
                switch (i) {
                    case R.id.rb_condition_1:
                        exitReason = "1";
                        break;
                    case R.id.rb_condition_2:
                        exitReason = "2";
                        break;
                }
            }
        });
        // Checking here fires the listener above. The assignment after the branches still sets
        // exitReason again from the group's visibility.
        exitRg.check(R.id.rb_condition_2);//默认选择本人原因
        TextView exitTv = (TextView) view.findViewById(R.id.tv_exit_warn);

        // The first two branches apply only to order type "1", since type "2" has no trial.
        // Example: at 45 s, a user exit on type 1 shows the trial wording with both reasons.
        if ((chatDuration > 0 && chatDuration <= 60) && userInitiatedExit && orderType.equals("1")) {//1分钟试聊用户主动挂断
            exitTitle.setText("确认要结束本次聊天吗？");
            exitReasonTv.setText("1分钟试聊期间内终止聊天，不收取感谢费，请选择结束理由：");
            exitCondition1.setText("对方不匹配");
            exitCondition2.setText("本人原因");
            exitRg.setVisibility(View.VISIBLE);
            divdierView.setVisibility(View.VISIBLE);
            exitTv.setVisibility(View.GONE);
        } else if ((chatDuration > 0 && chatDuration <= 60) && lastEventCode.equals("36") && orderType.equals("1")) {//1分钟试聊对方主动挂断
            exitTitle.setText("对方已退出聊天，1分钟试聊期间内终止聊天，不收取感谢费。");
            exitReasonTv.setVisibility(View.GONE);
            exitRg.setVisibility(View.GONE);
            divdierView.setVisibility(View.GONE);
            exitTv.setVisibility(View.GONE);
        } else if (((chatDuration > 60 && chatDuration <= 600) && userInitiatedExit && orderType.equals("1"))
                || ((chatDuration > 0 && chatDuration <= 300) && userInitiatedExit && orderType.equals("2"))) {
            exitTitle.setText("确认要结束本次聊天吗？");
            exitReasonTv.setText("您将提前终止本次聊天，请选择结束理由：");
            exitCondition1.setText("对方言语不当已投诉");
            exitCondition2.setText("本人临时有事需结束");
            exitReasonTv.setVisibility(View.VISIBLE);
            exitRg.setVisibility(View.VISIBLE);
            divdierView.setVisibility(View.VISIBLE);
            exitTv.setVisibility(View.VISIBLE);
        } else if (((chatDuration > 60 && chatDuration <= 600) && lastEventCode.equals("36") && orderType.equals("1"))
                || ((chatDuration > 0 && chatDuration <= 300) && lastEventCode.equals("36") && orderType.equals("2"))) {

            exitTitle.setText("对方已提前终止了本次聊天，稍后请给予您宝贵的评价。");
            exitReasonTv.setVisibility(View.GONE);
            exitRg.setVisibility(View.GONE);
            divdierView.setVisibility(View.GONE);
            exitTv.setVisibility(View.GONE);
        } else if ((chatDuration > 600 && userInitiatedExit && orderType.equals("1"))
                || (chatDuration > 300 && userInitiatedExit && orderType.equals("2"))) {
            exitTitle.setText("确认要结束本次聊天吗？");
            exitReasonTv.setText("退出本聊天窗口将结束本次聊天，稍后请给予您宝贵的评价。");
            exitReasonTv.setVisibility(View.VISIBLE);
            exitRg.setVisibility(View.GONE);
            divdierView.setVisibility(View.GONE);
            exitTv.setVisibility(View.GONE);
        } else if ((chatDuration > 600 && lastEventCode.equals("36") && orderType.equals("1"))
                || (chatDuration > 300 && lastEventCode.equals("36") && orderType.equals("2"))) {

            exitTitle.setText("对方已终止了本次聊天，稍后请给予您宝贵的评价。");
            exitReasonTv.setVisibility(View.GONE);
            exitRg.setVisibility(View.GONE);
            divdierView.setVisibility(View.GONE);
            exitTv.setVisibility(View.GONE);
        }

        // After a partner exit the cancel button is hidden. The popup is then built non-focusable
        // with outside touches off, so only OK closes it.
        if (lastEventCode.equals("36")) {
            exitCancelBtn.setVisibility(View.GONE);
        }
        // When the reasons are visible the default is "2", matching the preselected button.
        // Otherwise it is "3". Example: a user exit at 700 s on type 1 shows no group, so "3" is
        // sent.
        exitReason = (exitRg.getVisibility() == View.VISIBLE) ? "2" : "3";
        exitCancelBtn.setOnClickListener(this);
        exitOkBtn.setOnClickListener(this);

        exitPopup = createPopup(view, exitCancelBtn.getVisibility() == View.VISIBLE);
        // Dims the activity window. createPopup's dismiss listener puts the alpha back to 1.
        setWindowAlpha(.7f);
        if (view != null && !exitPopup.isShowing()) {
            exitPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Built anew on every tap and dropped 10 pixels below the right-hand icon.
     */
    private void showMenuPopup(View parent) {
        View view = LayoutInflater.from(this).inflate(R.layout.menu_text, null);
        TextView informTv = (TextView) view.findViewById(R.id.tv_menu_inform);
        informTv.setOnClickListener(this);
        menuPopup = createPopup(view, true);
        menuPopup.showAsDropDown(parent, 0, 10);
    }

    /**
     * The reasons come from the choose_inform string array. Picking the last one opens the help
     * page and leaves the popup open. Picking any other one reports it and closes the popup.
     */
    private void showInformPopup(View parent) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_inform, null);
        View cancel = view.findViewById(R.id.tv_choose_cancel);
        cancel.setOnClickListener(this);

        ListView lvInform = (ListView) view.findViewById(R.id.lv_inform);
        lvInform.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == informReasons.size() - 1) {
                    HelpActivity.start(context, REPORT_URL);
                } else {
                    reportUser(informReasons.get(position));
                    dismissInformPopup();
                }
            }
        });
        // Assigned before the adapter is set, so the list exists before any item click can reach
        // the listener.
        informReasons = Arrays.asList(this.getResources().getStringArray(R.array.choose_inform));
        lvInform.setAdapter(new ArrayAdapter<>(context, R.layout.lv_inform_item, R.id.tv_inform_item, informReasons));
        informPopup = createPopup(view, true);
        setWindowAlpha(.7f);
        informPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Only a successful response shows the success toast. Errors show nothing.
     */
    private void reportUser(String reason) {
        ApiClient.getInstance().reportOrder(new ReportRequest(orderNo, reason), new BaseObserver<BaseResponse>() {
            @Override
            protected void hideLoading() {

            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse d) {
                if (d.isSuccess()) {
                    showToast("举报成功");
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {

            }
        });
    }

    /**
     * Does nothing until loadTargetUser has built the popup, and does nothing while the popup is
     * already showing.
     */
    private void showUserDetailPopup(View parent) {
        if (userDetailPopup != null && !userDetailPopup.isShowing() && targetUser != null) {
            setWindowAlpha(.7f);
            userDetailPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * The icon and label are kept in fields so that follow and unfollow can update this popup in
     * place.
     */
    private void initUserDetailPopup() {
        if (targetUser != null) {
            View view = LayoutInflater.from(this).inflate(R.layout.user_detail_popu_center, null);
            ImageView close = (ImageView) view.findViewById(R.id.iv_center_close);
            ImageView headImg = (ImageView) view.findViewById(R.id.iv_center_pic);
            ImageLoader.loadThumbnail(context, targetUser.getUserImg(), headImg);
            ImageView userSex = (ImageView) view.findViewById(R.id.iv_center_sex);
            TextView userPrice = (TextView) view.findViewById(R.id.user_price_tv);
            attentionIcon = (ImageView) view.findViewById(R.id.iv_center_attention);
            // An ifAutonym of "1" picks the verified icons. A sex of "2" picks the female image,
            // and anything else picks the male one.
            if (targetUser.getIfAutonym().equals("1")) {
                if ("2".equals(targetUser.getSex())) {
                    userSex.setImageResource(R.mipmap.autonym_woman);
                } else {
                    userSex.setImageResource(R.mipmap.autonym_man);
                }
            } else {
                if ("2".equals(targetUser.getSex())) {
                    userSex.setImageResource(R.mipmap.woman);
                } else {
                    userSex.setImageResource(R.mipmap.man);
                }
            }
            TextView userName = (TextView) view.findViewById(R.id.tv_center_name);
            TextView yearCity = (TextView) view.findViewById(R.id.tv_center_year_city);
            TextView interesting = (TextView) view.findViewById(R.id.tv_center_interest);
            TextView happyChat = (TextView) view.findViewById(R.id.tv_center_happychat);
            attentionText = (TextView) view.findViewById(R.id.tv_center_attention);
            View attentionLayout = view.findViewById(R.id.center_attention_layout);
            attentionLayout.setOnClickListener(this);

            userName.setText(targetUser.getUserNickName());
            yearCity.setText(targetUser.getAgeName() + "  " + targetUser.getCity());
            interesting.setText("特点：" + targetUser.getHobbyTopic());
            happyChat.setText("愉快聊天" + "  " + targetUser.getHpNum() + "(" + targetUser.getHpRate() + "%)");
            // The price is cut down to a whole number, so 12.9 shows 12. getUserPrice must be a
            // decimal string for BigDecimal to parse it.
            userPrice.setText(new BigDecimal(targetUser.getUserPrice()).setScale(0, BigDecimal.ROUND_DOWN).toString());

            if ("0".equals(attentionStatus)) {
                attentionText.setText("关注");
                attentionIcon.setVisibility(View.VISIBLE);
            } else {
                attentionText.setText("已关注");
                attentionIcon.setVisibility(View.GONE);
            }
            attentionText.setOnClickListener(this);
            close.setOnClickListener(this);
            userDetailPopup = createPopup(view, true);
        }
    }

    /**
     * 是否关注
     */
    private void loadAttentionStatus() {
        // On failure attentionStatus keeps its old value, which is null at first.
        attentionRepo.fetchFollowState(userId, conversationTargetId, new DataCallback<BaseResponse<FunState>>() {
            @Override
            public void onResult(BaseResponse<FunState> fun) {
                if (fun.isSuccessWithData()) {
                    attentionStatus = fun.getData().getIsFun();
                }
            }
        });
    }

    private void followUser() {
        // The label, icon and status change only after the server confirms the follow.
        attentionRepo.follow(userId, conversationTargetId, new DataCallback<BaseResponse>() {
            @Override
            public void onResult(BaseResponse fun) {
                if (fun.isSuccess()) {
                    attentionText.setText("已关注");
                    attentionStatus = "1";
                    attentionIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    private void unfollowUser() {
        // Mirrors follow: the unfollowed label and icon appear only once the server reports
        // success.
        attentionRepo.unfollow(userId, conversationTargetId, new DataCallback<BaseResponse>() {
            @Override
            public void onResult(BaseResponse fun) {
                if (fun.isSuccess()) {
                    attentionText.setText("关注");
                    attentionStatus = "0";
                    attentionIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 获取钱包余额
     */
    private void loadWalletBalance(final boolean needShowRechargePopup) {
        new WalleDetailLoader().getWalleDetail(new DataCallback<BaseResponse<WalletInfo>>() {
            @Override
            public void onResult(BaseResponse<WalletInfo> balance) {
                if (balance.isSuccessWithData()) {
                    // The balance is written into both popups whether or not one of them is shown
                    // next.
                    walletBalance = balance.getData().getAccountMoney();
                    balanceNotEnoughView.setWalletBalanceTv(walletBalance);
                    rechargeView.setBalanceTv(walletBalance);
                    if (needShowRechargePopup) {
                        if (payAfterRecharge) {
                            showBalancePopup();
                        } else {
                            showRechargePopup();
                        }
                    }
                }
            }
        });
    }

    /**
     * An empty amount does nothing. Otherwise the mode picks WeChat or Alipay, and
     * any other mode does nothing.
     */
    private void submitRecharge() {
        if (TextUtils.isEmpty(rechargeView.getSelectMoney())) {
            return;
        }
        // Payment results come back through onEventMainThrad.
        if (!TextUtils.isEmpty(rechargeView.getSelectMoney()) && rechargeView.getMode() == rechargeView.MODE_WECHAT) {
            new WxPayManager(this).payWithWeChat(rechargeView.getSelectMoney() + "", null);
        } else if (!TextUtils.isEmpty(rechargeView.getSelectMoney()) && rechargeView.getMode() == rechargeView.MODE_ALIPAY) {
            new AlipayManager(this).payOrder(rechargeView.getSelectMoney(), null, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThrad(TokenHolder event) {
        if ("0".equals(event.getToken())) {
            restoreChatDuration();
        } else if ("-1".equals(event.getToken())) {
            showToast("支付失败");
            log("支付失败");
        } else if ("-2".equals(event.getToken())) {
            showToast("支付取消");
            log("支付取消==" + this);
        }
    }

    private PopupWindow createPopup(View view, boolean focusable) {
        // Every popup fills the width and wraps its height. The constructor asks for focus, but
        // the setFocusable call below overrides that with the argument.
        PopupWindow popup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup.getContentView().setFocusableInTouchMode(true);
        popup.getContentView().setFocusable(true);
        // With focusable true, outside taps and the back key can dismiss the popup, and an empty
        // background drawable is set. With false, the popup ignores outside touches.
        popup.setOutsideTouchable(focusable);
        popup.setFocusable(focusable);
        if (focusable) {
            popup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        }
        // Restores full window alpha on any dismiss, pairing with setWindowAlpha.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        return popup;
    }

    private void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: 0.7 makes the whole activity window 70% opaque while a popup is shown over it.
        params.alpha = bgAlpha;
        getWindow().setAttributes(params);
    }

    @Override
    public void onBackPressed() {
        if (exitPopup == null || !exitPopup.isShowing()) {
            userInitiatedExit = true;
            showExitOrderPopup(ivGoback);
        }
    }

    /**
     * Set only on a first open. It stays 0 on a reopen, which makes code 1 events subtract
     * nothing.
     */
    private long startTimeMillis = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(ValueHolder<OrderInfo> event) {

        if (event.getValue() != null && (event.getValue() == null || event.getValue() instanceof OrderInfo)) {
            OrderInfo orderInfo = event.getValue();
            // Recorded before the order check, so the latest id is kept even for an event that
            // belongs to another order.
            lastEventCode = orderInfo.getMsgid();
            String eventOrderNo = orderInfo.getOrderNo();
            // 订单号不同不做该处理
            if (!TextUtils.isEmpty(eventOrderNo) && !eventOrderNo.equals(orderNo)) {
                return;
            }
            switch (lastEventCode) {
                case "36":
                    // A partner exit. The code 36 popup uses the partner wording, and its OK only
                    // finishes locally.
                    userInitiatedExit = false;
                    chatOverType = event.getValue().getNeedFinish();
                    break;
                case "42":
                    // Example: start 1000, time 1500 and stop 100 give 400 s. An empty stop counts
                    // as 0.
                    String starttime = orderInfo.getStarttime();
                    String time = orderInfo.getTime();
                    String stopT = orderInfo.getStopTime();
                    if (TextUtils.isEmpty(stopT)) {
                        stopT = "0";
                    }
                    if (!TextUtils.isEmpty(starttime) && !TextUtils.isEmpty(time)) {
                        chatDuration = Long.valueOf(time) - Long.valueOf(starttime) - Long.valueOf(stopT);
                    }
                    break;
                case "51":
                    canChat = false;
                    break;
                case "1":
                    String startT = orderInfo.getStarttime();
                    String currentT = orderInfo.getTime();
                    // Local seconds since the first open, or 0 on a reopen. Example: start 1000,
                    // time 1200 and an open 30 s ago give 170 s.
                    String totalTime = (startTimeMillis == 0 ? 0 : (System.currentTimeMillis() - startTimeMillis) / 1000) + "";
                    if (!TextUtils.isEmpty(startT)) {
                        chatDuration = Long.valueOf(currentT) - Long.valueOf(startT) - Long.valueOf(totalTime);
                    }
                    break;
                case "2"://余额不足 提示框
                    // payType is kept for the handler's code 2 branch, which picks the popup.
                    payType = orderInfo.getPayType();
                    String amount = orderInfo.getAmount();
                    if (TextUtils.isEmpty(amount)) {
                        // A missing amount is shown as " 0.00".
                        amount = " 0.00";
                    }
                    // Types 1 and 2 fill the balance view, and type 3 only sets the recharge
                    // view's balance. Other types change nothing.
                    switch (payType) {
                        case "1":
                        case "2":
                            updateRechargeInfo(orderInfo, amount);
                            break;
                        case "3":
                            rechargeView.setBalanceTv(amount);
                            break;
                    }
                    break;
                case "54":
                    // Computed like code 42, but the handler has no case for 54, so the timer
                    // keeps running with the new value.
                    String startTime = orderInfo.getStarttime();
                    String currentTime = orderInfo.getTime();
                    String stopTime = orderInfo.getStopTime();
                    if (TextUtils.isEmpty(stopTime)) {
                        stopTime = "0";
                    }
                    if (!TextUtils.isEmpty(startTime)) {
                        chatDuration = Long.valueOf(currentTime) - Long.valueOf(startTime) - Long.valueOf(stopTime);
                    }
                    break;
                default:
                    break;
            }
            // Only a non-empty end time replaces lastEndTime.
            if (!TextUtils.isEmpty(orderInfo.getEndtm())) {
                lastEndTime = orderInfo.getEndtm();
            }
            // Every event that passes the order filter is posted, including codes the handler
            // ignores. The message id has to parse as an int because it becomes Message.what.
            messageHandler.sendEmptyMessage(Integer.valueOf(lastEventCode));
        }
    }

    /**
     * Pay type "1" sets the confirm-payment label, and any other type sets the recharge label.
     * onClick reads this label to choose between charging and pausing. An empty paymount shows "
     * 0.00", and the fee and total fields both show the same paymount.
     */
    private void updateRechargeInfo(OrderInfo orderInfo, String amount) {
        if (payType.equals("1")) {
            balanceNotEnoughView.setBtnContent("确认支付");
        } else {
            balanceNotEnoughView.setBtnContent("去充值");
        }
        balanceNotEnoughView.setWalletBalanceTv(amount);

        String gxFee = orderInfo.getPaymount();
        if (TextUtils.isEmpty(gxFee)) {
            gxFee = " 0.00";
        }
        balanceNotEnoughView.setGxFeeTv(gxFee);
        balanceNotEnoughView.setAllMoneyTv(gxFee);
    }

    /**
     * Sets payAfterRecharge so a later wallet tap reopens this popup instead of the recharge one.
     * Unlike the recharge popup, it does not dim the window.
     */
    private void showBalancePopup() {
        if (balanceNotEnoughPopup != null) {
            payAfterRecharge = true;
            balanceNotEnoughPopup.showAtLocation(activityConversation, Gravity.CENTER, 0, 0);
        }
    }

    private void dismissBalancePopup() {
        if (balanceNotEnoughPopup != null && balanceNotEnoughPopup.isShowing()) {
            balanceNotEnoughPopup.dismiss();
        }
    }

    /**
     * Dims the window first. The dismiss listener from createPopup restores it.
     */
    private void showRechargePopup() {
        if (rechargePopup != null) {
            setWindowAlpha(.7f);
            rechargePopup.showAtLocation(activityConversation, Gravity.CENTER, 0, 0);
        }
    }

    private void dismissRechargePopup() {
        if (rechargePopup != null && rechargePopup.isShowing()) {
            rechargePopup.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isDispatch = true;

        if (exitPopup != null && exitPopup.isShowing()) {
            isDispatch = false;
        } else {
            if (exitPopup != null) {
                log("closeWinPopu.isShowing()==" + exitPopup.isShowing());
            }
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (isTouchOutsideInput(ev)) {
                    hideSoftKeyboard();
                }
            }
            isDispatch = super.dispatchTouchEvent(ev);
        }
        return isDispatch;
    }

    /**
     * Only the vertical position is compared with the top of the focused field. Example: with a
     * field top of 1500, a press at 900 counts as outside. Returns false when no EditText has
     * focus.
     */
    public boolean isTouchOutsideInput(MotionEvent event) {
        boolean isTouchBlankView = false;
        int[] i = {0, 0};
        View input = getCurrentFocus();
        if (input != null && input instanceof EditText) {
            input.getLocationOnScreen(i);

            int outHeight = i[1];
            log("outHeight==" + outHeight);
            if (event.getY() < outHeight) {
                isTouchBlankView = true;
            }
        }

        return isTouchBlankView;
    }

    /**
     * Moves focus to the root layout, then hides the keyboard for the focused view's window.
     * Returns whether the input manager reported itself active.
     */
    private boolean hideSoftKeyboard() {
        if (inputManager.isActive()) {
            activityConversation.requestFocus();
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }

        return false;
    }


    private void showKeyboard() {
        // Toggles the keyboard only when the focused view is not already the active input target.
        if (inputManager != null && !inputManager.isActive(getCurrentFocus())) {
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
