/*
 * Password change form: validateInput reads and trims the old, new and confirmation passwords into
 * fields, checks that the two new entries match and none are empty, and shows a toast when a check
 * fails. Only after it returns true does submitPasswordChange send all three in a PasswordRequest.
 * The screen closes when the server reports success, and otherwise shows the server's message.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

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
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.model.PasswordRequest;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.et_alter_oldpwd)
    EditText etAlterOldpwd;
    @BindView(R.id.et_alter_newpwd)
    EditText etAlterNewpwd;
    @BindView(R.id.et_alter_newpwd2)
    EditText etAlterNewpwd2;
    @BindView(R.id.btn_alter_ok)
    Button btnAlterOk;
    @BindView(R.id.base_bar_layout)
    RelativeLayout baseBarLayout;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.base_bar_right)
    TextView baseBarRight;
    @BindView(R.id.activity_change_pwd2)
    LinearLayout activityChangePwd2;

    /**
     * Written by validateInput and read by submitPasswordChange, so validation must run before
     * each submit.
     */
    private String oldPwd;
    private String newPwd;
    private String confirmPwd;


    @Override
    public void initView() {
        baseBarTitle.setText("修改密码");
        ivGoback.setOnClickListener(this);
        btnAlterOk.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd2;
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
            case R.id.btn_alter_ok:
                if (validateInput()) {//填充验证
                    submitPasswordChange();
                }
                break;
        }
    }

    private void submitPasswordChange() {
        PasswordRequest request = new PasswordRequest(oldPwd, newPwd, confirmPwd);
        // The loading hooks and onApiError are empty, so only the onSuccess branch reacts.
        ApiClient.getInstance().changePassword(request, new BaseObserver<ApiResponse>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    finish();
                } else {
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {

            }
        });
    }

    public boolean validateInput() {
        oldPwd = etAlterOldpwd.getText().toString().trim();
        newPwd = etAlterNewpwd.getText().toString().trim();
        confirmPwd = etAlterNewpwd2.getText().toString().trim();
        boolean flag = false;
        String msg = "";
        // The match check runs before the emptiness check: new "a" with confirm "" reports a
        // mismatch, while three empty boxes match and then fail as empty, as does an empty old
        // password with matching new ones.
        if (!newPwd.equals(confirmPwd)) {
            msg = "密码不一致";
        } else {
            if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
                msg = "密码不能为空";
            } else {
                flag = true;
            }
        }
        // On the success path msg stays "", so no toast is shown.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }

        return flag;
    }
}
