/*
 * First step of changing the phone number: it proves the user controls the current number. That
 * number arrives as the phone extra, is shown masked, and receives an SMS code through
 * sendOldPhoneCode. Submitting the code to checkOldPhoneCode opens BindPhoneActivity in mode 0 to
 * enter the new number, then closes this screen. The lost-phone link instead hands the unmasked
 * number to ChangePhoneModeTwoActivity.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import android.content.Intent;
import android.text.TextUtils;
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
import com.elrivo.social.model.PhoneChangeRequest;
import com.elrivo.social.model.SmsRequest;
import com.elrivo.social.utils.TextCountDownTimer;

public class ChangePhoneModeOneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.activity_change_phone)
    LinearLayout activityChangePhone;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.base_bar_right)
    TextView baseBarRight;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.base_bar_layout)
    RelativeLayout baseBarLayout;
    @BindView(R.id.et_old_phone)
    TextView etOldPhone;
    @BindView(R.id.btn_getcode)
    Button btnGetcode;
    @BindView(R.id.et_authcode)
    EditText etAuthcode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_phone_lose)
    TextView tvPhoneLose;
    /**
     * Unmasked current number from the intent. When it is null or empty, code requests are
     * skipped, but submits still go out.
     */
    private String oldPhone;
    private TextCountDownTimer countDownTimer;
    private String authCode;

    @Override
    public void initView() {
        /**
         * 头部
         */
        baseBarTitle.setText("更换手机");
        ivGoback.setOnClickListener(this);
        tvPhoneLose.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnGetcode.setOnClickListener(this);

        // Same 60-second countdown as in BindPhoneActivity, swapping the button background while
        // it runs and when it finishes.
        countDownTimer = new TextCountDownTimer(btnGetcode, 60000, 1000, new TextCountDownTimer.TickListener() {
            @Override
            public void onStateChanged(boolean isFinished, long elapsedTime) {
                if (isFinished) {
                    btnGetcode.setBackgroundResource(R.drawable.bg_checked);
                } else {
                    btnGetcode.setBackgroundResource(R.drawable.bg_identify_code_press);
                }
            }
        });
    }

    @Override
    public void initData() {
        oldPhone = getIntent().getStringExtra("phone");
        // Characters at indices 3 to 6 become asterisks, so only numbers longer than six
        // characters are masked. Example: 12345678901 becomes 123****8901. A shorter or missing
        // number leaves the text view as the layout set it.
        if (!TextUtils.isEmpty(oldPhone) && oldPhone.length() > 6) {
            char cc;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < oldPhone.length(); i++) {
                cc = oldPhone.charAt(i);
                if (i >= 3 && i <= 6) {
                    sb.append('*');
                } else {
                    sb.append(cc);
                }
            }
            etOldPhone.setText(sb.toString());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public View getTopView() {
        return spaceView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.btn_getcode:
                // With no number, no code is requested and the tap gives no feedback.
                if (!TextUtils.isEmpty(oldPhone)) {
                    sendOldPhoneCode();
                }
                break;
            case R.id.btn_submit:
                // Submits even if no code was requested; the server's reply decides what happens
                // next.
                verifyOldPhone();
                break;
            case R.id.tv_phone_lose:
                // Passes the unmasked number on, not the masked text shown on screen.
                Intent intent = new Intent(this, ChangePhoneModeTwoActivity.class);
                intent.putExtra("phone", oldPhone);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Sends oldPhone with the typed code. Only a successful check moves on, to BindPhoneActivity
     * in mode 0, which handles the new number.
     */
    private void verifyOldPhone() {
        authCode = etAuthcode.getText().toString().trim();
        // 封装请求实体
        PhoneChangeRequest phoneChangeRequest = new PhoneChangeRequest(oldPhone, authCode);
        // 提交请求
        ApiClient.getInstance().checkOldPhoneCode(phoneChangeRequest, new BaseObserver<BaseResponse>() {
            @Override
            protected void hideLoading() {
            }

            @Override
            protected void showLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    BindPhoneActivity.start(context, 0);
                    finish();
                } else {
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException exception) {
                showToast("提交失败，请重试");
            }
        });
    }

    public void sendOldPhoneCode() {
        // 封装请求实体
        SmsRequest smsRequest = new SmsRequest(oldPhone);
        // 提交请求
        ApiClient.getInstance().sendOldPhoneSmsCode(smsRequest, new BaseObserver<BaseResponse>() {
            @Override
            protected void hideLoading() {
            }

            @Override
            protected void showLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    // The countdown starts only once the code has been sent.
                    countDownTimer.start();
                    showToast("验证码已发送");
                } else {
                    showToast(response.getMessage());
                }
            }

            // Unlike BindPhoneActivity, a transport error here shows a retry toast, and the
            // countdown stays stopped.
            @Override
            public void onApiError(ExceptionHandler.ApiException exception) {
                showToast("验证码发送失败，请重试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
