package com.elrivo.social.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.model.OrderKey;
import com.elrivo.social.model.PayRequest;
import com.elrivo.social.model.TokenHolder;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.MoneyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Alipay payment: the server signs an order for the amount (S_08_02, OrderKey.reqkey), the Alipay
 * SDK pays it, and the outcome is posted on the main thread as a TokenHolder: "0" paid, "-2"
 * cancelled, "-1" failed. The progress dialog is closed unless the payment succeeded, so the
 * screen can keep it while it finishes its own work.
 */
public class AlipayManager {

    /**
     * The signed order string last received from the server.
     */
    public static String authInfo;

    private final Activity activity;
    private ProgressDialog progressDialog;

    public AlipayManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * amount is in yuan. A non-empty orderInfo is an order string already signed and is paid
     * without asking the server.
     */
    public void payOrder(String amount, String orderInfo, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
        if (!TextUtils.isEmpty(orderInfo)) {
            pay(orderInfo);
            return;
        }
        ApiClient.getInstance().payByAlipay(new PayRequest(MoneyUtils.yuanToFen(amount)),
                new BaseObserver<BaseResponse<OrderKey>>() {
                    @Override
                    protected void showLoading() {
                    }

                    @Override
                    protected void hideLoading() {
                    }

                    @Override
                    protected void onSuccess(BaseResponse<OrderKey> response) {
                        if (response.isSuccessWithData() && !TextUtils.isEmpty(response.getData().getReqkey())) {
                            authInfo = response.getData().getReqkey();
                            pay(authInfo);
                        } else {
                            postResult("-1");
                        }
                    }

                    @Override
                    public void onApiError(ExceptionHandler.ApiException e) {
                        postResult("-1");
                    }
                });
    }

    /**
     * Hands a signed order string to the Alipay SDK, off the main thread.
     */
    public void pay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                String status = result == null ? null : result.get("resultStatus");
                DebugLog.debug("alipay resultStatus==" + status);
                if ("9000".equals(status)) {
                    postResult("0");
                } else if ("6001".equals(status)) {
                    postResult("-2");
                } else {
                    postResult("-1");
                }
            }
        }).start();
    }

    /**
     * The event that carries a result code; subclasses may post their own.
     */
    protected Object resultEvent(String code) {
        return new TokenHolder(code);
    }

    private void postResult(final String code) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!"0".equals(code) && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                EventBus.getDefault().post(resultEvent(code));
            }
        });
    }
}
