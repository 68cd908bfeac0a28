/*
 * Runs a password reset by phone. The user asks for an SMS code, which starts a countdown on the
 * code button, then enters the code and a new password twice and submits. onClick routes the back,
 * code and submit buttons; it and validateInput copy the trimmed inputs into fields, which
 * sendVerifyCode and resetPassword then send through ApiClient. Local check failures and server
 * failures are both written to errorMessage and highlightedDivider, and showError then fills the
 * tip text and paints at most one divider red. Focus and text listeners only switch labels, hints
 * and delete icons.
 */
package com.elrivo.social.ui.activity.loginActivity;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.elrivo.social.config.PhoneValidator;
import com.elrivo.social.model.RegisterRequest;
import com.elrivo.social.model.SmsRequest;
import com.elrivo.social.utils.TextCountDownTimer;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.base_bar_layout)
    RelativeLayout baseBarLayout;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.base_bar_right)
    TextView baseBarRight;
    @BindView(R.id.view_divider)
    View dividerView;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.activity_change_pwd)
    LinearLayout activityChangePwd;
    @BindView(R.id.tv_change_86)
    TextView tvChange86;
    @BindView(R.id.et_change_username)
    EditText etChangeUsername;
    @BindView(R.id.iv_username_delete)
    ImageView userNameDeleteIv;
    @BindView(R.id.tv_change_verify)
    TextView tvChangeVerify;
    @BindView(R.id.et_change_verify)
    EditText etChangeVerify;
    @BindView(R.id.btn_getverify)
    Button btnGetverify;
    @BindView(R.id.tv_change_pwd)
    TextView tvChangePwd;
    @BindView(R.id.et_change_pwd)
    EditText etChangePwd;
    @BindView(R.id.iv_password_delete)
    ImageView passwordDeleteIv;
    @BindView(R.id.tv_change_pwdagain)
    TextView tvChangePwdagain;
    @BindView(R.id.et_change_pwdagain)
    EditText etChangePwdagain;
    @BindView(R.id.iv_repeat_password_delete)
    ImageView repeatPasswordDeleteIv;
    @BindView(R.id.btn_change_ok)
    Button btnChangeOk;

    @BindView(R.id.tv_error_tip)
    TextView errorTextView;
    @BindView(R.id.username_divdier_view)
    View userNameDividerView;
    @BindView(R.id.verify_divdier_view)
    View verifyDividerView;
    @BindView(R.id.password_divdier_view)
    View passwordDividerView;
    @BindView(R.id.repeat_password_divdier_view)
    View repeatPasswordDividerView;

    /**
     * Filled by onClick or validateInput from the trimmed inputs and read by sendVerifyCode and
     * resetPassword, so they hold the last values read rather than the live field text.
     */
    private String phoneNumber;
    private String verifyCode;
    private String newPassword;
    private String repeatPassword;
    /**
     * Built in initView around the code button. It is started on a valid code request, stopped on
     * a network error and cancelled in onDestroy.
     */
    private TextCountDownTimer countDownTimer;


    /**
     * Text that showError writes into the error tip. It starts empty, so the first call
     * shows no error.
     */
    private String errorMessage = "";
    /**
     * Divider that showError paints red. Null means no single field is to blame.
     */
    private View highlightedDivider;

    @Override
    public void initView() {
        dividerView.setVisibility(View.GONE);

        ivGoback.setImageResource(R.mipmap.response_goback);
        baseBarLayout.setBackground(null);
        baseBarTitle.setText("重置密码");
        baseBarTitle.setTextColor(ContextCompat.getColor(this, R.color.color_6148B2));

        ivGoback.setOnClickListener(this);
        btnChangeOk.setOnClickListener(this);
        btnGetverify.setOnClickListener(this);

        // Totals 60 * 1000 with a step of 1000. The listener, not the timer, decides the button
        // text on each state change.
        countDownTimer = new TextCountDownTimer(btnGetverify, 60 * 1000, 1000, new TextCountDownTimer.TickListener() {
            @Override
            public void onStateChanged(boolean stopped, long remaining) {
                // When stopped, the label offers a new request; while running, it shows in
                // brackets the remaining value the timer passes.
                if (stopped) btnGetverify.setText("重新获取");
                else btnGetverify.setText("重新获取(" + remaining + ")");
            }
        });
        etChangeUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift as
                // the first character is typed or the last one removed.
                int visible = s.length() > 0 ? View.VISIBLE : View.INVISIBLE;
                userNameDeleteIv.setVisibility(visible);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etChangeUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is handled: the label shows and the hint is cleared, and
                // losing focus leaves them that way even if the field is empty.
                if (hasFocus) {
                    tvChange86.setVisibility(View.VISIBLE);
                    etChangeUsername.setHint("");
                }
            }
        });
        etChangePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the phone field: the icon shows only while the field has text.
                int visible = s.length() > 0 ? View.VISIBLE : View.INVISIBLE;
                passwordDeleteIv.setVisibility(visible);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etChangePwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same focus rule as the phone field, for the new password label.
                if (hasFocus) {
                    tvChangePwd.setVisibility(View.VISIBLE);
                    etChangePwd.setHint("");
                }
            }
        });
        etChangePwdagain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int visible = s.length() > 0 ? View.VISIBLE : View.INVISIBLE;
                repeatPasswordDeleteIv.setVisibility(visible);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etChangePwdagain.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvChangePwdagain.setVisibility(View.VISIBLE);
                    etChangePwdagain.setHint("");
                }
            }
        });
        etChangeVerify.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The code field gets the focus rule but no text watcher, as it has no delete
                    // icon.
                    tvChangeVerify.setVisibility(View.VISIBLE);
                    etChangeVerify.setHint("");
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public boolean isFullScreen() {
        return false;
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
            case R.id.btn_getverify:
                // Only the phone is needed to request a code, so only it is read here;
                // validateInput reads it again on submit.
                phoneNumber = etChangeUsername.getText().toString().trim();
                // An empty number, or one PhoneValidator rejects, is reported on the phone
                // divider, and neither starts the timer or sends a request.
                if (TextUtils.isEmpty(phoneNumber)) {
                    errorMessage = "手机号不能为空";
                    highlightedDivider = userNameDividerView;
                    showError();

                } else if (!PhoneValidator.isValidPhone(phoneNumber)) {
                    errorMessage = "手机号错误";
                    highlightedDivider = userNameDividerView;
                    showError();

                } else {
                    // The countdown starts before the request is sent. A failed response reports
                    // an error but does not stop the timer; a network error stops it.
                    countDownTimer.start();
                    sendVerifyCode();
                }
                break;
            case R.id.btn_change_ok:
                // On success this also fills phoneNumber, verifyCode, newPassword and
                // repeatPassword, which resetPassword sends. It must run before that call.
                errorMessage = validateInput();
                // An empty string means every check passed; any message goes to showError with the
                // divider validateInput chose.
                if (TextUtils.isEmpty(errorMessage)) {
                    resetPassword();
                }else {
                    showError();
                }
                break;
        }

    }

    /**
     * Asks the server to send a code to phoneNumber, which onClick must set first. Only a response
     * with isSuccess() false is shown, as an error on the phone field. onApiError shows its message.
     */
    private void sendVerifyCode() {
        // The request carries only the phone number.
        SmsRequest smsRequest = new SmsRequest(phoneNumber);
        ApiClient.getInstance().sendResetPasswordSmsCode(smsRequest, new BaseObserver<BaseResponse>() {


            @Override
            protected void onSuccess(BaseResponse response) {
                // A successful response changes nothing on screen, so the tip keeps any earlier
                // message.
                if (!response.isSuccess()) {
                    errorMessage = response.getMessage();
                    highlightedDivider = userNameDividerView;
                    showError();
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                // cancel stops the ticks, and onFinish is then called directly to bring the button
                // out of its counting state.
                countDownTimer.cancel();
                countDownTimer.onFinish();
                errorMessage = e.getMessage();
                // A network error is not tied to a field, so showError greys all dividers.
                highlightedDivider = null;
                showError();
            }

            // Left empty, so no loading indicator shows while the request runs.
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }
        });

    }

    /**
     * Sends the reset with the four values validateInput stored. A success toasts and closes this
     * screen, a server failure picks a divider from its code, and a network error highlights none.
     */
    private void resetPassword() {
        RegisterRequest registerRequest = new RegisterRequest(phoneNumber, newPassword, repeatPassword, verifyCode);
        ApiClient.getInstance().resetPassword(registerRequest, new BaseObserver<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    showToast("修改成功");
                    finish();
                }else {
                    errorMessage = response.getMessage();
                    // Cleared first, so a code outside the switch highlights nothing.
                    // showError then turns every divider grey while the message is still
                    // shown.
                    highlightedDivider = null;
                    // Example: code 405 with message M shows M and paints verifyDividerView red;
                    // the repeat divider is never chosen here.
                    switch (response.getCodeAsInt()) {
                        case 102:
                            highlightedDivider = userNameDividerView;
                            break;
                        case 404:
                            highlightedDivider = passwordDividerView;
                            break;
                        case 405:
                            highlightedDivider = verifyDividerView;
                            break;
                    }
                    showError();
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                // Same handling as a network error on the code request, but with no timer to stop.
                errorMessage = e.getMessage();
                highlightedDivider = null;
                showError();
            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }



        });
    }

    /**
     * Checks the inputs in screen order and returns the message of the first failure, or an empty
     * string when all pass. Each failure also sets highlightedDivider to its field, so the caller
     * only has to call showError.
     */
    private String validateInput() {

        // This local hides the field; onClick copies the returned value into it.
        String errorMessage = "";

        phoneNumber = etChangeUsername.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            errorMessage = "手机号不能为空";
            highlightedDivider = userNameDividerView;
            return errorMessage;
        }
        if (!PhoneValidator.isValidPhone(phoneNumber)) {
            errorMessage = "手机号输入有误";
            highlightedDivider = userNameDividerView;
            return errorMessage;
        }
        // Each value is stored in its field before it is checked, so after an early return the
        // later fields keep what they held before.
        verifyCode = etChangeVerify.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            errorMessage = "验证码不能为空";
            highlightedDivider = verifyDividerView;
            return errorMessage;
        }

        newPassword = etChangePwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword)) {
            errorMessage = "新密码不能为空";
            highlightedDivider = passwordDividerView;
            return errorMessage;
        }
        repeatPassword = etChangePwdagain.getText().toString().trim();
        if (TextUtils.isEmpty(repeatPassword)) {
            errorMessage = "新密码不能为空";
            highlightedDivider = repeatPasswordDividerView;
            return errorMessage;
        }
        // Both values were trimmed, so "abc " and "abc" count as equal.
        if (!newPassword.equals(repeatPassword)) {
            errorMessage = "两次输入密码不一致";
            highlightedDivider = repeatPasswordDividerView;
            return errorMessage;
        }
        return errorMessage;
    }

    /**
     * Writes errorMessage to the tip, then colours the dividers. With no divider or an empty
     * message all of them are greyed; otherwise only highlightedDivider turns red and the rest
     * keep their colour. For example, an empty message with the phone divider set greys all four.
     */
    private void showError() {
        errorTextView.setText(errorMessage);

        if (highlightedDivider == null) {
            resetDividers();
        } else {
            if (TextUtils.isEmpty(errorMessage)) {
                resetDividers();
            } else {
                highlightedDivider.setBackgroundResource(R.color.color_ff0000);
            }
        }
    }
    /**
     * Greys all four dividers, clearing red left by earlier errors.
     */
    private void resetDividers(){
        userNameDividerView.setBackgroundResource(R.color.color_e5e5e5);
        verifyDividerView.setBackgroundResource(R.color.color_e5e5e5);
        passwordDividerView.setBackgroundResource(R.color.color_e5e5e5);
        repeatPasswordDividerView.setBackgroundResource(R.color.color_e5e5e5);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating the button once the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
