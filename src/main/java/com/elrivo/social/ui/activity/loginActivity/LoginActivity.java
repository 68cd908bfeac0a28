/*
 * Signs a user in either with a phone number and password or through a social platform account.
 * onClick routes every button: password login checks the inputs locally, then signInWithPassword
 * calls AccountManager.signIn. Platform login asks the share SDK for the user's profile, and
 * authListener stores the identity and calls signInWithPlatform. Both sign-ins hand a successful
 * user to handleLoginResult, which chooses the next screen, and both report through errorMessage,
 * highlightedDivider and showError. loginType is shared state: each path sets it before its
 * request, and the listener and handleLoginResult read it later.
 */
package com.elrivo.social.ui.activity.loginActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.config.PhoneValidator;
import com.elrivo.social.model.ChannelRegister;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.view.RippleImageView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.activity_login)
    LinearLayout activityLogin;
    @BindView(R.id.iv_logo)
    ImageView logoIv;
    @BindView(R.id.tv_login_86)
    TextView tvLogin86;
    @BindView(R.id.et_login_username)
    EditText etLoginUsername;
    @BindView(R.id.iv_username_delete)
    ImageView userNameDeleteIv;
    @BindView(R.id.username_divdier_view)
    View userNameDividerView;
    @BindView(R.id.tv_login_pwd)
    TextView tvLoginPwd;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.iv_password_delete)
    ImageView passwordDeleteIv;
    @BindView(R.id.password_divdier_view)
    View passwordDividerView;
    @BindView(R.id.tv_login_error_tip)
    TextView errorTextView;
    @BindView(R.id.tv_login_registed)
    TextView tvLoginRegisted;
    @BindView(R.id.tv_login_forget)
    TextView tvLoginForget;
    @BindView(R.id.btn_login_login)
    Button btnLoginLogin;
    @BindView(R.id.iv_login_weixin)
    ImageView ivLoginWeixin;
    @BindView(R.id.iv_login_qq)
    ImageView ivLoginQq;
    @BindView(R.id.iv_login_sina)
    ImageView ivLoginSina;
    @BindView(R.id.rippleImageView)
    RippleImageView rippleImageView;

    /**
     * Trimmed copies of the inputs, read on each login tap and sent by signInWithPassword.
     */
    private String username = "";
    private String password = "";
    /**
     * "0" is phone login; the platform buttons set "1" Sina, "2" WeChat, "3" QQ. Password
     * sign-in sets it back to "0".
     */
    private String loginType = "0";
    /**
     * openId, avatarUrl and nickname are filled in authListener from the platform's profile and
     * sent by signInWithPlatform.
     */
    private String openId = "";
    private String avatarUrl;
    private String nickname;

    /**
     * Divider that showError paints red; null means none.
     */
    private View highlightedDivider;
    /**
     * Starts null. setText shows null as empty text and TextUtils.isEmpty treats it as empty, so
     * showError greys every divider.
     */
    private String errorMessage;
    /**
     * Set by signInWithPassword and dismissed in its callback or in onDestroy.
     */
    private ProgressDialog progressDialog;

    /**
     * Both are created in initData; onClick and the sign-in methods use them.
     */
    private AccountManager loginService;
    private UMShareAPI umShareApi;

    @Override
    public void initView() {

        baseBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.no_color));
        dividerView.setVisibility(View.GONE);
        ivGoback.setImageResource(R.mipmap.goback);
        ivGoback.setOnClickListener(this);
        baseBarTitle.setText("登录");
        baseBarTitle.setTextColor(Color.WHITE);
        tvLoginRegisted.setOnClickListener(this);
        tvLoginForget.setOnClickListener(this);
        btnLoginLogin.setOnClickListener(this);
        ivLoginQq.setOnClickListener(this);
        ivLoginSina.setOnClickListener(this);
        ivLoginWeixin.setOnClickListener(this);
        // The two delete icons clear their fields through onClick.
        userNameDeleteIv.setOnClickListener(this);
        passwordDeleteIv.setOnClickListener(this);

        etLoginUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE keeps the icon's space, so the row does not shift as text appears or
                // empties.
                int visible = s.length() > 0 ? View.VISIBLE : View.INVISIBLE;
                userNameDeleteIv.setVisibility(visible);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule for the password field.
                int visible = s.length() > 0 ? View.VISIBLE : View.INVISIBLE;
                passwordDeleteIv.setVisibility(visible);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etLoginUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the label and clears the hint for good; losing focus changes
                // nothing.
                if (hasFocus) {
                    tvLogin86.setVisibility(View.VISIBLE);
                    etLoginUsername.setHint("");
                }
            }
        });
        etLoginPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvLoginPwd.setVisibility(View.VISIBLE);
                    etLoginPassword.setHint("");
                }

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

        // The ripple runs only while the screen is in the foreground; onPause stops it again.
        rippleImageView.startRipple();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing keeps it from outliving the activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        rippleImageView.stopRipple();
    }

    @Override
    public void initData() {
        umShareApi = App.getInstance().getShareApi();
        loginService = new AccountManager();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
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
            // Clearing the text also hides the icon through the text watcher.
            case R.id.iv_username_delete:
                etLoginUsername.setText("");
                break;
            case R.id.iv_password_delete:
                etLoginPassword.setText("");
                break;
            case R.id.tv_login_forget:
                // The forgot link opens the password reset screen; this one stays open underneath.
                Intent intent = new Intent(this, ChangePwdActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_login_login:
                // The checks run in order and stop at the first failure: empty phone, length not
                // 11, empty password, then PhoneValidator. For example, a 10-digit number with no
                // password reports the length, not the password.
                username = etLoginUsername.getText().toString().trim();
                password = etLoginPassword.getText().toString().trim();

                if (TextUtils.isEmpty(username)) {
                    errorMessage = "请输入手机号";
                    highlightedDivider = userNameDividerView;
                } else if (username.length() != 11) {
                    errorMessage = "手机号长度必须是11位";
                    highlightedDivider = userNameDividerView;
                } else if (TextUtils.isEmpty(password)) {
                    errorMessage = "请输入密码";
                    highlightedDivider = passwordDividerView;
                } else if (PhoneValidator.isValidPhone(username)) {
                    errorMessage = "";
                    signInWithPassword();
                } else {
                    errorMessage = "手机号错误";
                    highlightedDivider = userNameDividerView;
                }

                // Runs on every branch before the server replies; the sign-in callback calls
                // showError again with its own result.
                showError();

                break;
            case R.id.tv_login_registed:
                Intent registerIntent = new Intent(this, RegistedActivity.class);
                startActivity(registerIntent);
                break;
            case R.id.iv_login_qq:
                // Each platform button first checks that the platform app is installed, and only
                // shows a toast if it is not.
                if (umShareApi.isInstall(this, SHARE_MEDIA.QQ) == false) {
                    showToast("请安装QQ！");
                } else {
                    // loginType is set before authorization starts because authListener and
                    // handleLoginResult read it later.
                    loginType = "3";
                    // Dropping any stored authorization makes the platform authorize again before
                    // returning the profile.
                    umShareApi.deleteOauth(this, SHARE_MEDIA.QQ, null);
                    umShareApi.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);

                }
                break;

            case R.id.iv_login_weixin:
                if (umShareApi.isInstall(this, SHARE_MEDIA.WEIXIN) == false) {
                    showToast("请安装微信！");
                } else {
                    loginType = "2";
                    umShareApi.deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
                    umShareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                }
                break;

            case R.id.iv_login_sina:
                if (umShareApi.isInstall(this, SHARE_MEDIA.SINA) == false) {
                    showToast("请安装新浪微博！");
                } else {
                    loginType = "1";
                    umShareApi.deleteOauth(this, SHARE_MEDIA.SINA, null);
                    umShareApi.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                }
                break;
        }
    }

    /**
     * Writes errorMessage to the tip. With no divider or an empty message both dividers turn grey;
     * otherwise only highlightedDivider turns red and the other keeps its colour.
     */
    public void showError() {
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
     * Greys the two dividers this screen has.
     */
    public void resetDividers() {
        userNameDividerView.setBackgroundResource(R.color.color_e5e5e5);
        passwordDividerView.setBackgroundResource(R.color.color_e5e5e5);
    }

    /**
     * Signs in with the stored username and password behind a progress dialog. A success clears
     * the error and goes to handleLoginResult; a failure shows the server message on the field its
     * code names.
     */
    private void signInWithPassword() {
        // Reset so that handleLoginResult treats the result as a phone login, even after an
        // earlier platform attempt.
        loginType = "0";
        // signIn receives the dialog too; the callback dismisses it, and the field keeps it for
        // onDestroy.
        progressDialog = ProgressDialog.show(this, null, "正在登录，请稍后···");

        loginService.signIn(username, password, progressDialog, new DataCallback<BaseResponse<ChatUserInfo>>() {
            @Override
            public void onResult(BaseResponse<ChatUserInfo> result) {

                if (progressDialog != null && progressDialog.isShowing()) {

                    progressDialog.dismiss();
                }
                if (result.isSuccessWithData()) {
                    errorMessage = "";
                    handleLoginResult(result.getData());
                } else {

                    errorMessage = result.getMessage();
                    highlightedDivider = null;
                    // Code 102 marks the phone divider and 404 the password divider; any other
                    // code marks none, so showError greys both. For example, 404 paints
                    // passwordDividerView red under the server message.
                    switch (result.getCodeAsInt()) {
                        case 102:
                            highlightedDivider = userNameDividerView;
                            break;
                        case 404:
                            highlightedDivider = passwordDividerView;
                            break;

                    }
                }
                showError();

            }
        });
    }

    /**
     * Chooses the next screen for a signed-in user, based on loginType.
     */
    private void handleLoginResult(ChatUserInfo data) {
        if (loginType.equals("1")) {
            data.setUserImg(avatarUrl);
        }
        if (data != null) {
            // Any platform login goes straight to the main screen. A phone login does so only if
            // App.isUserInfoComplete holds; otherwise WriteInfoActivity opens.
            if (!loginType.equals("0")) {
                App.getInstance().goToMain(this);

            } else {
                if (App.getInstance().isUserInfoComplete()) {
                    App.getInstance().goToMain(this);
                } else {
                    Intent intent = new Intent(this, WriteInfoActivity.class);
                    startActivity(intent);
                }
            }
        }

    }

    /**
     * Server login with the platform identity taken in authListener. On failure the message
     * changes and no field is highlighted.
     */
    private void signInWithPlatform() {
        // Sends the platform identity with loginType as the channel, behind showProgress.
        ChannelRegister channelRegister = new ChannelRegister(openId, loginType, nickname, avatarUrl);
        showProgress("正在登录，请稍后···");
        loginService.loginWith(channelRegister, new DataCallback<BaseResponse<ChatUserInfo>>() {
            @Override
            public void onResult(BaseResponse<ChatUserInfo> response) {
                if (response.isSuccessWithData()) {
                    showToast("登录成功");
                    errorMessage = "";
                    handleLoginResult(response.getData());
                } else {
                    errorMessage = response.getMessage();
                    highlightedDivider = null;
                }
                showError();
                // The progress is hidden on both outcomes, after showError.
                hideProgress();
            }
        });


    }


    /**
     * onComplete runs before the server login; the success toast is shown only once the server
     * accepts. Errors and cancels are only logged.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            log("SHARE_MEDIA" + share_media.toString());
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The Sina profile keys the identity as id, while the other platforms use openid;
            // avatar and name use the same keys for all.
            if ("1".equals(loginType)) {
                openId = data.get("id");
                avatarUrl = data.get("iconurl");
                nickname = data.get("name");
            } else {
                openId = data.get("openid");
                avatarUrl = data.get("iconurl");
                nickname = data.get("name");
            }
            // The server login starts straight from this callback, using the fields just set.
            signInWithPlatform();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            log("SHARE Authorize fail");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

            log("SHARE Authorize cancel");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can finish a platform authorization and call
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
