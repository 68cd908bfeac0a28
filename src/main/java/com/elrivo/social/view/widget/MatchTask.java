package com.elrivo.social.view.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;

import com.elrivo.social.App;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.five.activity.OrderReponseActivity;
import com.elrivo.social.model.OrderNoInfo;
import com.elrivo.social.model.TopicPublishRequest;
import com.elrivo.social.utils.MoneyUtils;
import com.elrivo.social.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

/**
 * Publishes a chat order as soon as it is made: the fixed fee of 5 yuan plus the extra amount,
 * paid from the balance, for the topic and the wanted sex, age and city (separation "1": my own
 * city). The server takes no label or rating filter, so those are not sent. A published order
 * opens its answer list in place of the screen that made it; cancel stops a request under way.
 */
public class MatchTask {
    private static final String FEE = "5";

    private final Activity activity;
    private ProgressDialog progressDialog;
    private Disposable request;

    public MatchTask(Activity activity, String topic, String checkBox, Double balance, String addMoney,
                     String sex, String age, String separation, String tag, float minScore, float scale,
                     float offset) {
        this.activity = activity;
        String extra = TextUtils.isEmpty(addMoney) ? "0" : addMoney;
        if (balance < Double.valueOf(FEE) + Double.valueOf(extra)) {
            ToastUtil.show("余额不足");
            return;
        }
        String city = "1".equals(separation) ? App.getInstance().getUserDetail().getCity() : "";
        TopicPublishRequest params = new TopicPublishRequest(topic, MoneyUtils.yuanToFen(FEE),
                MoneyUtils.yuanToFen(extra), sex, age, city);
        progressDialog = ProgressDialog.show(activity, null, "正在发单，请稍候...");
        ApiClient.getInstance().publishOrder(params, new BaseObserver<ApiResponse<OrderNoInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                request = d;
                super.onSubscribe(d);
            }

            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
                dismissProgress();
            }

            @Override
            protected void onSuccess(ApiResponse<OrderNoInfo> info) {
                dismissProgress();
                if (info.isSuccessWithData()) {
                    Intent intent = new Intent(MatchTask.this.activity, OrderReponseActivity.class);
                    intent.putExtra("orderNum", info.getData().getOrderNo());
                    MatchTask.this.activity.startActivity(intent);
                    MatchTask.this.activity.finish();
                } else {
                    ToastUtil.show(info.getMessage());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                ToastUtil.show(e.getMessage());
            }
        });
    }

    public void cancel() {
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
        dismissProgress();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
