/*
 * Screen where the user invites another user to a paid chat: it loads the invitee's profile
 * through the presenter, prices the invitation at five times the unit price plus an optional tip,
 * lets the user pick balance or one of two external payment managers in bottom popups, and submits
 * the order. External payments report back through a TokenHolder event, and a success code leads
 * to the same submitOrder call used for balance payment. Once the presenter calls openChat with an
 * order number, a 60-second wait runs on both a Timer-driven Handler and a TimeButton, and either
 * one reaching its end closes the screen. Order events carrying that order number either open the
 * private chat or stop the wait, and an order passed in the intent resumes the wait with the time
 * left.
 */
package com.elrivo.social.ui.activity.chatAboutActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.im.OrderInfo;
import com.elrivo.social.model.CallOrder;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.TokenHolder;
import com.elrivo.social.model.ValueHolder;
import com.elrivo.social.model.WalletInfo;
import com.elrivo.social.payment.AlipayManager;
import com.elrivo.social.payment.WxPayManager;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.request.WalleDetailLoader;
import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.utils.ActionLogger;
import com.elrivo.social.utils.FormatUtils;
import com.elrivo.social.utils.MoneyUtils;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.FlipView;
import com.elrivo.social.view.RippleImageView;
import com.elrivo.social.view.TimeButton;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the View half of ChatAboutContract: the presenter calls back showChatInfo with the
 * profile and openChat with the new order number. All clicks, including those inside both popups,
 * go through the single onClick switch by view id.
 */
public class ChatAboutActivity extends BaseActivity implements View.OnClickListener, ChatAboutContract.View {

    @BindView(R.id.iv_bg)
    ImageView ivBackgroud;

    @BindView(R.id.tv_chatabout_name)
    TextView tvChataboutName;//昵称

    @BindView(R.id.iv_back)
    ImageView ivBack;//返回

    @BindView(R.id.iv_chatabout_help)
    ImageView ivChataboutHelp;//问号

    @BindView(R.id.rippleImageView)
    RippleImageView rippleImageView;//水波纹背景

    @BindView(R.id.rl_chatabout_background)
    RelativeLayout rlChataboutBackground;

    @BindView(R.id.iv_chatabout_sex)
    ImageView ivChataboutSex;//性别

    @BindView(R.id.tv_chatabout_yearcity)
    TextView tvChataboutYearcity;//年龄 籍贯

    @BindView(R.id.iv_chatabout_cancel)
    ImageView ivChataboutCancel;//取消按钮

    @BindView(R.id.iv_chatabout_send)
    ImageView ivChataboutSend;//金钱按钮

    @BindView(R.id.tv_chatabout_happy)
    TextView tvChataboutHappy;//幸福

    @BindView(R.id.tv_chatabout_price)
    TextView tvChataboutPrice;//单价

    @BindView(R.id.ll_chatabout_namesex)
    LinearLayout llChataboutNamesex;//昵称，性别，年龄籍贯和幸福的布局

    @BindView(R.id.et_chatabout_add)
    EditText etChataboutAdd;//编辑加价输入框

    @BindView(R.id.tv_chatabout_bi)
    TextView tvChataboutBi;//货币单位

    @BindView(R.id.space_view)
    View spaceView;

    @BindView(R.id.activity_chat_about)
    RelativeLayout activityChatAbout;//外部根布局

    @BindView(R.id.rl_chatabout_pic)
    RelativeLayout rlChataboutPic;//CircleImg外面盒子

    @BindView(R.id.iv_chatabout_pic)
    CircleImg ivChataboutPic;//用户图片

    @BindView(R.id.flip_view)
    FlipView flipView;//Flip翻滚布局

    @BindView(R.id.root_111)
    LinearLayout sendPage;

    @BindView(R.id.root_112)
    LinearLayout cancelPage;

    @BindView(R.id.seekbar_wait)
    ProgressBar seekbarWait;//等待加载条

    @BindView(R.id.tv_chatabout_basemoney)
    TextView tvChataboutBasemoney;//基础价格

    @BindView(R.id.iv_wait_hao)
    ImageView ivwaitHao;

    @BindView(R.id.tv_chatabout_addmoney)
    TextView tvChataboutAddmoney;//加价

    @BindView(R.id.tv_chat_waitmessage)
    TextView tvChatWaitmessage;//等待消息

    @BindView(R.id.tv_chatwait_time)
    TimeButton tvChatwaitTime;//等待时间文字

