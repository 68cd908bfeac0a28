package com.elrivo.social.pay;

import android.app.Activity;
import android.app.ProgressDialog;

import com.elrivo.social.bean.PayResultEvent;
import com.elrivo.social.payment.WxPayManager;

/**
 * WeChat wallet payment of an amount (WxPayManager); a failure is posted as a PayResultEvent
 * "-1".
 */
public class WalletRechargePay extends WxPayManager {

    public WalletRechargePay(Activity activity) {
        super(activity);
    }

    /**
     * amount is in yuan.
     */
    public void pay(String amount, ProgressDialog progressDialog) {
        payWithWeChat(amount, progressDialog);
    }

    @Override
    protected Object resultEvent(String code) {
        return new PayResultEvent(code);
    }
}
