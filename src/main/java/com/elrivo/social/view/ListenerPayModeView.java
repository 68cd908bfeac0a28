/*
 * Presents a payment-method picker with Alipay, WeChat and balance rows plus a close icon, all
 * handled by this view's onClick. onClick maps the tapped view's id to one of ListenerPayView's
 * mode constants and passes it to a single OnPayModeClickListener, or calls onClose for the close
 * icon. setBalance enables the balance row, and switches its colour and icon, only when the
 * balance is above 1.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.utils.MoneyFormatter;

public class ListenerPayModeView extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.listener_pay_mode_alipay_tv)
    TextView payModeAlipayTv;
    @BindView(R.id.listener_pay_mode_wx_tv)
    TextView payModeWXTv;
    @BindView(R.id.listener_pay_mode_five_tv)
    TextView payModeFiveTv;
    @BindView(R.id.iv_close)
    ImageView closeIv;
    private OnPayModeClickListener payModeListener;
    private Context context;

    public ListenerPayModeView(@NonNull Context context) {
        this(context, null);
    }

    public ListenerPayModeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListenerPayModeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The inflated children are added to this FrameLayout and bound before the click listeners
        // are attached.
        View view = LayoutInflater.from(context).inflate(R.layout.view_listener_pay_mode, this);
        ButterKnife.bind(this, view);
        payModeAlipayTv.setOnClickListener(this);
        payModeWXTv.setOnClickListener(this);
        payModeFiveTv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
    }

    /**
     * 设置余额
     */
    public void setBalance(double balance) {
        int balanceColor = R.color.color_999999;
        int balanceIcon = R.mipmap.icon_listener_pay_mode_five_no;
        // The comparison is strict: a balance of exactly 1 leaves the row grey and disabled, while
        // 1.5 enables it.
        if (balance > 1) {
            balanceColor = R.color.color_1c1c1c;
            balanceIcon = R.mipmap.icon_listener_pay_mode_five_yes;
        }
        // A tap on a disabled row fires no click, so the balance mode is not reported while the
        // balance is 1 or less.
        payModeFiveTv.setEnabled(balance > 1);
        payModeFiveTv.setTextColor(ContextCompat.getColor(context, balanceColor));
        // The balance is first turned into its default double text, e.g. 12.5 becomes "12.5", and
        // then passed to MoneyFormatter.
        payModeFiveTv.setText("余额支付 （" + MoneyFormatter.format(balance + "") + "）");
        payModeFiveTv.setCompoundDrawablesWithIntrinsicBounds(balanceIcon, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, every click is ignored; an id not listed in the switch does nothing.
        if (payModeListener != null) {
            switch (v.getId()) {
                case R.id.iv_close:
                    payModeListener.onClose();
                    break;
                case R.id.listener_pay_mode_alipay_tv:
                    payModeListener.onPayModeSelected(ListenerPayView.MODE_ALIPAY);
                    break;
                case R.id.listener_pay_mode_wx_tv:
                    payModeListener.onPayModeSelected(ListenerPayView.MODE_WECHAT);
                    break;
                case R.id.listener_pay_mode_five_tv:
                    payModeListener.onPayModeSelected(ListenerPayView.MODE_BALANCE);
                    break;
            }
        }
    }

    public void setOnClickPayModeListener(OnPayModeClickListener listener) {
        // Only one listener is held; setting another replaces it.
        payModeListener = listener;
    }


    public interface OnPayModeClickListener {
        /**
         * 选择支付方式  1为支付宝  2 为微信  3为余额
         *
         * @param mode
         */
        void onPayModeSelected(int mode);

        /**
         * 关闭
         */
        void onClose();
    }

}
