/*
 * Runs the invite-to-chat flow for one other user. It loads that user's profile and reads a base
 * fee and an added fee from the invite panel, then shows them in a price dialog. After payment it
 * creates an order and waits on a countdown for the other side to answer. The presenter does the
 * network work and reports back through the TalkAboutContract.View callbacks, while EventBus
 * delivers payment results and IM messages. The FlipView switches between the invite panel and the
 * wait panel, and peerId ties both incoming IM messages and cancel requests to the current order.
 * Starting the activity with a FriendStatus extra resumes an order already in progress and opens
 * straight on the wait panel.
 */
package com.elrivo.social.master.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.bean.EventMessage;
import com.elrivo.social.bean.FriendStatus;
import com.elrivo.social.bean.PayResultEvent;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.model.WalletInfo;
import com.elrivo.social.base.FiveBaseActivity;
import com.elrivo.social.im.ImMessage;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.master.contract.TalkAboutContract;
import com.elrivo.social.master.presenter.TalkAboutPresenter;
import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.pay.AlipayPayer;
import com.elrivo.social.pay.WalletRechargePay;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.utils.CallStateUtil;
import com.elrivo.social.utils.DensityUtil;
import com.elrivo.social.utils.MoneyFormatter;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.FlipView;
import com.elrivo.social.view.InviteSendView;
import com.elrivo.social.view.OrderPayView;
import com.elrivo.social.view.OrderWaitView;
import com.elrivo.social.view.UserLogosView;
import com.elrivo.social.view.WaveView;
import com.elrivo.social.view.dialog.PriceDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.math.BigDecimal;

/**
 * Acts as the presenter's view, the invite-button listener, the price-dialog callback and the
 * wait-panel callback, so all four paths read and write the same fee and order fields below.
 */
