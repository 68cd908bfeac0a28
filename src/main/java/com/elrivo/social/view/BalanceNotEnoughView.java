/*
 * Inflates the payment prompt layout and binds its text fields and button. Setters pass each
 * amount through FormatUtils.formatPrice and add the currency sign and labels. The caller reads
 * the button text back with getRechargeBtnContent to decide what a click should do.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.utils.FormatUtils;

/**
 * Prompt shown when the wallet cannot cover an order: the fee, the total, the balance and one
 * button whose text ("去充值" or "确认支付") tells the caller what it does.
 */
public class BalanceNotEnoughView extends FrameLayout {

    @BindView(R.id.tv_gxfee)
    TextView gxFeeTv;
    @BindView(R.id.tv_pay_tip_des)
    TextView payDesTv;
    @BindView(R.id.tv_all_money)
    TextView allMoneyTv;
    @BindView(R.id.tv_wallet_balance)
    TextView walletBalanceTv;
    @BindView(R.id.btn_recharge)
    Button rechargeBtn;

    public BalanceNotEnoughView(@NonNull Context context) {
        this(context, null);
    }

    public BalanceNotEnoughView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BalanceNotEnoughView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Binding follows the inflation into this frame, so every setter can be used right after
        // construction.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_balance_not_enough, this, true));
    }

    public void setGxFeeTv(String gxFee) {
        // The fee text carries its own label, while the total shows only the currency sign.
        gxFeeTv.setText("感谢费 ¥" + FormatUtils.formatPrice(gxFee));
    }

    public void setAllMoneyTv(String allMoney) {
        allMoneyTv.setText("¥" + FormatUtils.formatPrice(allMoney));
    }

    public void setWalletBalanceTv(String balance) {
        walletBalanceTv.setText("钱包余额：¥" + FormatUtils.formatPrice(balance));
    }

    public void setBtnContent(String content) {
        rechargeBtn.setText(content);
    }

    /**
     * Returns the button's current text, which is whatever setBtnContent last set or the layout's
     * default.
     */
    public String getRechargeBtnContent() {
        return rechargeBtn.getText().toString();
    }

    /**
     * Only the button is wired through here; the rest of the prompt gets no listener from this
     * class.
     */
    public void setOnClickRechargeListener(OnClickListener listener) {
        rechargeBtn.setOnClickListener(listener);
    }
}
