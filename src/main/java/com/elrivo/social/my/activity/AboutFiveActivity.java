/*
 * Shows an about screen with a title bar, the app version read from App, and rows that open web
 * pages in HelpActivity, an email composer or a customer-service chat link. A single onClick
 * switch on the view id routes each row's click. External intents are started only when
 * BackPressHandler reports an app that can handle them.
 */
package com.elrivo.social.my.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.base.FiveBaseActivity;
import com.elrivo.social.utils.BackPressHandler;

public class AboutFiveActivity extends FiveBaseActivity implements View.OnClickListener {

  @BindView(R.id.rl_about_company)
  RelativeLayout rlAboutCompany;
  @BindView(R.id.rl_about_join)
  RelativeLayout rlAboutJoin;
  @BindView(R.id.rl_about_email)
  RelativeLayout rlAboutEmail;
  @BindView(R.id.rl_about_customer_qq)
  RelativeLayout rlAboutCustomerQQ;
  @BindView(R.id.tv_version)
  TextView tvVersion;
  @BindView(R.id.activity_about_five)
  LinearLayout activityAboutFive;
  @BindView(R.id.rl_about_phone)
  RelativeLayout rlAboutPhone;

  @Override
  public void initView() {
    getTitleBar().setLeftImg(R.mipmap.response_goback);
    getTitleBar().setTitle("关于我们");
    rlAboutCompany.setOnClickListener(this);
    rlAboutJoin.setOnClickListener(this);
    rlAboutEmail.setOnClickListener(this);
    rlAboutCustomerQQ.setOnClickListener(this);
  }

  @Override
  public void initData() {
    // The version text is a fixed prefix followed by the version name from App.
    tvVersion.setText("Nova v" + App.getInstance().getVersionName());
  }


  @Override
  public void initListener() {

  }

  @Override
  protected boolean hasTitleBar() {
    return true;
  }

  @Override
  protected boolean useImmersiveBar() {
    return false;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_about_five;
  }

  @Override
  public void onClick(View v) {
    // Starts empty, so the default branch opens HelpActivity with an empty url. Only the two page
    // rows set it.
    String url = "";
    switch (v.getId()) {
      case R.id.rl_about_company:
        url = "https://m.site.example/wap_about.html";
        HelpActivity.start(AboutFiveActivity.this, url);
        break;
      case R.id.rl_about_join:
        url = "https://m.site.example/wap_join.html";
        HelpActivity.start(AboutFiveActivity.this, url);
        break;
      case R.id.rl_about_email:
        sendEmail();
        break;
      case R.id.rl_about_customer_qq:
        openCustomerQq();
        break;
      default:
        HelpActivity.start(AboutFiveActivity.this, url);
        break;
    }

  }

  /**
   * 打开客服QQ  聊天
   */
  private void openCustomerQq() {
    // The customer number comes from a string resource and is placed in a chat deep-link URI.
    // ACTION_VIEW hands that URI to any app registered for its scheme.
    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + getResources().getString(R.string.customer_qq) + "&version=1";
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    // When no app handles the intent the click does nothing, which avoids an
    // ActivityNotFoundException.
    if (BackPressHandler.isIntentAvailable(this, intent)) {
      startActivity(intent);
    }
  }

  /**
   * 发送邮件
   */
  private void sendEmail() {
    Uri uri = Uri.parse("mailto:service@mail.example");
    // ACTION_SENDTO with a mailto URI is answered only by mail apps. If none is installed, the
    // click is ignored.
    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
    if (BackPressHandler.isIntentAvailable(this, intent)) {
      startActivity(intent);
    }
  }

}
