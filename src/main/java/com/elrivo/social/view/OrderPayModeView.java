/*
 * A pay-mode chooser made of four text rows that reports the tapped row to one
 * OrderPayModeCallback. Each choice row calls its own callback method with a fixed code: balance
 * 1, WeChat 2 and alipay 3. The cancel row calls onCancel. When no callback is set, taps are
 * dropped, and setBalance only changes the label of the balance row.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.utils.MoneyFormatter;

public class OrderPayModeView extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.tv_choose_balance)
    TextView mTvChooseBalance;
    @BindView(R.id.tv_choose_wxpay)
    TextView mTvChooseWXPay;
    @BindView(R.id.tv_choose_alipay)
    TextView mTvChooseAlipay;
    @BindView(R.id.tv_choose_cancel)
    TextView mTvChooseCancel;

    private OrderPayModeCallback listener;

    public OrderPayModeView(@NonNull Context context) {
        this(context, null);
    }

    public OrderPayModeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderPayModeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing true attaches the inflated layout to this frame. Binding has to happen before
        // the rows can get their click listeners.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_order_paymode, this, true));

        mTvChooseBalance.setOnClickListener(this);
        mTvChooseWXPay.setOnClickListener(this);
        mTvChooseAlipay.setOnClickListener(this);
        mTvChooseCancel.setOnClickListener(this);
    }

    /**
     * Formats the amount with MoneyFormatter.formatMoney and shows it in brackets in the balance
     * row, between the balance-payment label and the yuan unit.
     */
    public void setBalance(String balance) {
        mTvChooseBalance.setText("余额支付(" + MoneyFormatter.formatMoney(balance) + ")元");
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Only the four row ids have cases; any other id falls through to default.
            switch (v.getId()) {
                case R.id.tv_choose_cancel:
                    listener.onCancel();
                    break;
                case R.id.tv_choose_balance:
                    // OrderPayView stores these codes as its payMode, and its balance check tests
                    // for 1.
                    listener.onBalanceSelected(1);
                    break;
                case R.id.tv_choose_wxpay:
                    listener.onWechatSelected(2);
                    break;
                case R.id.tv_choose_alipay:
                    listener.onAlipaySelected(3);
                    break;
                default:
                    break;
            }
        }
    }

    public void setOnClickOrderPayModeListener(OrderPayModeCallback listener) {
        this.listener = listener;
    }

    /**
     * OrderPayView implements this interface, and each of its selection methods dismisses its
     * popup.
     */
    public interface OrderPayModeCallback {

        void onCancel();

        void onBalanceSelected(int payMode);

        void onWechatSelected(int payMode);

        void onAlipaySelected(int payMode);
    }
}
