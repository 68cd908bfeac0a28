/*
 * Hosts a payment panel and a pay-mode picker in one frame, showing one and hiding the other. It
 * registers itself as the callback of both children. A tap on the panel's mode row swaps to the
 * picker, and a picked mode swaps back and pushes its code into the panel. Confirm and close taps
 * from the panel are forwarded to one outer ListenerViewCallback, and are ignored while none is
 * set.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;

public class ListenerView extends FrameLayout implements ListenerPayModeView.OnPayModeClickListener, ListenerPayView.ListenerPayViewCallback {
    @BindView(R.id.listener_pay_mode_view)
    ListenerPayModeView listenerPayModeView;
    @BindView(R.id.listener_pay_view)
    ListenerPayView listenerPayView;

    private Context context;
    private ListenerViewCallback listener;

    public ListenerView(@NonNull Context context) {
        this(context, null);
    }

    public ListenerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListenerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Both children are looked up in the inflated layout, so they must exist there before the
        // callbacks below are wired to them.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_listener, this));
        listenerPayView.setOnClickPayListener(this);
        listenerPayModeView.setOnClickPayModeListener(this);
    }

    /**
     * Reached from the panel's mode row; hides the panel and shows the picker.
     */
    @Override
    public void onPayModeClick() {
        listenerPayView.setVisibility(GONE);
        listenerPayModeView.setVisibility(VISIBLE);
    }

    @Override
    public void onConfirmPay(int payMode) {
        if (listener != null) {
            listener.onPay(payMode);
        }
    }

    @Override
    public void onCloseClick() {
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Restores the panel and hands it the chosen code. For example, code 3 makes the panel show
     * balance payment.
     */
    @Override
    public void onPayModeSelected(int payMode) {
        listenerPayView.setVisibility(VISIBLE);
        listenerPayModeView.setVisibility(GONE);
        listenerPayView.setPayMode(payMode);
    }

    @Override
    public void onClose() {
        listenerPayModeView.setVisibility(GONE);
        listenerPayView.setVisibility(VISIBLE);
    }

    /**
     * Passes the amount unchanged to the picker.
     */
    public void setBalance(double balanceMoney) {
        listenerPayModeView.setBalance(balanceMoney);
    }

    public void setOnClickListenerViewListener(ListenerViewCallback listener) {
        this.listener = listener;
    }

    public interface ListenerViewCallback {
        void onClose();

        void onPay(int payMode);
    }
}
