/*
 * An order checkout panel that shows the order title and fee lines, lets the user pick a pay mode
 * through a PayModePopup, and reports the chosen mode and amount to one OrderPayCallback when
 * confirm is tapped. setOrderInfo sets the type and fees, and setBalance supplies the balance used
 * by the sufficiency check. setPopupAnchor supplies where the popup is shown. This view implements
 * OrderPayModeCallback and is passed to the popup. Its selection methods dismiss the popup, store
 * the code in payMode and restyle the mode text.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.utils.MoneyFormatter;
import com.elrivo.social.utils.ToastUtil;
import com.elrivo.social.view.popup.PayModePopup;

public class OrderPayView extends FrameLayout implements View.OnClickListener, OrderPayModeView.OrderPayModeCallback {
    @BindView(R.id.tv_order_title)
    TextView mTvOrderTitle;
    @BindView(R.id.tv_order_hint)
    TextView mTvOrderHint;
    @BindView(R.id.tv_order_basefee)
    TextView mTvOrderBasefee;
    @BindView(R.id.tv_order_addfee)
    TextView mTvOrderAddfee;
    @BindView(R.id.tv_order_allfee)
    TextView mTvOrderAllfee;
    @BindView(R.id.tv_choose_paymode)
    TextView mTvChoosePayMode;
    @BindView(R.id.tv_pay_model)
    TextView mTvPayMode;
    @BindView(R.id.btn_recharge)
    Button mBtnRecharge;

    /**
     * 1 means a chat order and 2 an invitation order; setFees also reads this value to choose the
     * base-fee label.
     */
    private int orderType = 1;
    // 支付方式
    private int payMode = -1;
    // 支付金额
    private double payAmount;
    // 余额
    private Double balance;
    private Context context;
    // 支付弹出框
    private PayModePopup payModePopup;
    // 弹出窗口anchor view
    private View popupAnchor;
    /**
     * Receives the confirm tap. When it is null, the balance check still runs but nothing is
     * reported.
     */
    private OrderPayCallback listener;

    public OrderPayView(@NonNull Context context) {
        this(context, null);
    }

    public OrderPayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderPayView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_order_pay, this, true));
        // The popup is created once here, with this view as its second argument.
        payModePopup = new PayModePopup(context, this);

        mTvChoosePayMode.setOnClickListener(this);
        mBtnRecharge.setOnClickListener(this);
    }

    /**
     * @param orderType   类型。1为聊天订单，2为邀约订单
     * @param basefee     基础费
     * @param addfee      豪赏
     * @param orderallfee 总费用
     */
    public void setOrderInfo(int orderType, String basefee, String addfee, String orderallfee) {
        // The type is stored before setFees runs because setFees reads it for the label. A type
        // other than 1 or 2 leaves the title and hint as they were.
        this.orderType = orderType;
        switch (this.orderType) {
            case 1:
                mTvOrderTitle.setText("本次聊天订单");
                mTvOrderHint.setVisibility(GONE);
                break;
            case 2:
                mTvOrderTitle.setText("本次邀约订单");
                mTvOrderHint.setVisibility(VISIBLE);
                mTvOrderHint.setText("(起约5分钟)");
                break;
            default:
                break;
        }
        setFees(basefee, addfee, orderallfee);
    }

    public void setBalance(String balanceStr) {
        // balanceStr must be a numeric string, because Double.valueOf throws on text that does not
        // parse. The same string is also passed to the popup.
        this.balance = Double.valueOf(balanceStr);
        payModePopup.setBalance(balanceStr);
    }

    private void setFees(String basefee, String addfee, String orderallfee) {
        // Each fee line is updated only when its string is non-empty. An empty total leaves
        // payAmount at its previous value, which is 0.0 before any total is set.
        if (!TextUtils.isEmpty(orderallfee)) {
            mTvOrderAllfee.setText("¥" + MoneyFormatter.formatMoney(orderallfee));
            payAmount = Double.parseDouble(orderallfee);
        }
        if (!TextUtils.isEmpty(basefee)) {
            String feeLabel = "";
            // Order types other than 1 and 2 get an empty label, so only the formatted amount is
            // shown.
            if (orderType == 1) {
                feeLabel = "感谢费 ¥";
            } else if (orderType == 2) {
                feeLabel = "邀约费 ¥";
            }
            mTvOrderBasefee.setText(feeLabel + MoneyFormatter.formatMoney(basefee));
        }
        if (!TextUtils.isEmpty(addfee)) {
            mTvOrderAddfee.setText("豪赏 ¥" + MoneyFormatter.formatMoney(addfee));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose_paymode:
                // The isShowing check stops a second tap from reopening a popup that is already
                // visible.
                if (payModePopup != null && !payModePopup.isShowing()) {
                    // popupAnchor must be set with setPopupAnchor before this tap.
                    payModePopup.show(popupAnchor);
                }
                break;
            case R.id.btn_recharge:
                // 判断是否是余额支付， 余额是否充足
                if (payMode == 1 && (balance == null || balance < payAmount)) {
                    // Reached only for balance payment (code 1) when no balance has been set or
                    // the balance is below the total, e.g. a balance of 20.0 against a payAmount
                    // of 25.5. The return skips the callback.
                    ToastUtil.show("余额不足");
                    return;
                }
                if (listener != null) {
                    // The amount is turned into a string by concatenation, so 25.5 becomes "25.5"
                    // and 30 becomes "30.0". payMode is still -1 if no mode was picked.
                    listener.onPayConfirm(payMode, payAmount + "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBalanceSelected(int payMode) {
        // Each selection closes the popup, stores the code, and sets the label, the colour, the
        // left mode icon and the right selected-mark icon.
        dismissPopup();
        this.payMode = payMode;
        mTvChoosePayMode.setText("余额支付");
        mTvChoosePayMode.setTextColor(ContextCompat.getColor(context, R.color.color_6148b2));
        mTvChoosePayMode.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wxpay_choose_five, 0, R.mipmap.fivepay_choose, 0);
    }

    @Override
    public void onWechatSelected(int payMode) {
        dismissPopup();
        this.payMode = payMode;
        mTvChoosePayMode.setText("微信支付");
        mTvChoosePayMode.setTextColor(ContextCompat.getColor(context, R.color.color_00b700));
        mTvChoosePayMode.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wxpay_choose_icon, 0, R.mipmap.wxpay_choose, 0);
    }

    @Override
    public void onAlipaySelected(int payMode) {
        dismissPopup();
        this.payMode = payMode;
        mTvChoosePayMode.setText("支付宝支付");
        mTvChoosePayMode.setTextColor(ContextCompat.getColor(context, R.color.color_01b5ec));
        mTvChoosePayMode.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.alipay_choose_icon, 0, R.mipmap.alipay_choose, 0);
    }

    @Override
    public void onCancel() {
        dismissPopup();
    }

    /**
     * Dismisses only a popup that is showing; onCancel and all three selection methods go through
     * here.
     */
    private void dismissPopup() {
        if (payModePopup != null && payModePopup.isShowing()) {
            payModePopup.dismiss();
        }
    }

    public void setPopupAnchor(View v) {
        this.popupAnchor = v;
    }

    public void setOnClickOrderPayListener(OrderPayCallback listener) {
        this.listener = listener;
    }

    /**
     * Receives the pay-mode code and the amount string from a confirm tap.
     */
    public interface OrderPayCallback {
        void onPayConfirm(int payMode, String payAmount);
    }
}
