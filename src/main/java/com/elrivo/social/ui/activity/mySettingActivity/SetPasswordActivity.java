/*
 * Screen where the user types a password and sends it with ApiClient.setWalletPassword. initData
 * reads the "type" and "userPhone" extras from the launching intent. On a response whose isSuccess
 * is true, the activity finishes, after first opening WalletActivity when the type is "2". The
 * loading and error callbacks are empty, so a failed call, or a response whose isSuccess is false,
 * leaves the screen open with nothing shown.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.model.PasswordRequest;
import com.elrivo.social.ui.activity.myFiveActivity.WalletActivity;

/**
 * 设置密码界面
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.base_bar_right)
    TextView baseBarRight;

    @BindView(R.id.et_password)
    EditText etUserPwd;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.space_view)
    View spaceView;

    /**
     * Read from the "type" extra; only "2" changes behaviour, and a missing extra leaves it null,
     * which the "2".equals check handles.
     */
    private String passwordType;//being finish page type;
    /**
     * Read from the "userPhone" extra.
     */
    private String userPhone;




    /**
     * Only back and confirm get listeners, matching the two cases onClick handles.
     */
    @Override
    public void initView() {
        baseBarTitle.setText("设置密码");
        ivGoback.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void initData() {
        passwordType = getIntent().getStringExtra("type");
        userPhone = getIntent().getStringExtra("userPhone");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_password;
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
            case R.id.btn_ok:
                submitPassword();
                break;
        }
    }

    private void submitPassword() {
        // Trimmed text is sent as is, even when empty, since nothing checks it before the request.
        String pwd = etUserPwd.getText().toString().trim();
        PasswordRequest request = new PasswordRequest(pwd);
        ApiClient.getInstance().setWalletPassword(request, new BaseObserver<BaseResponse>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse resultEntity) {
                // A response with isSuccess false falls through, so the screen stays open.
                if (resultEntity.isSuccess()) {
                    // With type "2", WalletActivity is started and this screen still finishes, so
                    // returning goes past the password entry.
                    if ("2".equals(passwordType)) {//set wallet pwd
                        Intent intent = new Intent(context, WalletActivity.class);
                        startActivity(intent);
                    }
                    // Runs for every type once the response reports success.
                    finish();
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException ex) {

            }

        });
    }
}
