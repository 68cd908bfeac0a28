/*
 * Shows an about screen. It binds the header and row views, puts a title and the app version name
 * into text views, and sends taps on the back icon and four rows through one click handler. Two
 * rows open a web page inside HelpActivity, one starts a mail composer and one opens a chat link
 * by URI scheme. Each intent start catches ActivityNotFoundException, so a missing handler leaves
 * the screen as it is.
 */
package com.elrivo.social.ui.activity.aboutFiveActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.ui.activity.HelpActivity;

public class AboutFiveActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.base_bar_right)
    TextView baseBarRight;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_about_company)
    RelativeLayout rlAboutCompany;
    @BindView(R.id.rl_about_join)
    RelativeLayout rlAboutJoin;
    @BindView(R.id.rl_about_email)
    RelativeLayout rlAboutEmail;
    @BindView(R.id.rl_about_customer_qq)
    RelativeLayout rlAboutCustomerQQ;
    @BindView(R.id.rl_about_phone)
    RelativeLayout rlAboutPhone;
    @BindView(R.id.activity_about_five)
    LinearLayout activityAboutFive;
    @BindView(R.id.space_view)
    View spaceView;

    @Override
    public void initView() {
        // The activity itself is the only listener, and onClick tells the sources apart by view
        // id.
        ivGoback.setOnClickListener(this);
        baseBarTitle.setText("关于我们");
        rlAboutCompany.setOnClickListener(this);
        rlAboutJoin.setOnClickListener(this);
        rlAboutEmail.setOnClickListener(this);
        rlAboutCustomerQQ.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The text is the prefix plus whatever App reports; for example, version name 1.2 gives
        // "Demo v1.2".
        tvVersion.setText("Demo v" + App.getInstance().getVersionName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_five;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public View getTopView() {
        // Returns spaceView to the base class as its top view, alongside isFullScreen returning
        // true.
        return spaceView;
    }

    @Override
    public void onClick(View view) {
        String baseUrl = "";
        // The back, email and chat cases return early. Only the two page rows break out to reach
        // HelpActivity.start with the URL they set.
        switch (view.getId()){
            case  R.id.iv_goback:
                finish();
                return;
            case R.id.rl_about_company:
                baseUrl = "https://m.company.example//liao_wap_ab.html";
                break;
            case  R.id.rl_about_join:
                baseUrl = "https://m.company.example//liao_wap_join.html";
                break;
            case R.id.rl_about_email:
                composeEmail();
                return;
            case R.id.rl_about_customer_qq:
                openCustomerQqChat();
                return;
        }
        HelpActivity.start(this,baseUrl);
    }

    private void openCustomerQqChat() {
            // The uin parameter comes from the customer_qq string resource, so editing that
            // resource changes which chat is opened.
            String url="mqqwpa://im/chat?chat_type=wpa&uin="+getResources().getString(R.string.customer_qq)+"&version=1";
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // No installed app handles this chat scheme; stay on this screen.
            }
    }

    private void composeEmail() {
        // ACTION_SENDTO with a mailto URI starts a compose screen addressed to this one recipient,
        // with no subject or body filled in.
        Uri uri = Uri.parse("mailto:service@company.example");//发送邮件的地址
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed mail app; stay on this screen.
        }
    }
}
