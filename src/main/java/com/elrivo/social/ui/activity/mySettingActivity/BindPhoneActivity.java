/*
 * Collects a phone number, an SMS code and sometimes a password, to bind a phone to the account or
 * to switch to a new number. The int extra read into bindType picks the mode. Mode 0 uses the
 * change-number requests (sendChangePhoneCode, changePhone); any other value uses the bind
 * requests (sendBindCode, checkPasswordRequired, bindPhone). The mode also decides where a
 * successful bind goes and which screens a back press closes. Tapping get-code stores the typed
 * number in phoneNumber, and submit reuses that stored number along with the typed code and
 * password.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.config.PhoneValidator;
import com.elrivo.social.model.PhoneChangeRequest2;
import com.elrivo.social.model.PhoneRequest;
import com.elrivo.social.model.Session;
import com.elrivo.social.model.SmsRequest;
import com.elrivo.social.model.UsefulResult;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.ui.activity.loginActivity.WriteInfoActivity;
import com.elrivo.social.ui.activity.myFiveActivity.RechargeActivity;
import com.elrivo.social.ui.activity.myinformation.InformationActivity;
import com.elrivo.social.utils.ActionLogger;
import com.elrivo.social.utils.TextCountDownTimer;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.activity_bind_phone)
    LinearLayout activityBindPhone;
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
    @BindView(R.id.et_bindphone)
    EditText etBindphone;
    @BindView(R.id.btn_getcode)
    Button btnGetcode;
    @BindView(R.id.et_authcode)
    EditText etAuthcode;
    @BindView(R.id.et_user_pwd)
    EditText etUserPwd;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_phone_title)
    TextView titlePhoneTv;
    @BindView(R.id.tv_other_user_tips)
    TextView otherUserTipsTv;
    @BindView(R.id.ll_user_pwd)
    LinearLayout llUserPwd;
    /**
     * Mode from the start extra; 0 when the extra is absent.
     */
    private int bindType;
    private String phoneNumber;
    /**
     * Sixty-second countdown on the get-code button. It starts only after the server accepts a
     * code request and is cancelled in onDestroy.
     */
    private TextCountDownTimer countDownTimer;
    private String authCode;
    private AccountManager userManager;
    /**
     * Sent as typed unless hasNoPassword holds, in which case bindPhone sends an empty string.
     */
    private String password = "";
    /**
     * Set from the server check in checkPasswordRequired: true only when it reports "0".
     */
    private boolean hasNoPassword = false;

    /**
     * Starts this screen with the given mode in the account_bind_type extra. For example,
     * BindAccountActivity passes 8 and ChangePhoneModeOneActivity passes 0.
     */
    public static void start(Context context, int bindType) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("account_bind_type", bindType);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        bindType = getIntent().getIntExtra("account_bind_type", 0);
        // Mode 0 never asks for a password and never shows the other-user tip; the phone title
        // also differs between the two modes.
        if (bindType == 0) {
            llUserPwd.setVisibility(View.GONE);
            otherUserTipsTv.setVisibility(View.GONE);
            titlePhoneTv.setText("新手机号");
        } else {
            // The password row stays hidden in both modes until checkPasswordRequired reveals
            // it.
            llUserPwd.setVisibility(View.GONE);
            otherUserTipsTv.setVisibility(View.VISIBLE);
            titlePhoneTv.setText("手机号");
        }
        /**
         * 头部
         */
        ivGoback.setOnClickListener(this);
        baseBarTitle.setText("绑定手机");
        btnSubmit.setOnClickListener(this);
        btnGetcode.setOnClickListener(this);
        // The listener swaps the button background: the checked drawable once the countdown ends,
        // the pressed one while it runs.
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
        bindType = getIntent().getIntExtra("account_bind_type", 0);
        userManager = new AccountManager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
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
                onBackPressed();
                break;
            case R.id.btn_getcode:
                phoneNumber = etBindphone.getText().toString().trim();
                // An invalid number stops here with a toast, so no code is requested.
                if (PhoneValidator.isValidPhone(phoneNumber)) {
                    if (bindType == 0) {
                        // Change-number mode sends its code through sendNewPhoneSmsCode.
                        sendChangePhoneCode();
                    } else {
                        sendBindCode();
                        // Bind mode sends the code request and the password check together. They
                        // complete independently, so the password row can appear before or after
                        // the code toast.
                        checkPasswordRequired();
                    }
                } else {
                    showToast("手机号错误");
                }
                break;
            case R.id.btn_submit:
                // Checks the number stored by the last get-code tap; edits to the field after that
                // tap are not read here.
                if (PhoneValidator.isValidPhone(phoneNumber)) {
                    authCode = etAuthcode.getText().toString().trim();
                    password = etUserPwd.getText().toString().trim();
                    if (bindType == 0) {
                        changePhone();
                    } else {
                        bindPhone();
                    }
                } else {
                    showToast("手机号错误");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Besides closing this screen, some modes also close the screen that opened the flow: 5 and 6
     * close InformationActivity, 7 ManageActivity, 8 BindAccountActivity and 9 RechargeActivity.
     * Modes 1 and 3 log action 1 instead, and any other mode only finishes.
     */
    @Override
    public void onBackPressed() {
        switch (bindType) {
            case 1:
            case 3:
                ActionLogger.logAction(1);
                break;
            case 5:
            case 6:
                App.getInstance().finishActivitiesOf(InformationActivity.class);
                break;
            case 7:
                App.getInstance().finishActivitiesOf(ManageActivity.class);
                break;
            case 8:
                App.getInstance().finishActivitiesOf(BindAccountActivity.class);
                break;
            case 9:
                App.getInstance().finishActivitiesOf(RechargeActivity.class);
            default:
                break;
        }
        finish();
    }

    /**
     * Asks the server about the number's state. A "0" result sets hasNoPassword and keeps the
     * password row hidden, so bindPhone later sends an empty password. Any other result shows the
     * row.
     */
    private void checkPasswordRequired() {
        // 封装请求实体
        PhoneRequest phoneRequest = new PhoneRequest(phoneNumber);
        // 提交请求
        ApiClient.getInstance().fetchPhoneState(phoneRequest, new BaseObserver<BaseResponse<UsefulResult>>() {
            @Override
            protected void hideLoading() {
            }

            @Override
            protected void showLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse<UsefulResult> response) {
                // Without data the flag keeps its previous value and the row is left as it is.
                if (response.isSuccessWithData()) {
                    hasNoPassword = "0".equals(response.getData().getUseful());
                    if (!hasNoPassword) {
                        llUserPwd.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException exception) {
                // The check failed, so a password may be needed: let the user enter one.
                llUserPwd.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Requests a bind code for phoneNumber. The countdown starts only on success, handleCodeResult
     * shows a toast in both cases, and a transport error shows nothing.
     */
    private void sendBindCode() {
        // 封装请求实体
        SmsRequest smsRequest = new SmsRequest(phoneNumber);
        // 提交请求
        ApiClient.getInstance().sendBindPhoneSmsCode(smsRequest, new BaseObserver<BaseResponse>() {
            @Override
            protected void hideLoading() {
            }

            @Override
            protected void showLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    countDownTimer.start();
                }
                handleCodeResult(response);
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException exception) {
            }
        });
    }

    private void bindPhone() {
        // When the number needs no password, any text typed in the password field is dropped
        // before sending.
        if (hasNoPassword) {
            password = "";
        }
        showProgress("正在绑定···");
        userManager.bindPhone(phoneNumber, authCode, password, new DataCallback<BaseResponse<Session>>() {
            @Override
            public void onResult(BaseResponse<Session> response) {
                hideProgress();
                // With data, setUserBase stores the returned session first. connectRongCloud and
                // fetchUserInfo then read the token and uid from App.
                if (response.isSuccess()) {
                    if (response.isSuccessWithData()) {
                        App.getInstance().setUserBase(response.getData());
                        App.getInstance().connectRongCloud(App.getInstance().getUserToken());
                        userManager.fetchUserInfo(App.getInstance().getUid());
                    }
                    // Modes 1, 3, 4, 5 and 6 open WriteInfoActivity with the same mode only when
                    // hasNoPassword is false. Every mode then finishes this screen.
                    switch (bindType) {
                        case 1:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            if (!hasNoPassword) {
                                WriteInfoActivity.start(context, bindType);

                            }
                            finish();
                            break;
                        default:
                            finish();
                            break;
                    }
                } else {
                    showToast(response.getMessage());
                }
            }
        });
    }

    /**
     * Change-number submit: sends the new number and the code. On success it refetches user info
     * and opens ManageActivity with the new number in the phone extra, then finishes.
     */
    private void changePhone() {
        // 封装请求实体
        PhoneChangeRequest2 phoneChangeRequest2 = new PhoneChangeRequest2(phoneNumber, authCode);
        // 提交请求
        ApiClient.getInstance().changePhone(phoneChangeRequest2, new BaseObserver<BaseResponse>() {
            @Override
            protected void hideLoading() {
            }

            @Override
            protected void showLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    showToast("绑定成功");
                    userManager.fetchUserInfo(App.getInstance().getUid());
                    Intent intent = new Intent(context, ManageActivity.class);
                    intent.putExtra("phone", phoneNumber);
                    startActivity(intent);
                    finish();
                } else {
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException exception) {
            }
        });
    }

    /**
     * Same flow as sendBindCode, but through the new-phone code request and without a password
     * check.
     */
    private void sendChangePhoneCode() {
        // 封装请求实体
        SmsRequest smsRequest = new SmsRequest(phoneNumber);
        // 提交请求
        ApiClient.getInstance().sendNewPhoneSmsCode(smsRequest, new BaseObserver<BaseResponse>() {
            @Override
            protected void hideLoading() {
            }

            @Override
            protected void showLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    countDownTimer.start();
                }
                handleCodeResult(response);
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException exception) {
            }
        });
    }

    /**
     * Shows a code-sent toast on success, otherwise the server's message.
     */
    private void handleCodeResult(BaseResponse response) {
        if (response.isSuccess()) {
            showToast("验证码已发送");
        } else {
            showToast(response.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // The timer holds btnGetcode, so it is cancelled before the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