public class TalkAboutActivity extends FiveBaseActivity
        implements TalkAboutContract.View, InviteSendView.OnClickInviteListener, OrderPayView.OrderPayCallback, OrderWaitView.OrderWaitCallback {

    @BindView(R.id.wave_view)
    WaveView mWaveView;
    @BindView(R.id.user_logos_view)
    UserLogosView mUserLogosView;
    @BindView(R.id.invite_send_view)
    InviteSendView mInviteSendView;
    @BindView(R.id.order_wait_view)
    OrderWaitView mOrderWaitView;
    @BindView(R.id.iv_user_icon)
    CircleImg mCircleImg;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.flip_view)
    FlipView mFlipView;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_chat_rate)
    TextView mTvChatRate;
    private UserInfo userInfo;

    private TalkAboutPresenter presenter;
    /**
     * Keeps sendOrder from creating a second order. It is set when createOrder is called and
     * cleared by startWaiting and onSendFailed, so a failed send can be retried.
     */
    private boolean orderSent;
    /**
     * Sum of baseFee and addFee, added through BigDecimal before the conversion to double; for
     * example "30" and "5.5" give 35.5, which is shown as "35.5".
     */
    private double totalFee;
    private PriceDialog priceDialog;
    /**
     * Fee strings are kept as read from the FriendStatus or the invite panel and are passed
     * unchanged to createOrder and to the wait panel.
     */
    private String addFee;
    private String baseFee;
    /**
     * True from startWaiting until resetOrder; onBackPressed reads it to decide whether to call
     * CallStateUtil.setState(1).
     */
    private boolean orderActive;
    /**
     * Identifies the current order. While it is empty, onCancel does nothing and onEventBus drops
     * every message. resetOrder leaves it set.
     */
    private String peerId;
    /** The invited user, known from the extras before their info loads. */
    private String userId;
    /**
     * Keeps onCancel from sending a second cancel while one is pending. onCancelFailed and
     * onOrderCancelled clear it.
     */
    private boolean cancelRequested;
    /**
     * Time already used by a resumed order. startWaiting subtracts it once from the 300 countdown
     * and then sets it back to 0, so later waits start from the full 300.
     */
    private long elapsedTime = 0;

    @Override
    public void initView() {
        getTitleBar().setLeftImg(R.mipmap.goback);
        getTitleBar().setRightImg(R.mipmap.help);

        mWaveView.setDuration(4500L);
        mWaveView.setStyle(Paint.Style.STROKE);
        mWaveView.setColor(Color.parseColor("#ffffff"));
        mWaveView.setSpeed(1500);
        mWaveView.setInitialRadius(DensityUtil.dp2px(40.0F));
        mWaveView.setMaxRadius(DensityUtil.dp2px(60.0F));
        // The animation keeps running until onBackPressed stops it.
        mWaveView.start();

        // The tip stays visible until startWaiting or resetOrder flips to one of the two panels
        // handed to setViews.
        mFlipView.show(mTvTip);
        mFlipView.removeView(mInviteSendView);
        mFlipView.removeView(mOrderWaitView);
        mFlipView.setViews(mInviteSendView, mOrderWaitView);
        mOrderWaitView.setChatTipMsg(R.string.chat_waitok);
        mOrderWaitView.setOrderType(2);
        mOrderWaitView.setOrderTypeContent("5分钟");

        // Created once here; both onClickInvite and dismissPriceDialog check isShowing before
        // using it again.
        priceDialog = new PriceDialog(mContext, this);
        presenter = new TalkAboutPresenter(this);
    }

    @Override
    public void initData() {
        // The presenter is started before loadUserInfo below is issued.
        presenter.start();
        Intent i = getIntent();
        String id = null;
        // A "userId" extra is what UserHomePagerActivity sends. A FriendStatus extra, checked
        // next, replaces this id with its own.
        if (i.getStringExtra("userId") != null) {
            id = i.getStringExtra("userId");
        }

        if (i.getSerializableExtra("UserStatusDataBean") != null) {
            FriendStatus friendStatus = (FriendStatus) i.getSerializableExtra("UserStatusDataBean");
            id = friendStatus.getUserId();
            peerId = friendStatus.getPeerId();
            baseFee = friendStatus.getBaseFee();
            addFee = friendStatus.getAddFee();
            // BigDecimal throws NumberFormatException on an empty string, so an empty addFee
            // becomes "0". baseFee gets no such default and must already be numeric.
            if (TextUtils.isEmpty(addFee)) {
                addFee = "0";
            }
            totalFee = new BigDecimal(baseFee).add(new BigDecimal(addFee)).doubleValue();
            // Long.valueOf throws NumberFormatException on a null or non-numeric time. Example: a
            // startTime minus endTime of 60 makes startWaiting count down from 300 - 60 = 240.
            elapsedTime = Long.valueOf(friendStatus.getStartTime()) - Long.valueOf(friendStatus.getEndTime());
            // This runs before loadUserInfo, so the wait panel is already showing while the
            // profile is still loading.
            startWaiting(peerId);
        }
        userId = id;
        presenter.loadUserInfo(id);
    }

    @Override
    public void initListener() {
        mInviteSendView.setOnClickInviteListener(this);
        mOrderWaitView.setOnClickCancelListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_talkabout;
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    protected boolean showRightButton() {
        return true;
    }

    @Override
    protected void onLeftClick() {
        onBackPressed();
    }

    @Override
    protected void onRightClick() {
        HelpActivity.start(this, "https://m.app.example/app/html/send_fd3.html");
    }

    @Override
    public void onBackPressed() {
        // The animation and countdown are stopped before finish so neither keeps running after the
        // activity is gone.
        mWaveView.stop();
        mOrderWaitView.stopCountdown();
        if (orderActive) {
            CallStateUtil.setState(1);
        }
        finish();
    }

    @Override
    public void onClickInvite(View view) {
        // The keyboard is hidden first. Taps are ignored while the dialog is open, so the fees
        // read here are the ones the order is later created with. BigDecimal throws
        // NumberFormatException if either panel value is empty or non-numeric.
        mInviteSendView.hideKeyboard(this.getCurrentFocus());
        if (null != priceDialog && !priceDialog.isShowing()) {
            baseFee = mInviteSendView.getBaseFee();
            addFee = mInviteSendView.getAddFee();
            totalFee = new BigDecimal(baseFee).add(new BigDecimal(addFee)).doubleValue();
            priceDialog.show(2, baseFee, addFee, "" + totalFee);
            priceDialog.showAt(view);
        }
    }

    @Override
    public void onCancel() {
        // Nothing is sent when there is no order yet (empty peerId) or a cancel is still pending.
        if (!cancelRequested && !TextUtils.isEmpty(peerId)) {
            presenter.cancelOrder(peerId);
            cancelRequested = true;
        }
    }

    @Override
    public void onTimeComplete() {
        // When the countdown runs out, the screen goes back to the invite panel without sending a
        // cancel request.
        resetOrder();
    }

    @Override
    public void onPayChannelSelected(TalkAboutContract.PayChannel channel) {
    }

    @Override
    public void showUserInfo(final UserInfo info) {
        // A null info is ignored. A loaded one is kept for finishWithChat, which only opens the
        // chat once it is set. The header image is resized to 345dp before the avatar loads into
        // it.
        if (null != info) {
            userInfo = info;
            ImageView iv = getHeaderImage();
            FrameLayout.LayoutParams paramsTitle = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(345.0F));
            iv.setLayoutParams(paramsTitle);
            ImageLoader.loadImage(mContext, info.getAvatar(), iv);
            ImageLoader.loadImage(mContext, info.getAvatar(), mCircleImg);
            mTvUserName.setText(info.getNickname());

            mUserLogosView.setSex(info.getSex());
            mUserLogosView.setAgeName(info.getAge());
            mUserLogosView.setLocation(info.getLocation());
            mUserLogosView.setRealnameAuthStatus(info.getRealnameStatus());
            mUserLogosView.setConsultantAuthStatus(info.getConsultantStatus());
            mUserLogosView.setVoiceAuthStatus(info.getVoiceStatus());
            mTvChatRate.setText("愉快  " + info.getChatSpeed() + "(" + info.getChatRate() + "%)");
            mInviteSendView.setTalkaboutPrice(MoneyFormatter.format(info.getPrice()));
        }
    }

    @Override
    public void startWaiting(String peerId) {
        // Clearing orderSent lets a later invite create a new order. initData also calls this for
        // a resumed order.
        orderSent = false;
        logDebug("showWaitView==isWaiting==" + orderSent);
        this.peerId = peerId;
        orderActive = true;
        mFlipView.show(mOrderWaitView);
        // The countdown starts from 300 less any time used by a resumed order; elapsedTime is then
        // cleared so it is subtracted only once.
        mOrderWaitView.startCountdown(300L - elapsedTime);
        elapsedTime = 0;
        mOrderWaitView.setOrderDetail(2, baseFee, addFee);
        mOrderWaitView.setAllMoney("" + totalFee);
        mOrderWaitView.setChatType(mInviteSendView.getChatType());
        // The price dialog may still be open from the payment step, so it is closed once waiting
        // begins.
        dismissPriceDialog();
    }

    @Override
    public void onCancelFailed() {
        cancelRequested = false;
    }

    /**
     * A cancelled order both re-enables cancel and returns to the invite panel.
     */
    @Override
    public void onOrderCancelled() {
        cancelRequested = false;
        resetOrder();
    }

    @Override
    public void onSendFailed() {
        // Lets the next channel-1 confirm or successful payment event create the order again.
        orderSent = false;
    }

    @Override
    public void showPrice(WalletInfo info) {
        // The wallet balance goes only to the price dialog.
        priceDialog.setBalance(info.getBalance());
    }

    @Override
    public void onPayConfirm(int channel, String rechargeMoney) {
        // The channel number and amount come from the price dialog.
        payByChannel(channel, rechargeMoney);
    }

    /**
     * There is no threadMode, so EventBus delivers on the posting thread. Code "0" calls
     * sendOrder, which orderSent guards, so repeated success events create only one order. Other
     * codes only show a toast.
     */
    @Subscribe
    public void onEventMainThrad(PayResultEvent resultEvent) {
        if ("0".equals(resultEvent.getCode())) { // 支付成功
            sendOrder();
        } else if ("-1".equals(resultEvent.getCode())) {
            showToast("支付失败");
        } else if ("-2".equals(resultEvent.getCode())) {
            showToast("支付取消==" + this);
        } else {
            showToast(resultEvent.getCode());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Messages run on the main thread. Only messages whose peerId matches the current order have
     * any effect: "3" opens the chat, "33" and "34" go back to the invite panel with a toast, and
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventMessage<ImMessage> msg) {
        if (!(msg.getData() != null || msg.getData() == null || msg.getData() instanceof ImMessage)) {
        } else {
            if (TextUtils.isEmpty(peerId) || !msg.getData().getPeerId().equals(peerId)) {
                return;
            }
            if (msg.getData().getType().equals("3")) { //被确认
                finishWithChat();
            } else if (msg.getData().getType().equals("33")) { //超时
                resetOrder();
                showToast("您的约聊已超时");
            } else if (msg.getData().getType().equals("34")) { //被拒绝
                resetOrder();
                showToast("对方拒绝了您的约聊");
            }
        }
    }

    /**
     * The countdown stops and the order chat opens only if the profile has loaded. The activity
     * finishes either way.
     */
    private void finishWithChat() {
        mOrderWaitView.stopCountdown();
        if (userInfo != null) {
            ActivityNavigator.startOrderChat(this,
                    1,
                    2,
                    mInviteSendView.getChatType(),
                    userInfo.getUid(),
                    userInfo.getNickname(),
                    peerId);
        }
        finish();
    }

    /**
     * Only orderActive, the visible panel and the countdown are reset; peerId and orderSent keep
     * their values.
     */
    private void resetOrder() {
        orderActive = false;
        mFlipView.show(mInviteSendView);
        mOrderWaitView.stopCountdown();
    }

    /**
     * Channel 1 creates the order at once. Channels 2 and 3 start a wallet or Alipay payment and
     * do not call sendOrder here; in this class only a PayResultEvent with code "0" does. Any
     * other channel does nothing.
     */
    private void payByChannel(int channel, String cost) {
        switch (channel) {
            case 1:
                sendOrder();
                break;
            case 2:
                new WalletRechargePay(this).pay("" + cost, null);
                break;
            case 3:
                new AlipayPayer(this).pay("" + cost, null, null);
                break;
        }
    }

    /**
     * Goes to the user from the extras, so it does not wait for userInfo to load.
     */
    private void sendOrder() {
        logDebug("sendOrder==isWaiting==" + orderSent);
        if (!orderSent) {
            // The chat type is read from the invite panel when the order is sent and passed as a
            // string.
            presenter.createOrder(userId, baseFee, addFee, "" + mInviteSendView.getChatType());
            orderSent = true;
        }
    }

    /**
     * Null-safe and only dismisses a dialog that is showing, so calling it repeatedly does nothing
     * more.
     */
    private void dismissPriceDialog() {
        if (priceDialog != null && priceDialog.isShowing()) {
            priceDialog.dismiss();
        }
    }
}
