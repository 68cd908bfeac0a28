/*
 * Second step of changing the account phone: it shows the current number from the "phone" extra
 * with its middle digits masked, takes the account password and asks the server to check the phone
 * and password pair. initData keeps the unmasked number in a field, the submit click reads the
 * password into another field, and verifyPassword sends both in a PasswordChangeRequest. If the
 * server accepts them, BindPhoneActivity is started with argument 0; otherwise the server's
 * message is shown as a toast.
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
import com.elrivo.social.model.PasswordChangeRequest;

public class ChangePhoneModeTwoActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.et_old_phone)
    TextView etOldPhone;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.base_bar_layout)
    RelativeLayout baseBarLayout;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.base_bar_right)
    TextView baseBarRight;
    @BindView(R.id.activity_change_phone_two)
    LinearLayout activityChangePhoneTwo;

    /**
     * Read again from the password box on each submit click, trimmed.
     */
    private String password;
    /**
     * The full, unmasked number from the intent; verifyPassword sends this one, not the masked
     * text on screen.
     */
    private String phone;

    @Override
    public void initView() {
        baseBarTitle.setText("更换手机");
        ivGoback.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        phone = getIntent().getStringExtra("phone");
        // Only numbers longer than six characters are masked; a missing, empty or short number
        // leaves the label as the layout set it.
        if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < phone.length(); i++) {
                char ch = phone.charAt(i);
                // Indices 3 to 6 become '*', so exactly four characters are hidden: "13812345678"
                // becomes "138****5678", and "1234567" becomes "123****".
                if (i < 3 || i > 6) {
                    builder.append(ch);
                } else {
                    builder.append('*');
                }
            }
            etOldPhone.setText(builder.toString());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone_two;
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
            case R.id.btn_submit:
                password = etOldPwd.getText().toString().trim();
                // A missing phone extra also stops the request here and shows the same toast as an
                // empty password.
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(phone)) {
                    showToast("密码不能为空");
                    return;
                }
                verifyPassword();
                break;
        }
    }

    private void verifyPassword() {
        PasswordChangeRequest request = new PasswordChangeRequest(phone, password);
        // The loading hooks and onApiError are empty here, so only the onSuccess branch changes
        // anything on screen.
        ApiClient.getInstance().checkPassword(request, new BaseObserver<ApiResponse>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    // finish is not called, so this screen stays under BindPhoneActivity.
                    BindPhoneActivity.start(context, 0);
                } else {
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {

            }
        });
    }
}
