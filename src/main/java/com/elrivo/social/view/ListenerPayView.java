/*
 * A payment panel that shows the chosen pay mode and reports taps to one ListenerPayViewCallback.
 * Construction inflates the layout, binds the four child views, sends their clicks through onClick
 * and starts in the WeChat mode. After that, setPayMode replaces the label, colour and left icon,
 * and the stored payMode is the code a confirm tap passes on. When no callback is registered, taps
 * do nothing.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;

public class ListenerPayView extends FrameLayout implements View.OnClickListener {
    /**
     * Pay-mode codes that setPayMode accepts and onConfirmPay echoes: alipay is 1, WeChat is 2 and
     * balance is 3. OrderPayModeView emits 1 for balance and 3 for alipay, so its codes differ
     * from these.
     */
    public static final int MODE_ALIPAY = 1;
    public static final int MODE_WECHAT = 2;
    public static final int MODE_BALANCE = 3;

    @BindView(R.id.listener_pay_mode_tv)
    TextView payModeTv;
    @BindView(R.id.listener_confirm_pay_btn)
    Button confirmPayBtn;
    @BindView(R.id.iv_close)
    ImageView closeIv;
    @BindView(R.id.listener_pay_mode_layout)
    FrameLayout listenerPayModeLayout;

    private Context context;
    /**
     * Holds the last code given to setPayMode, stored even when it matches no case.
     */
    private int payMode;
    private ListenerPayViewCallback listener;

    public ListenerPayView(@NonNull Context context) {
        this(context, null);
    }

    public ListenerPayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListenerPayView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this view as root attaches the layout to this FrameLayout, and ButterKnife
     * binds the fields from the returned view. The listeners are set only after binding because
     * the fields are null before it.
     */
    private void initView(Context context) {
        this.context = context;
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_listener_pay, this));

        payModeTv.setOnClickListener(this);
        confirmPayBtn.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        listenerPayModeLayout.setOnClickListener(this);
        // Sets a default so that payMode and the label hold a valid mode before any caller picks
        // one.
        setPayMode(MODE_WECHAT);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                case R.id.iv_close:
                    listener.onCloseClick();
                    break;
                case R.id.listener_pay_mode_layout:
                    listener.onPayModeClick();
                    break;
                case R.id.listener_confirm_pay_btn:
                    listener.onConfirmPay(payMode);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stores the code first. One switch then picks the label, colour resource and icon, and all
     * three are applied to the mode text.
     */
    public void setPayMode(int payMode) {
        this.payMode = payMode;
        String tvText = "";
        int textColor = 0;
        int topIcon = 0;
        switch (payMode) {
            case MODE_ALIPAY:
                tvText = "支付宝支付";
                textColor = R.color.color_01b5ec;
                topIcon = R.mipmap.alipay_choose_icon;
                break;
            case MODE_WECHAT:
                tvText = "微信支付";
                textColor = R.color.color_00b700;
                topIcon = R.mipmap.wxpay_choose_icon;
                break;
            case MODE_BALANCE:
                tvText = "余额支付";
                textColor = R.color.color_6148b2;
                topIcon = R.mipmap.wxpay_choose_five;
                break;
            default:
                break;
        }
        payModeTv.setText(tvText);
        payModeTv.setTextColor(ContextCompat.getColor(this.context, textColor));
        // The icon id goes in the left slot, and the zeros leave the top, right and bottom slots
        // empty.
        payModeTv.setCompoundDrawablesWithIntrinsicBounds(topIcon, 0, 0, 0);
    }

    public void setOnClickPayListener(ListenerPayViewCallback listener) {
        this.listener = listener;
    }

    /**
     * Receives the panel's three actions; ListenerView is one implementer.
     */
    public interface ListenerPayViewCallback {
        void onPayModeClick();

        void onConfirmPay(int payMode);

        void onCloseClick();
    }
}
