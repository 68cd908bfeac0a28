/*
 * Settings screen that shows a masked phone number and routes taps to other screens. Its @BindView
 * fields are filled through MySettingActivity_ViewBinder before initView wires click listeners on
 * them. onResume reloads the phone from the app's user detail each time the screen comes to the
 * front, so changes made on other screens appear on return. The phone field it caches is what
 * onClick passes on to ManageActivity. Logout is handed to AccountManager.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.ui.activity.myinformation.InformationActivity;

/**
 * 设置页面
 */

public class MySettingActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Fields must stay non-private so the generated unbinder can assign them directly.
     */
    @BindView(R.id.base_bar_layout)
    RelativeLayout baseBarLayout;
    @BindView(R.id.base_bar_right)
    TextView baseBarRight;
    @BindView(R.id.activity_my_setting)
    LinearLayout activityMySetting;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.rl_setting_phone)
    RelativeLayout rlSettingPhone;
    @BindView(R.id.rl_setting_handpwd)
    RelativeLayout rlSettingHandpwd;
    @BindView(R.id.rl_setting_fingerprint)
    RelativeLayout rlSettingFingerprint;
    @BindView(R.id.rl_setting_clear)
    RelativeLayout rlSettingClear;
    @BindView(R.id.rl_notification)
    RelativeLayout rlNotification;
    @BindView(R.id.rl_setting_information)
    RelativeLayout rlSettingInformation;
    @BindView(R.id.rl_setting_advice)
    RelativeLayout rlSettingAdvice;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.tv_setting_clear)
    TextView tvSettingClear;
    @BindView(R.id.tv_setting_fingerprint)
    TextView tvSettingFingerprint;
    @BindView(R.id.tv_setting_handpwd)
    TextView tvSettingHandpwd;
    @BindView(R.id.tv_setting_phone)
    TextView tvSettingPhone;
    @BindView(R.id.tbtn_notification)
    ToggleButton tbtnNotification;
    @BindView(R.id.rl_setting_social)
    RelativeLayout rlSettingSocial;
    @BindView(R.id.space_view)
    View spaceView;

    /**
     * Raw, unmasked number refreshed in onResume; onClick sends this value, which may be empty or
     * null, as the "phone" extra.
     */
    private String phone;


    /**
     * Registers this activity as the listener on the views that onClick handles; a case in onClick
     * only runs for a view registered here.
     */
    @Override
    public void initView() {
        ivGoback.setOnClickListener(this);
        baseBarTitle.setText("系统设置");
        rlSettingPhone.setOnClickListener(this);
        rlSettingInformation.setOnClickListener(this);
        rlSettingSocial.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        rlSettingAdvice.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once, so the shown value follows the current user
        // detail.
        phone = App.getInstance().getUserDetail().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            // Numbers of six characters or fewer are not rewritten, so the view keeps whatever
            // text it already had.
            if (phone.length() > 6) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < phone.length(); i++) {
                    char c = phone.charAt(i);
                    // Masks the characters at indices 3 to 6: "13812345678" becomes "138****5678",
                    // and a seven-character "1234567" becomes "123****".
                    if (i >= 3 && i <= 6) {
                        sb.append('*');
                    } else {
                        sb.append(c);
                    }
                }
                tvSettingPhone.setText(sb.toString());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_setting;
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
            case R.id.rl_setting_information:
                InformationActivity.start(this, 6);
                break;
            case R.id.rl_setting_phone:
                Intent intent = new Intent(this, ManageActivity.class);
                // Passes the unmasked number, not the starred text shown on screen.
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
            case R.id.rl_setting_social:
                startActivity(new Intent(this, BindAccountActivity.class));
                break;
            case R.id.rl_setting_advice:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.btn_logout:
                // Logout is left to AccountManager; this branch does not call finish itself.
                new AccountManager().logout(true);
                break;
        }
    }
}
