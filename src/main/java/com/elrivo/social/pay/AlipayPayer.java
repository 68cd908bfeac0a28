package com.elrivo.social.pay;

import android.app.Activity;
import android.app.ProgressDialog;

import com.elrivo.social.bean.PayResultEvent;
import com.elrivo.social.payment.AlipayManager;

/**
 * Alipay payment of an amount (AlipayManager), its result posted as a PayResultEvent: "0" paid,
 * "-2" cancelled, "-1" failed.
 */
public class AlipayPayer extends AlipayManager {

    public AlipayPayer(Activity activity) {
        super(activity);
    }

    /**
     * amount is in yuan; a non-empty orderInfo is an order string already signed.
     */
    public void pay(String amount, String orderInfo, ProgressDialog progressDialog) {
        payOrder(amount, orderInfo, progressDialog);
    }

    @Override
    protected Object resultEvent(String code) {
        return new PayResultEvent(code);
    }
}
