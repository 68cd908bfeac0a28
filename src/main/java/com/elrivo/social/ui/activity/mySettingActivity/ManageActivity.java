/*
 * Account-management screen: it shows the phone number from the "phone" extra with digits 3 to 6
 * masked and links to changing the phone or modifying the password. When App reports no bound
 * phone, setup starts BindPhoneActivity with argument 7 at once. The unmasked number is kept in a
 * field and passed to ChangePhoneModeOneActivity. onNewIntent runs the same display step, so a new
 * intent delivered to this activity refreshes the number.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.base.BaseActivity;

public class ManageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.tv_change_phone)
    TextView tvChangePhone;
    @BindView(R.id.base_bar_layout)
    RelativeLayout baseBarLayout;
    @BindView(R.id.rl_modify_pwd)
    RelativeLayout modifyPwdLayout;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.activity_manage)
    LinearLayout activityManage;
    @BindView(R.id.base_bar_right)
    TextView baseBarRight;
    @BindView(R.id.tv_manager_phone)
    TextView tvManagerPhone;

    private String phone;

    @Override
    public void initView() {
        if(!App.getInstance().hasBoundPhone()){
            // This screen keeps setting itself up and stays under BindPhoneActivity.
            BindPhoneActivity.start(context,7);
        }
        ivGoback.setOnClickListener(this);
        baseBarTitle.setText("账号管理");
        tvChangePhone.setOnClickListener(this);
        modifyPwdLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        showPhone(getIntent());
    }

    private void showPhone(Intent intent) {
         phone = intent.getStringExtra("phone");
        // Same masking as the change-phone screen: "13812345678" is shown as "138****5678";
        // numbers of six characters or fewer leave the label unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < phone.length(); i++) {
                char charAt = phone.charAt(i);
                if (i < 3 || i > 6) {
                    builder.append(charAt);
                } else {
                    builder.append('*');
                }
            }
            tvManagerPhone.setText(builder.toString());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The phone field takes the new extra even when it is too short to display, so the label
        // can keep an older number while phone holds the new value; getIntent is not replaced
        // here.
        showPhone(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage;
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
            case R.id.tv_change_phone:
                // Passes the unmasked number, not the label text.
                startActivity(new Intent(this, ChangePhoneModeOneActivity.class).putExtra("phone",phone));
                break;
           case R.id.rl_modify_pwd:
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
        }
    }
}