    /**
     * Taken from the input box's context in initView; hideSoftInput relies on it being set before
     * any popup opens.
     */
    private InputMethodManager inputMethodManager;
    private ChatAboutContract.Presenter presenter;
    private String userId;//用户ID
    private String orderNo;
    private String chatUserId;
    private String userName;

    /**
     * Stays null until showChatInfo stores the profile's price; calculateMoney multiplies it by 5,
     * so it must hold numeric text before the send button is tapped.
     */
    private String price;//单价
    /**
     * Set either by calculateMoney or by initOrderInfo; pay passes it on as text, so 68.0 becomes
     * "68.0".
     */
    private double totalMoney;//总价
    /**
     * Stays 0 until loadWalletBalance answers, so until then the balance check in onClick refuses
     * balance payment for any positive total.
     */
    private double balance;//余额
    /**
     * Both fee fields hold yuan amounts as text; submitOrder converts them with
     * MoneyUtils.yuanToFen and startWaitTimer parses addMoney, so both must be numeric.
     */
    private String baseMoney;//底价
    private String addMoney;//加价
    private CallOrder callOrder;
    private Context activityContext = this;
    /**
     * Holds whichever popup createPopup built last; the two popups themselves are reached through
     * rechargePopup and payModePopup.
     */
    private PopupWindow popupWindow;
    private PopupWindow rechargePopup;//充值浮窗
    private ProgressDialog payDialog;
    private ProgressDialog loadingDialog;
    private Timer countdownTimer;
    /**
     * Seconds left in the wait; decremented once per Handler message and compared with 0 to end
     * the wait.
     */
    private long remainingSeconds = 0;
    /**
     * True from startWaitTimer until the countdown ends or stopWaiting or a confirmed cancel
     * clears it; onBackPressed reads it.
     */
    private boolean waiting = false;//是否在等待状态
    private PopupWindow payModePopup;
    /**
     * The default selects code "3"; the tv_choose_* clicks replace it and both onClick and pay
     * branch on it.
     */
    private String payType = "3";//支付宝支付=2,余额支付=1,微信支付=3
    /**
     * Rebound each time the recharge popup is inflated, so the pay-mode clicks update the label in
     * the popup currently shown.
     */
    private TextView payModeTv;//显示支付方式的Tv

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_about;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public View getTopView() {
        return spaceView;
    }

    @Override
    public void initView() {
        //初始化软件盘
        inputMethodManager = (InputMethodManager) etChataboutAdd.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        activityChatAbout.setClipToPadding(true);
        activityChatAbout.setFitsSystemWindows(false);
        // Matches the 60-second wait window; countdownHandler sets progress to the remaining
        // seconds, so the bar shrinks toward 0.
        seekbarWait.setMax(60);

        //初始化Presenter
        presenter = new ChatAboutPresenter();
        // The presenter reports back through showChatInfo and openChat on this view.
        presenter.attachView(this);

        initFlipView();

        //为需要添加点击事件的View实现监听事件
        ivBack.setOnClickListener(this);
        ivChataboutHelp.setOnClickListener(this);
    }

    /**
     * Uses the EventBus default thread mode, so it runs on whichever thread posts the TokenHolder,
     * unlike onEventBus, which asks for the main thread. Only the "0" result goes on to
     * submitOrder; every other code just closes the payment dialog and no order is submitted.
     */
    @Subscribe
    public void onEventMainThrad(TokenHolder holder) {
        String result = holder.getToken();
        if ("0".equals(result)) {// 支付成功
            // payDialog stays open here; it is handed to the presenter and closed in openChat once
            // the order exists.
            submitOrder();
        } else if ("-1".equals(result)) {// 支付失败
            dismissPayDialog();
            log("支付失败");
        } else if ("-2".equals(result)) {// 支付取消
            dismissPayDialog();
            log("支付取消==" + this);
        } else {// 其它结果码
            log(holder.getToken());
            dismissPayDialog();
        }

    }

    private void initFlipView() {
        flipView.setMessageView(tvChatWaitmessage);
        // Both pages are taken out of the FlipView's children before setPages receives them,
        // because an Android view that still has a parent cannot be added to another.
        flipView.removeView(sendPage);
        flipView.removeView(cancelPage);
        flipView.setPages(sendPage, cancelPage);

        ivChataboutSend.setOnClickListener(this);
        ivChataboutCancel.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent.getStringExtra("userId") != null) {
            userId = intent.getStringExtra("userId");
        }

