package com.elrivo.social.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.elrivo.social.App;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.model.PayRequest;
import com.elrivo.social.model.TokenHolder;
import com.elrivo.social.model.WxPayInfo;
import com.elrivo.social.utils.MoneyUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat payment: the server creates a prepay order for the amount (S_08_01, WxPayInfo), which
 * goes to WeChat as a PayReq; WeChat reports back to the app's pay callback screen. When WeChat is
 * not installed, or the server call fails, "-1" is posted at once as a TokenHolder and the
 * progress dialog is closed.
 */
public class WxPayManager {

    /**
     * The prepay id last received from the server.
     */
    public static String prepayId;

    private final Activity activity;
    private ProgressDialog progressDialog;

    public WxPayManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * amount is in yuan.
     */
    public void payWithWeChat(String amount, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
        final IWXAPI api = App.getInstance().getWxApi(activity);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
            fail();
            return;
        }
        ApiClient.getInstance().payByWechat(new PayRequest(MoneyUtils.yuanToFen(amount)),
                new BaseObserver<BaseResponse<WxPayInfo>>() {
                    @Override
                    protected void showLoading() {
                    }

                    @Override
                    protected void hideLoading() {
                    }

                    @Override
                    protected void onSuccess(BaseResponse<WxPayInfo> response) {
                        if (!response.isSuccessWithData()) {
                            fail();
                            return;
                        }
                        WxPayInfo info = response.getData();
                        prepayId = info.getPrepayid();
                        PayReq req = new PayReq();
                        req.appId = info.getAppid();
                        req.partnerId = info.getPartnerid();
                        req.prepayId = info.getPrepayid();
                        req.nonceStr = info.getNoncestr();
                        req.timeStamp = info.getTimestamp();
                        req.packageValue = info.getPackageValue();
                        req.sign = info.getSign();
                        if (!api.sendReq(req)) {
                            fail();
                        }
                    }

                    @Override
                    public void onApiError(ExceptionHandler.ApiException e) {
                        fail();
                    }
                });
    }

    /**
     * The event that carries a result code; subclasses may post their own.
     */
    protected Object resultEvent(String code) {
        return new TokenHolder(code);
    }

    private void fail() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        EventBus.getDefault().post(resultEvent("-1"));
    }
}
