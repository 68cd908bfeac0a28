/*
 * Collects an account string for a real name passed in the intent and submits it in one of two
 * ways, chosen by the intent's bindType. With type 1 it requests a key from the server and starts
 * an Alipay payment with it. With type 2 it posts the name and account as a binding and closes
 * when that succeeds. Payment outcomes arrive later as TokenHolder events: token "0" closes the
 * screen and other tokens show a message. Result code 2 is set both when data loads and whenever
 * the screen stops.
 */
package com.elrivo.social.ui.activity.myFiveActivity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.model.OrderKey;
import com.elrivo.social.model.RealNameRequest;
import com.elrivo.social.model.TokenHolder;
import com.elrivo.social.payment.AlipayManager;

import org.greenrobot.eventbus.Subscribe;

public class ChooseAccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "realName" extra in initData. It is sent only by the type 2 binding call.
     */
    private String accountRealName;
    /**
     * Read from the "bindType" extra, with 0 when the extra is absent. Only 1 and 2 lead to a
     * request.
     */
    private int bindType;

	@BindView(R.id.space_view) View spaceView;
	@BindView(R.id.activity_choose_account) LinearLayout activityChooseAccount;
	@BindView(R.id.base_bar_layout) RelativeLayout baseBarLayout;
	@BindView(R.id.base_bar_title) TextView baseBarTitle;
	@BindView(R.id.base_bar_right) TextView baseBarRight;
	@BindView(R.id.iv_goback) ImageView ivGoback;
	@BindView(R.id.tv_bind) EditText tvBind;
	@BindView(R.id.rl_bind_alipay) RelativeLayout bindAlipayLayout;
	@BindView(R.id.btn_bind_alipay) Button btnBindAlipay;
	@BindView(R.id.tv_bind_warn) TextView tvBindWarn;
    @BindView(R.id.tv_alipay_name) TextView tvAlipayName;
    @BindView(R.id.tv_alipay_number) TextView tvAlipayNumber;

	@Override public int getLayoutId() {
		return R.layout.activity_choose_account;
	}

	@Override public boolean isFullScreen() {
		return true;
	}

	@Override public View getTopView() {
		return spaceView;
	}

	/**
	 * The account field and the bind layout also send clicks here, but they match no case, so
	 * tapping them does nothing.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_goback:
				finish();
				break;
			case R.id.btn_bind_alipay:
				submitAccount();
				break;
		}
	}

	@Override
	public void initView() {
		baseBarTitle.setText("选择账户");
		ivGoback.setOnClickListener(this);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(tvBindWarn.getText().toString());
        ForegroundColorSpan firstRedSpan = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan secondRedSpan = new ForegroundColorSpan(Color.RED);
        // Colours two fixed character ranges, 17 to 23 and 32 to 42, of the warning text from the
        // layout red. SpannableStringBuilder throws if that text is shorter than 42 characters.
        spannableString.setSpan(firstRedSpan, 17, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(secondRedSpan, 32, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBindWarn.setText(spannableString);
        tvBind.setOnClickListener(this);
        btnBindAlipay.setOnClickListener(this);
        bindAlipayLayout.setOnClickListener(this);
	}

    @Override public void initData() {
        // Result code 2 is set here and again in onStop. The caller therefore gets 2 whichever way
        // the screen closes.
        setResult(2);
        accountRealName = getIntent().getStringExtra("realName");
        bindType = getIntent().getIntExtra("bindType", 0);
        tvAlipayName.setText(accountRealName);
    }

    private void submitAccount() {
        String inputAccount = tvBind.getText().toString().trim();
        // Input is trimmed first, so input of only spaces counts as empty. Non-empty input with a
        // bindType other than 1 or 2 is silently ignored.
        if (TextUtils.isEmpty(inputAccount)) {
            showToast("请输入账号");
        } else if (bindType == 1){
            submitAlipayAccount(inputAccount);
        } else if (bindType == 2){
            submitPaymentAccount(inputAccount);
        }
    }

    /**
     * 提交真实姓名和输入的账号
     */
    private void submitPaymentAccount(String inputAccount) {
        // Loading hooks are empty, so nothing shows while the request runs. A response with a
        // failure flag shows the server's message and the screen stays open.
        ApiClient.getInstance().bindAlipay(new RealNameRequest(accountRealName, inputAccount), new BaseObserver<BaseResponse>() {

            @Override protected void showLoading() { }

            @Override protected void hideLoading() { }

            // API errors are shown as a toast and the screen stays open.
            @Override public void onApiError(ExceptionHandler.ApiException error) { showToast(error.getMessage()); }

            @Override protected void onSuccess(BaseResponse response) {
                if (response.isSuccess()) finish();
                else showToast(response.getMessage());
            }
        });
    }

    /**
     * 提交输入的账号，成功后用返回的 key 调起支付宝
     */
    private void submitAlipayAccount(String inputAccount) {
        // The real name is sent as null here; only the entered account goes out. Success only
        // starts the Alipay call, and its outcome comes back through onEventMainThrad.
        ApiClient.getInstance().fetchAlipayAuthKey(new RealNameRequest(null, inputAccount), new BaseObserver<BaseResponse<OrderKey>>() {
            @Override protected void showLoading() { }

            @Override protected void hideLoading() { }

            @Override public void onApiError(ExceptionHandler.ApiException error) { showToast(error.getMessage()); }

            @Override protected void onSuccess(BaseResponse<OrderKey> response) {
                // The key is used only when the response reports success and carries data;
                // otherwise the server's message is shown.
                if (response.isSuccessWithData()) {
                    String reqKey = response.getData().getReqkey();
                    AlipayManager alipayManager = new AlipayManager(ChooseAccountActivity.this);
                    alipayManager.pay(reqKey);
                }else{
                    showToast(response.getMessage());
                }
            }
        });
    }

    /**
     * Token "0" closes the screen. "-1" and "-2" show failure and cancel messages, and "-2" is
     * also logged. Any other token is shown as is, so an error text carried in the token reaches
     * the user unchanged.
     */
    @Subscribe public void onEventMainThrad(TokenHolder tokenHolder){
        if("0".equals(tokenHolder.getToken())){
            finish();
        } else if ("-1".equals(tokenHolder.getToken())) {
            showToast("支付失败");
        } else if ("-2".equals(tokenHolder.getToken())) {
            showToast("支付取消");
            log("支付取消=="+this);
        } else {
            showToast(tokenHolder.getToken());
        }
    }

	@Override protected void onStop() {
		super.onStop();
        // Reapplies result code 2 each time the activity stops.
        setResult(2);
	}
}