        //订单用户状态
        if (intent.getSerializableExtra("UserStatusDataBean") != null) {
            // A CallOrder in the intent overrides any plain userId with its auid and supplies the
            // order number that onEventBus later matches against.
            callOrder = (CallOrder) intent.getSerializableExtra("UserStatusDataBean");
            userId = callOrder.getAuid();
            orderNo = callOrder.getOrderNo();
        }

        //加载个人详细资料
        if (!TextUtils.isEmpty(userId) && !userId.equals("0")) {
            loadingDialog = ProgressDialog.show(this, null, "正在加载···");
            presenter.loadChatInfo(userId);
        }

        //已有订单时继续倒计时
        if (callOrder != null) {
            // Resumes the countdown of an existing order with the time left rather than a fresh 60
            // seconds.
            initOrderInfo();
        }

        // Fetched on every open so the balance check and the balance line in the pay-mode popup
        // have a value.
        loadWalletBalance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ripple runs only while the screen is resumed; onPause stops it before calling super.
        rippleImageView.startRipple();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        rippleImageView.stopRipple();
        super.onPause();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.load();
        // Cancelling the Timer stops further ticks from posting to countdownHandler once the
        // activity is destroyed, and the TimeButton countdown is stopped as well.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        tvChatwaitTime.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: // 返回
                onBackPressed();
                break;
            case R.id.iv_chatabout_help: // 帮助界面
                HelpActivity.start(this, "https://m.app.example/html/send_fd3.html");
                break;

