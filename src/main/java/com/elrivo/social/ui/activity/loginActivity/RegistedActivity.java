/*
 * Runs a phone-number registration screen. initView wires the click, text and focus listeners.
 * onClick checks the number, then either asks the server for an SMS code through sendVerifyCode or
 * submits number, password and code through register. Local checks and both network callbacks
 * report only by setting errorMessage and errorDivider and then calling showError, which fills the
 * tip text and turns one underline red or all of them grey. A successful registration stores the
 * session, calls connectRongCloud when a token exists, refreshes the user detail, opens
 * WriteInfoActivity and calls dataLoader.loadAll.
 */
package com.elrivo.social.ui.activity.loginActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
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

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.LoginRequest;
import com.elrivo.social.model.Session;
import com.elrivo.social.model.SmsRequest;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.request.AppDataLoader;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.utils.TextCountDownTimer;

public class RegistedActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.view_divider)
    View dividerView;
    @BindView(R.id.base_bar_right)
    TextView baseBarRight;
    @BindView(R.id.base_bar_layout)
    RelativeLayout baseBarLayout;
    @BindView(R.id.iv_username_delete)
    ImageView userNameDeleteIv;
    @BindView(R.id.iv_password_delete)
    ImageView passwordDeleteIv;
    @BindView(R.id.et_registed_username)
    EditText etRegistedUsername;
    @BindView(R.id.et_registed_verify)
    EditText etRegistedVerify;
    @BindView(R.id.et_registed_pwd)
    EditText etRegistedPwd;
    @BindView(R.id.btn_registed_getverify)
    Button btnRegistedGetverify;
    @BindView(R.id.btn_registed_reg)
    Button btnRegistedReg;
    @BindView(R.id.tv_direct_login)
    TextView tvDirectLogin;
    @BindView(R.id.activity_registed)
    LinearLayout activityRegisted;
    @BindView(R.id.tv_registed_86)
    TextView tvRegisted86;
    @BindView(R.id.tv_registed_service)
    TextView tvRegistedService;
    @BindView(R.id.tv_verify_code)
    TextView verifyCodeTv;
    @BindView(R.id.tv_registed_pwd)
    TextView tvRegistedPwd;
    @BindView(R.id.tv_error_tip)
    TextView errorTextView;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.username_divdier_view)
    View userNameDividerView;
    @BindView(R.id.verify_divdier_view)
    View verifyDividerView;
    @BindView(R.id.password_divdier_view)
    View passwordDividerView;
    /**
     * Built in initView with a 60000 ms total and 1000 ms ticks. It starts only after the server
     * accepts an SMS request and is cancelled in onDestroy.
     */
    private TextCountDownTimer verifyCountDown;
    /**
     * verifyCode, phoneNumber and password are copied from the inputs in onClick just before the
     * network call that reads them. sendVerifyCode and register take these fields, not the
     * EditTexts.
     */
    private String verifyCode;
    private String phoneNumber;
    private AppDataLoader dataLoader;
    private String password;
    /**
     * errorMessage and errorDivider are only read by showError, so set both before calling
     * it. Starting empty means nothing is shown at first.
     */
    private String errorMessage = "";
    /**
     * A null value means no field is at fault, and showError then greys every underline.
     */
    private View errorDivider;
    /**
     * Created by register's showLoading and dismissed by its hideLoading. It stays null until the
     * first register call.
     */
    private ProgressDialog progressDialog;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public View getTopView() {
        return spaceView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_registed;
    }

    @Override
    public void initView() {

        dividerView.setVisibility(View.GONE);

        baseBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.no_color));
        ivGoback.setImageResource(R.mipmap.response_goback);
        baseBarTitle.setText("注册");
        baseBarTitle.setTextColor(ContextCompat.getColor(this, R.color.color_6148B2));
        ivGoback.setOnClickListener(this);
        tvDirectLogin.setOnClickListener(this);
        btnRegistedReg.setOnClickListener(this);
        userNameDeleteIv.setOnClickListener(this);
        passwordDeleteIv.setOnClickListener(this);

        btnRegistedGetverify.setOnClickListener(this);
        // While counting, state is false: the button shows the millis value the timer hands in, in
        // parentheses, and stays disabled. When state turns true the label goes back to "重新获取" and
        // the button is enabled again.
        verifyCountDown = new TextCountDownTimer(btnRegistedGetverify, 60 * 1000, 1000,
                new TextCountDownTimer.TickListener() {
                    @Override
                    public void onStateChanged(boolean state, long millis) {
                        if (state) {
                            btnRegistedGetverify.setText("重新获取");
                        } else {
                            btnRegistedGetverify.setText("重新获取(" + millis + ")");
                        }
                        btnRegistedGetverify.setEnabled(state);
                    }
                });
        tvRegistedService.setOnClickListener(this);


        etRegistedUsername.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon shows only while the field holds text. INVISIBLE rather than
                // GONE keeps its space in the layout, so the row does not shift.
                userNameDeleteIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // The first time the field gets focus, its hint is cleared and the +86 label is shown.
        // Nothing hides the label again or restores the hint when focus is lost.
        etRegistedUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvRegisted86.setVisibility(View.VISIBLE);
                    etRegistedUsername.setHint("");
                }

            }
        });

        etRegistedPwd.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordDeleteIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Behaves like the username focus handler, revealing the password label instead. The
        // verify field below does the same with its own label.
        etRegistedPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvRegistedPwd.setVisibility(View.VISIBLE);
                    etRegistedPwd.setHint("");
                }

            }
        });
        etRegistedVerify.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    verifyCodeTv.setVisibility(View.VISIBLE);
                    etRegistedVerify.setHint("");
                }

            }
        });

        // setFlags replaces the paint's whole flag set with just the underline flag.
        tvRegistedService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    @Override
    public void initData() {
        // The loader is used only in register's success path.
        dataLoader = new AppDataLoader();
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches on the clicked view's id, so each view that calls setOnClickListener(this) in
        // initView needs a case here.
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.iv_username_delete:
                etRegistedUsername.setText("");
                break;
            case R.id.iv_password_delete:
                etRegistedPwd.setText("");
                break;
            case R.id.btn_registed_getverify:
                // Only emptiness and length are checked, after trimming. For example, "1380013800"
                // has 10 characters and gets the 11-digit message. Any 11-character string passes,
                // digits or not.
                phoneNumber = etRegistedUsername.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    errorMessage = "手机号为空！";
                    errorDivider = userNameDividerView;
                } else if (phoneNumber.length() != 11) {
                    errorMessage = "请输入11位手机号";
                    errorDivider = userNameDividerView;
                } else {
                    // The old tip is cleared before the request, and the break inside this branch
                    // skips the shared showError below, which would otherwise run a second time.
                    errorMessage = "";
                    showError();
                    sendVerifyCode();
                    break;
                }

                // Both failed checks end here, turning the username underline red with their
                // message.
                showError();
                break;
            case R.id.btn_registed_reg:
                // Repeats the phone checks from the code request because the number may have been
                // edited since.
                phoneNumber = etRegistedUsername.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    errorMessage = "手机号为空！";
                    errorDivider = userNameDividerView;
                } else if (phoneNumber.length() != 11) {
                    errorMessage = "请输入11位手机号";
                    errorDivider = userNameDividerView;
                } else {
                    errorMessage = "";
                    showError();
                    // The code and password are not checked here. A server rejection is mapped to
                    // a divider in register.
                    verifyCode = etRegistedVerify.getText().toString().trim();
                    password = etRegistedPwd.getText().toString().trim();
                    register();
                    break;
                }

                showError();
                break;
            case R.id.tv_registed_service:
                // Opens the service terms page inside HelpActivity.
                HelpActivity.start(this, "https://m.app.example/html/voucher.html");
                break;
            case R.id.tv_direct_login:
                // finish is not called, so this screen stays on the back stack under
                // LoginActivity.
                intent = new Intent(RegistedActivity.this, LoginActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Sends phoneNumber, which onClick set and checked. showLoading and hideLoading are left
     * empty, so no progress UI appears for this request.
     */
    public void sendVerifyCode() {
        final SmsRequest smsRequest = new SmsRequest(phoneNumber);
        ApiClient.getInstance().sendRegisterSmsCode(smsRequest, new BaseObserver<BaseResponse>() {
            @Override
            protected void hideLoading() {

            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse baseRep) {
                // On success the countdown starts, which disables the button until it ends. On
                // failure the server's message is shown and the button stays usable.
                if (baseRep.isSuccess()) {
                    errorMessage = "";
                    verifyCountDown.start();
                } else {
                    errorMessage = baseRep.getMessage();
                }
                // The verify divider is the target either way. After success the message is empty,
                // so showError resets every divider to grey instead.
                errorDivider = verifyDividerView;
                showError();

            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                // A transport or API failure shows its message and highlights no field.
                errorMessage = e.getMessage();
                errorDivider = null;
                showError();
            }
        });
    }


    /**
     * Reads phoneNumber, password and verifyCode as onClick left them, passing them in that order
     * to LoginRequest. Loading is shown with a ProgressDialog while the request runs.
     */
    public void register() {
        final LoginRequest loginRequest = new LoginRequest(phoneNumber, password, verifyCode);
        ApiClient.getInstance().register(loginRequest, new BaseObserver<BaseResponse<Session>>() {
            @Override
            public void onSuccess(BaseResponse<Session> baseRep) {
                if (baseRep.isSuccessWithData()) {
                    // 保存用户信息
                    Session session = baseRep.getData();
                    App.getInstance().setUserBase(session);
                    // 连接融云

                    if (!TextUtils.isEmpty(App.getInstance().getUserToken())) {
                        App.getInstance().connectRongCloud(App.getInstance().getUserToken());
                    } else {
                        log("Register RongIM connect UserToken = null");
                    }
                    AccountManager accountManager = new AccountManager();
                    // WriteInfoActivity opens only when this refresh returns data. If it does not,
                    // nothing in this code navigates away from the screen.
                    accountManager.refreshUserInfo(App.getInstance().getUid(), new DataCallback<BaseResponse<ChatUserInfo>>() {
                        @Override
                        public void onResult(BaseResponse<ChatUserInfo> response) {
                            if (response.isSuccessWithData()) {
                                App.getInstance().setUserDetail(response.getData());
                                WriteInfoActivity.start(context, 0);
                            }
                        }
                    });
                    // An empty message makes showError reset every divider to grey,
                    // whatever errorDivider holds.
                    errorMessage = "";
                    dataLoader.loadAll();

                } else {
                    errorMessage = baseRep.getMessage();
                    // Starting from null means an unrecognised code shows the message without a
                    // red underline. 102 marks the username, 404 the password and 405 the code.
                    // For example, a 405 reply turns the verify underline red next to the server's
                    // text.
                    errorDivider = null;
                    switch (baseRep.getCodeAsInt()) {
                        case 102:
                            errorDivider = userNameDividerView;
                            break;
                        case 404:

                            errorDivider = passwordDividerView;

                            break;
                        case 405:

                            errorDivider = verifyDividerView;

                            break;

                        default:
                            break;
                    }
                }
                showError();

            }

            @Override
            protected void hideLoading() {
                // The check covers a hideLoading call when no dialog was created or it was already
                // closed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            protected void showLoading() {
                progressDialog = ProgressDialog.show(context, null, "正在提交注册申请，请稍后···");

            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                errorMessage = e.getMessage();
                errorDivider = null;
                showError();
            }
        });

    }


    /**
     * Always writes errorMessage to the tip first. Underlines are greyed when there is no target
     * or the message is empty. Otherwise only the target turns red and the other underlines keep
     * their current colour, so an earlier red one stays red until a later call greys them all.
     */
    private void showError() {
        errorTextView.setText(errorMessage);
        if (errorDivider == null) {
            resetDividers();
        } else {
            if (TextUtils.isEmpty(errorMessage)) {
               resetDividers();
            } else {
                errorDivider.setBackgroundResource(R.color.color_ff0000);
            }
        }
    }

    /**
     * Sets all three field underlines to the same grey. This is the only place that clears a red
     * underline.
     */
    private void resetDividers()
    {
        userNameDividerView.setBackgroundResource(R.color.color_e5e5e5);
        verifyDividerView.setBackgroundResource(R.color.color_e5e5e5);
        passwordDividerView.setBackgroundResource(R.color.color_e5e5e5);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, so the listener no longer touches the button once the
        // activity is destroyed. The null check covers destruction before initView built the
        // timer.
        if (verifyCountDown != null) {
            verifyCountDown.cancel();
        }
        super.onDestroy();
    }
}
