/*
 * Lets the user top up their balance through WeChat Pay or Alipay. initData loads the current
 * balance and the enabled pay channels, and the channel result builds the bottom popup used to
 * pick a channel. The confirm button settles the amount and opens that popup. Picking a channel
 * sets payType and starts the matching pay manager with a shared progress dialog. The payment
 * result arrives as a TokenHolder event, which reloads the balance, closes the dialog and, on
 * success, sets AppFlags.rechargeSuccess and finishes the screen.
 */
package com.elrivo.social.ui.activity.myFiveActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.elrivo.social.config.AppFlags;
import com.elrivo.social.im.OrderInfo;
import com.elrivo.social.model.PayChannels;
import com.elrivo.social.model.SysTypeRequest;
import com.elrivo.social.model.TokenHolder;
import com.elrivo.social.model.ValueHolder;
import com.elrivo.social.model.WalletInfo;
import com.elrivo.social.payment.AlipayManager;
import com.elrivo.social.payment.WxPayManager;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.request.WalleDetailLoader;
import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.ui.activity.mySettingActivity.BindPhoneActivity;
import com.elrivo.social.view.MultiLineRadioGroup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.base_bar_right)
    TextView baseBarRight;
    @BindView(R.id.base_bar_layout)
    RelativeLayout baseBarLayout;
    @BindView(R.id.tv_current_money)
    TextView tvCurrentMoney;
    @BindView(R.id.et_recharge_money)
    EditText etRechargeMoney;
    @BindView(R.id.tv_message_money)
    TextView tvMessageMoney;
    @BindView(R.id.rg_choose_money)
    MultiLineRadioGroup rgChooseMoney;
    @BindView(R.id.tv_recharge_model)
    TextView tvRechargeModel;
    @BindView(R.id.btn_confirm_pay)
    Button btnConfirmPay;
    @BindView(R.id.tv_recharge_protocol)
    TextView tvRechargeProtocol;
    @BindView(R.id.activity_recharge)
    LinearLayout activityRecharge;
    @BindView(R.id.space_view)
    View spaceView;
    /**
     * Created in startPay and handed to the pay manager; refreshAfterPay dismisses it once a
     * result event arrives.
     */
    private ProgressDialog payProgress;
    /**
     * Stays null until the pay-channel request returns, and showPayPopup does nothing while it is
     * null.
     */
    private PopupWindow payPopup;
    /**
     * "1" means WeChat and "2" means Alipay. It stays empty until a channel is picked, and while
     * empty startPay does nothing.
     */
    private String payType = "";
    private String rechargeAmount;
    private String balance, payParams;
    /**
     * Stays false until the channel request returns data; until then confirmPay stops with a
     * toast.
     */
    private boolean payChannelsAvailable = false;

    @Override
    public void initView() {
        // A user without a bound phone is sent to BindPhoneActivity with code 9, but this screen
        // still finishes its own setup behind it.
        if (!(App.getInstance().hasBoundPhone())) {
            BindPhoneActivity.start(context, 9);
        }
        baseBarTitle.setText("充值");
        baseBarRight.setText("充值记录");
        baseBarRight.setOnClickListener(this);
        ivGoback.setOnClickListener(this);
        tvRechargeModel.setOnClickListener(this);
        btnConfirmPay.setOnClickListener(this);
        tvRechargeProtocol.setOnClickListener(this);
    }

    @Override
    public void initData() {
        loadBalance();
        loadPayChannels();
    }

    private void loadPayChannels() {
        // Asks for the enabled channels with system type "2". A response without data or an API
        // error still builds the popup, through setupPayPopup(null), which marks the channels
        // unavailable.
        ApiClient.getInstance().fetchPayChannels(new SysTypeRequest("2"), new BaseObserver<BaseResponse<PayChannels>>() {
            @Override
            protected void hideLoading() {
            }

            @Override
            protected void showLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse<PayChannels> baseresponse) {
                if (baseresponse.isSuccessWithData()) {
                    setupPayPopup(baseresponse.getData());
                } else {
                    setupPayPopup(null);
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                setupPayPopup(null);
            }
        });
    }

    private void loadBalance() {
        // The balance text changes only on a response with data; otherwise the previous text
        // stays.
        new WalleDetailLoader().getWalleDetail(new DataCallback<BaseResponse<WalletInfo>>() {
            @Override
            public void onResult(BaseResponse<WalletInfo> infoBaseResponse) {
                if (infoBaseResponse.isSuccessWithData()) {
                    balance = infoBaseResponse.getData().getAccountMoney();
                    tvCurrentMoney.setText("¥ " + balance);
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThrad(TokenHolder holder) {
        if ("0".equals(holder.getToken())) {
            showToast("支付成功");
            AppFlags.rechargeSuccess = true;
            finish();
        } else {
            showToast("支付失败");
        }
        refreshAfterPay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(ValueHolder<OrderInfo> event) {
        if (event.getValue() != null || event.getValue() == null || event.getValue() instanceof OrderInfo) {
            OrderInfo data = event.getValue();
            // keep the pay parameters of the chosen channel
            if (payType.equals("1")) {
                if (!TextUtils.isEmpty(WxPayManager.prepayId)) {
                    payParams = WxPayManager.prepayId;
                }
            } else if (payType.equals("2")) {
                if (!TextUtils.isEmpty(AlipayManager.authInfo)) {
                    payParams = AlipayManager.authInfo;
                }
            }
        }
    }

    private void refreshAfterPay() {
        loadBalance();
        if (payProgress != null && payProgress.isShowing()) {
            payProgress.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_goback:
                // Leaving by the back arrow clears the success flag before closing.
                AppFlags.rechargeSuccess = false;
                finish();
                break;
            case R.id.base_bar_right:
                intent = new Intent(this, WalletRecordActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.btn_confirm_pay:
                confirmPay();
                break;
            case R.id.tv_recharge_protocol:
                HelpActivity.start(this,
                        "https://m.social.example/app/html/terms.html");
                break;
            // These two ids belong to the popup, not the activity layout; setupPayPopup registers
            // this listener on them. Each one records the channel, closes the popup and starts
            // paying.
            case R.id.tv_recharge_model_weixin:
                payType = "1";
                if (payPopup != null) {
                    payPopup.dismiss();
                }
                startPay();
                break;
            case R.id.tv_recharge_model_alipay:
                payType = "2";
                if (payPopup != null) {
                    payPopup.dismiss();
                }
                startPay();
                break;

            default:
                break;
        }
    }

    /**
     * Checks that the channels have loaded, settles rechargeAmount, and opens the channel popup
     * only when an amount was found.
     */
    private void confirmPay() {
        if (!payChannelsAvailable) {
            showToast("暂没开放支付通道，请稍候!");
            return;
        }

        // A checked preset takes precedence over the typed amount. Its first character is dropped,
        // so "¥50" becomes "50". When neither is set, rechargeAmount is cleared.
        if (rgChooseMoney.getCheckedValues() != null && rgChooseMoney.getCheckedValues().size() != 0 && rgChooseMoney.getCheckedValues().get(0) != null) {
            String checkedValue = rgChooseMoney.getCheckedValues().get(0);
            rechargeAmount = checkedValue.substring(1);
        } else if (!TextUtils.isEmpty(etRechargeMoney.getText())) {
            rechargeAmount = etRechargeMoney.getText().toString().trim();
        } else {
            rechargeAmount = null;
        }
        // For example, with no preset checked and an empty field, rechargeAmount is null and the
        // user is asked to choose an amount.
        if (TextUtils.isEmpty(rechargeAmount)) {
            showToast("请选择充值金额");
        } else {
            showPayPopup();
        }
    }

    /**
     * Opens the progress dialog before the pay SDK is called and passes the dialog to the manager.
     * payType "1" goes to WeChat and "2" goes to Alipay, where the second payOrder argument is
     * null. A channel runs only when rechargeAmount is non-empty.
     */
    private void startPay() {
        if (!TextUtils.isEmpty(payType)) {
            payProgress = ProgressDialog.show(this, null, "正在充值中，请稍后...");
            if (payType.equals("1") && !TextUtils.isEmpty(rechargeAmount)) {
                WxPayManager weChat = new WxPayManager(this);
                weChat.payWithWeChat(rechargeAmount + "", payProgress);

            } else if ("2".equals(payType) && !TextUtils.isEmpty(rechargeAmount)) {
                AlipayManager aliPay = new AlipayManager(this);
                aliPay.payOrder(rechargeAmount, null, payProgress);
            }
        }
    }

    /**
     * Dims the window to 0.7 and shows the popup at the bottom. It does nothing if the popup has
     * not been built yet or is already showing.
     */
    private void showPayPopup() {
        if (payPopup != null && !payPopup.isShowing()) {
            setWindowAlpha(0.7f);
            payPopup.showAtLocation(activityRecharge, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Builds the popup from a fresh layout each time it is called. A channel flag of "0" hides
     * that option, and the divider shows only when both are enabled: Alipay "0" with WeChat "1"
     * leaves only WeChat and no divider. With null, the options keep their layout defaults, but
     * payChannelsAvailable becomes false.
     */
    private void setupPayPopup(PayChannels payChannels) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_recharge_model_popu, null);
        TextView tv_model_weixin = (TextView) contentView.findViewById(R.id.tv_recharge_model_weixin);
        TextView tv_model_alipay = (TextView) contentView.findViewById(R.id.tv_recharge_model_alipay);
        View dividerView = contentView.findViewById(R.id.divider_view);
        payChannelsAvailable = (payChannels != null);
        if (payChannelsAvailable) {
            tv_model_alipay.setVisibility(payChannels.getAlipay().equals("0") ? View.GONE : View.VISIBLE);
            dividerView.setVisibility(((payChannels.getAlipay().equals("0") || payChannels.getWxpay().equals("0")) ? View.GONE : View.VISIBLE));
            tv_model_weixin.setVisibility((payChannels.getWxpay().equals("0") ? View.GONE : View.VISIBLE));
        }
        tv_model_weixin.setOnClickListener(this);
        tv_model_alipay.setOnClickListener(this);
        // Focusable, outside-touchable and given a background, so a tap outside the popup closes
        // it.
        payPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        payPopup.setTouchable(true);
        payPopup.setOutsideTouchable(true);
        payPopup.getContentView().setFocusableInTouchMode(true);
        payPopup.getContentView().setFocusable(true);
        payPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Each dismissal, whether by picking a channel or tapping outside, sets the alpha back to
        // 1.0, undoing the dimming done in showPayPopup.
        payPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window through its layout params; this is used to
     * dim the screen behind the popup.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }
}