            case R.id.iv_chatabout_send: // 支付界面(五个金钱)
                // Fees are recomputed from the current price and the tip box on every tap, so the
                // popup shows the latest tip.
                calculateMoney();
                showRechargePopup(ivChataboutSend);
                break;
            case R.id.iv_chatabout_cancel: // 取消(看时钟的地方)
                // The wait UI is reset before the server call, so it stays reset even when
                // cancelOrder fails and only a toast reports the failure.
                stopWaiting();
                cancelOrder();
                break;
            // These ids belong to the popup layouts; showRechargePopup and showPayModePopup
            // register this activity as their click listener.
            case R.id.btn_recharge: // 点击确定支付
                // Only balance payment is checked against the wallet: a balance of 50 with a total
                // of 68.0 shows the toast under code "1", while the same amounts under code "3" go
                // to pay.
                if (balance < totalMoney && payType.equals("1")) {
                    showToast("余额不足");
                } else {
                    pay();
                }
                break;
            case R.id.tv_choose_paymode: // 选择支付方式
                showPayModePopup(ivChataboutSend);
                break;
            case R.id.tv_choose_balpay: // 余额支付
                payModeTv.setText("余额支付");
                payModeTv.setTextColor(ContextCompat.getColor(activityContext, R.color.color_999999));
                // Clears the icons a previous choice of one of the other two modes may have set.
                payModeTv.setCompoundDrawables(null, null, null, null);
                payType = "1";
                payModePopup.dismiss();
                break;
            case R.id.tv_choose_wxpay: // 微信支付
                payModeTv.setText("微信支付");
                payModeTv.setTextColor(ContextCompat.getColor(activityContext, R.color.greencolor));
                payModeTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.wxpay_choose_icon), null,
                        ContextCompat.getDrawable(this, R.mipmap.wxpay_choose), null);
                payType = "3";
                payModePopup.dismiss();
                break;
            case R.id.tv_choose_alipay: // 支付宝支付
                payModeTv.setText("支付宝支付");
                payModeTv.setTextColor(Color.BLUE);
                payModeTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.alipay_choose_icon), null,
                        ContextCompat.getDrawable(this, R.mipmap.alipay_choose), null);
                payType = "2";
                payModePopup.dismiss();
                break;
            case R.id.tv_choose_cancel: // 取消
                payModePopup.dismiss();
                break;
            default:
                break;
        }
    }

    private void dismissRechargePopup() {
        if (rechargePopup != null && rechargePopup.isShowing())
            rechargePopup.dismiss();
    }

    /**
     * Used both for balance payment and after an external payment reports success; the presenter
     * receives the fees converted by MoneyUtils.yuanToFen together with the open payDialog.
     */
    private void submitOrder() {
        presenter.submitChatAbout(activityContext, userId, MoneyUtils.yuanToFen(baseMoney), MoneyUtils.yuanToFen(addMoney), payDialog);
    }

    /**
     * Rebuilds the fees and the wait from an existing order. For example currTime 1000 and
     * startTime 975 give 25 elapsed and 35 left, so the wait resumes at 35; with 60 or more
     * elapsed, spareTime is 0 or less and no wait starts. Both times must be in the same unit as
     * the 60-second window, and the amounts must be numeric text.
     */
    public void initOrderInfo() {
        baseMoney = callOrder.getAmount();
        addMoney = callOrder.getAddMoney();
        totalMoney = Double.valueOf(baseMoney) + Double.valueOf(addMoney);
        long currTime = Long.valueOf(callOrder.getCurrTime());
        long startTime = Long.valueOf(callOrder.getStartTime());
        long serveTime = currTime - startTime;
        long spareTime = 60 - serveTime;
        if (spareTime > 0) {
            startWaitTimer(spareTime);
        }
    }

    private void loadWalletBalance() {
        // Asynchronous; balance keeps its previous value when the response fails, carries no data
        // or has an empty amount.
        new WalleDetailLoader().getWalleDetail(new DataCallback<ApiResponse<WalletInfo>>() {
            @Override
            public void onResult(ApiResponse<WalletInfo> response) {
                if (response.isSuccessWithData()) {
                    String balStr = response.getData().getAccountMoney();
                    if (!TextUtils.isEmpty(balStr)) {
                        balance = Double.valueOf(balStr);
                    }
                }
            }
        });
    }

    /**
     * Closes the recharge popup and opens payDialog before branching on payType, so the dialog
     * covers the whole payment whichever branch runs.
     */
    private void pay() {
        dismissRechargePopup();
        payDialog = ProgressDialog.show(activityContext, null, "正在发起约聊中，请稍后···");
        if ("2".equals(payType)) { // 支付宝支付
            // The payment managers only start the payment; its result comes back as a TokenHolder
            // event handled in onEventMainThrad.
            new AlipayManager(this).payOrder("" + totalMoney, null, payDialog);
        } else if ("1".equals(payType)) { // 余额支付
            submitOrder();
        } else if ("3".equals(payType)) { // 微信支付
            new WxPayManager(this).payWithWeChat("" + totalMoney, payDialog);
        }
    }

    private void cancelOrder() {
        // Uses the orderNo stored by openChat or taken from the intent's CallOrder.
        OrderNoRequest orderRequest = new OrderNoRequest(orderNo);
        ApiClient.getInstance().cancelOrder(orderRequest, new BaseObserver<ApiResponse>() {
            @Override
            protected void hideLoading() {
            }

            @Override
            protected void showLoading() {
            }

            @Override
            protected void onSuccess(ApiResponse response) {
                // stopWaiting already cleared waiting before this call; here it is set again only
                // for a confirmed cancel.
                if (response.isSuccess()) {
                    waiting = false;
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                showToast("取消约聊失败，请重试");
            }
        });
    }

    /**
     * 显示充值界面
     */
    private void showRechargePopup(View v) {
        // Closes the keyboard that editing the tip may have opened before the popup appears.
        hideSoftInput();

        View contentView = LayoutInflater.from(this).inflate(R.layout.recharge_layout, null);

        Button rechargeBtn = (Button) contentView.findViewById(R.id.btn_recharge);
        payModeTv = (TextView) contentView.findViewById(R.id.tv_choose_paymode);
        TextView topNameTv = (TextView) contentView.findViewById(R.id.tv_recharge_title);
        TextView orderMiddTv = (TextView) contentView.findViewById(R.id.tv_order_addmoney);
        TextView orderTopTv = (TextView) contentView.findViewById(R.id.tv_order_basemoney);
        TextView orderBottomTv = (TextView) contentView.findViewById(R.id.tv_recharge_hint);
        TextView orderBottoMoneyTv = (TextView) contentView.findViewById(R.id.tv_order_allmoney);

        orderBottomTv.setText("(起约5分钟)");
        topNameTv.setText("本次邀约订单");
        orderTopTv.setText("邀约费 ¥" + FormatUtils.formatPrice(baseMoney));
        orderMiddTv.setText("豪赏 ¥" + FormatUtils.formatPrice(addMoney));
        // totalMoney is a double, so formatPrice receives text such as "68.0".
        orderBottoMoneyTv.setText("¥" + FormatUtils.formatPrice(totalMoney + ""));
        payModeTv.setOnClickListener(this);
        rechargeBtn.setOnClickListener(this);
        rechargePopup = createPopup(contentView);
        // Dims the activity to 0.7; the popup's dismiss listener from createPopup restores it.
        setWindowAlpha(0.7f);
        rechargePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示选择支付模式界面
     */
    private void showPayModePopup(View v) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_choose_paymode, null);
        TextView cancel = (TextView) contentView.findViewById(R.id.tv_choose_cancel);
        TextView balpay = (TextView) contentView.findViewById(R.id.tv_choose_balpay);
        TextView wxpay = (TextView) contentView.findViewById(R.id.tv_choose_wxpay);
        TextView alipay = (TextView) contentView.findViewById(R.id.tv_choose_alipay);
        balpay.setOnClickListener(this);
        wxpay.setOnClickListener(this);
        alipay.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // Appends the currency sign and the raw double balance in parentheses, so a balance of
        // 12.5 shows as 12.5 after the sign.
        balpay.append("(\uffe5" + balance + ")");
        payModePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        payModePopup = createPopup(contentView);
        // Dims further to 0.5 while the pay-mode popup sits over the recharge popup.
        setWindowAlpha(0.5f);
        payModePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Every popup built here gets the same dismiss listener, which sets the window alpha from the
     * state of both popups: 1 once the recharge popup is no longer showing, and back to 0.7 when
     * only the pay-mode popup has closed.
     */
    private PopupWindow createPopup(View contentView) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable, even one without a bitmap, lets outside touches dismiss the popup
        // on older Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();

                // rechargePopup is always built first, because tv_choose_paymode, the only way to
                // open the pay-mode popup, lives in the recharge layout.
                if (!rechargePopup.isShowing()) {
                    lp.alpha = 1f;
                } else {
                    if (!payModePopup.isShowing() && rechargePopup.isShowing()) {
                        lp.alpha = 0.7f;
                    }
                }
                getWindow().setAttributes(lp);
            }
        });
        return popupWindow;
    }

    private void setWindowAlpha(float value) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = value;
        getWindow().setAttributes(lp);
    }

    /**
     * Called for an order event with message id "3"; it does nothing until showChatInfo has stored
     * chatUserId, and otherwise opens the private chat with the stored order number and closes
     * this screen.
     */
    public void enterChat() {
        if (chatUserId != null) {
            if (chatUserInfo != null) {
                App.getInstance().openPrivateChat(this, chatUserInfo.getUserId(), chatUserInfo.getUserNickName(),
                        orderNo, "1", "2");
            }
            finish();
        }
    }

    /**
     * 计算总货值
     */
    private void calculateMoney() {
        // The base fee is five times the unit price, matching the five-minute hint in the recharge
        // popup. For example price "12" gives "60.0"; an empty tip becomes "0" for a total of
        // 60.0, while a tip of "8" gives 68.0. Non-numeric tip text makes Double.valueOf throw
        // NumberFormatException.
        baseMoney = 5 * Double.valueOf(price) + "";
        addMoney = etChataboutAdd.getText().toString().trim();
        if ("".equals(addMoney)) {
            addMoney = "0";
        }
        totalMoney = Double.valueOf(baseMoney) + Double.valueOf(addMoney);
    }

    /**
     * Set by showChatInfo; enterChat reads its id and nickname.
     */
    private ChatUserInfo chatUserInfo;

    @Override
    public void showChatInfo(ChatUserInfo bean) {
        // The loading dialog is closed even for a null profile, in which case price and chatUserId
        // stay unset.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (bean != null) {
            chatUserInfo = bean;
            //加载模糊头像
            ImageLoader.loadBlurred(activityContext, bean.getUserImg(), ivBackgroud);
            //加载缩略图片
            ImageLoader.loadThumbnail(activityContext, bean.getUserImg(), ivChataboutPic);
            //昵称
            tvChataboutName.setText(bean.getUserNickName());
            userName = bean.getUserNickName();
            chatUserId = bean.getUserId();
            //性别
            if ("1".equals(bean.getIfAutonym())) {
                // Verified profiles (flag "1") get the autonym icons and others the plain ones; in
                // both branches sex "1" picks the male icon and any other value, null included,
                // the female one.
                if ("1".equals(bean.getSex())) {
                    ivChataboutSex.setImageResource(R.mipmap.autonym_man);
                } else {
                    ivChataboutSex.setImageResource(R.mipmap.autonym_woman);
                }
            } else {
                if ("1".equals(bean.getSex())) {
                    ivChataboutSex.setImageResource(R.mipmap.man);
                } else {
                    ivChataboutSex.setImageResource(R.mipmap.woman);
                }
            }
            //年龄和城市
            tvChataboutYearcity.setText(bean.getAgeName() + "   " + bean.getCity());
            //幸福
            tvChataboutHappy.setText("愉快  " + bean.getHpNum() + "(" + bean.getHpRate() + "%)");
            //单价
            price = bean.getUserPrice();
            tvChataboutPrice.setText(price);
        }
    }

    /**
     * Called by the presenter after the order is created; storing orderNo here is what lets
     * onEventBus accept later events for this order.
     */
    @Override
    public void openChat(String orderNo) {
        dismissPayDialog();
        this.orderNo = orderNo;
        startWaitTimer(60);
        // Refreshes the balance after the payment.
        loadWalletBalance();
    }

    private void dismissPayDialog() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    /**
     * Drives two countdowns from the same spareTime: the TimeButton text, whose completion
     * finishes the activity, and a Timer ticking every second into countdownHandler for the
     * progress bar. addMoney must be numeric text for the tip check.
     */
    private void startWaitTimer(long spareTime) {
        waiting = true;
        tvChataboutBasemoney.setText(FormatUtils.formatInteger(baseMoney));
        if (Double.valueOf(addMoney) > 0) { // 有加价
            tvChataboutAddmoney.setText("+" + FormatUtils.formatInteger(addMoney));
            ivwaitHao.setVisibility(View.VISIBLE);
        } else {
            ivwaitHao.setVisibility(View.GONE);
            tvChataboutAddmoney.setText("");
        }
        remainingSeconds = spareTime;
        tvChatwaitTime.setTimes(spareTime);
        tvChatwaitTime.start();
        tvChatwaitTime.setOnTimeCompleteListener(new TimeButton.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                finish();
            }
        });
        // The Timer runs on its own thread, so it only posts message 0 and the Handler does the UI
        // work on the main thread.
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // With a delay of 0 the first tick comes at once, so a wait of 60 shows 59 right
                // away.
                countdownHandler.sendEmptyMessage(0);
            }
        }, 0, 1000);
        flipView.startFlipToView(ivChataboutSend);
    }

    /**
     * Records ActionLogger.record(1) only when the user leaves during a wait; finish runs in
     * either case.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (waiting) {
            ActionLogger.record(1);
        }
        finish();
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * activity, the main thread. Each message 0 decrements remainingSeconds; at 0 it cancels the
     * Timer, clears waiting and finishes, otherwise it moves the progress bar. A wait started at
     * 35 finishes on the 35th tick.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    remainingSeconds--;
                    if (remainingSeconds <= 0) {
                        countdownTimer.cancel();
                        waiting = false;
                        finish();
                    } else {
                        seekbarWait.setProgress((int) remainingSeconds);
                    }
                    break;
            }
        }
    };

    /**
     * Runs on the main thread. Events are dropped while no order exists or when the order number
     * differs, so events for other orders never affect this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ValueHolder<OrderInfo> orderEvent) {
        if (orderEvent.getValue() == null || !(orderEvent.getValue() instanceof OrderInfo)) {
            return;
        }
        if (TextUtils.isEmpty(orderNo) || !orderEvent.getValue().getOrderNo().equals(orderNo)) {
            return;
        }
        if (orderEvent.getValue().getMsgid().equals("3")) { // 可以进入聊天界面
            enterChat();
        } else if (orderEvent.getValue().getMsgid().equals("33")) { // 超时
            stopWaiting();
            showToast("您的约聊已超时");
        } else if (orderEvent.getValue().getMsgid().equals("34")) { // 拒绝
            stopWaiting();
            showToast("对方拒绝了您的约聊");
        }
    }

    /**
     * countdownTimer is null when startWaitTimer never ran, so it is cancelled only if present.
     */
    private void stopWaiting() {
        waiting = false;
        // Flips with the cancel button as target, the counterpart of startWaitTimer flipping with
        // the send button.
        flipView.startFlipToView(ivChataboutCancel);
        tvChatwaitTime.stop();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * 隐藏键盘
     */
    private boolean hideSoftInput() {
        boolean hide;
        // Returns whether the keyboard was active for the focused view; focus moves to the root
        // layout before hiding, so the tip box no longer holds it.
        if (hide = inputMethodManager.isActive(getCurrentFocus())) {
            activityChatAbout.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return hide;
    }
}
