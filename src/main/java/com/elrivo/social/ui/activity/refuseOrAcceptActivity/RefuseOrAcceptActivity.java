/*
 * Shows an incoming chat invitation and lets the user refuse or accept it before a countdown runs
 * out. initData reads the invitation and the current time from the intent and fills the screen. It
 * then starts the countdown from whatever is left of a 60-unit window, and reaching zero leaves
 * the screen. Refusing or accepting first lowers the app-wide invite count and then sends the
 * order number to the server: refuse leaves at once, while accept waits for a successful reply
 * before opening a private chat. An order event with the same order number and message id "33"
 * also closes the screen.
 */
package com.elrivo.social.ui.activity.refuseOrAcceptActivity;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.im.OrderInfo;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.TopicUserInfo;
import com.elrivo.social.model.ValueHolder;
import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.utils.FormatUtils;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.RippleImageView;
import com.elrivo.social.view.TimeButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefuseOrAcceptActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.iv_goback)
  ImageView ivGoback;
  @BindView(R.id.base_bar_title)
  TextView baseBarTitle;
  @BindView(R.id.base_bar_right)
  TextView baseBarRight;
  @BindView(R.id.base_bar_layout)
  RelativeLayout baseBarLayout;
  @BindView(R.id.iv_acc_ref_pic)
  CircleImg ivAccRefPic;
  @BindView(R.id.rl_acc_ref)
  RelativeLayout rlAccRef;
  @BindView(R.id.tv_acc_ref_year)
  TextView tvAccRefYear;
  @BindView(R.id.tv_acc_ref_city)
  TextView tvAccRefCity;
  @BindView(R.id.tv_acc_ref_happychat)
  TextView tvAccRefHappychat;
  @BindView(R.id.tv_acc_ref_money)
  TextView tvAccRefMoney;
  @BindView(R.id.tv_acc_ref_addmoney)
  TextView tvAccRefAddmoney;
  @BindView(R.id.ll_acc_ref_price)
  LinearLayout llAccRefPrice;
  @BindView(R.id.tv_acc_ref_time)
  TimeButton tvAccRefTime;
  @BindView(R.id.tv_acc_ref_refuse)
  TextView tvAccRefRefuse;
  @BindView(R.id.tv_acc_ref_agree)
  TextView tvAccRefAgree;
  @BindView(R.id.activity_refuse_or_accept)
  RelativeLayout activityRefuseOrAccept;
  @BindView(R.id.tv_acc_ref_name)
  TextView tvAccRefName;
  @BindView(R.id.iv_bg)
  ImageView ivBackgroud;
  @BindView(R.id.rippleImageView)
  RippleImageView rippleImageView;
  @BindView(R.id.view_divider)
  View dividerView;
  @BindView(R.id.iv_sex)
  ImageView sexIv;
  @BindView(R.id.space_view)
  View spaceView;

  /**
   * Raw string from the intent; it is parsed as a long in initData and compared with the
   * invitation's creation time.
   */
  private String currentTime;
  /**
   * Invitation shown on this screen; its order number ties the server calls and incoming order
   * events to it.
   */
  private TopicUserInfo inviteInfo;

  @Override
  public int getLayoutId() {
    return R.layout.activity_refuse_or_accept;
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
  public void initView() {
    dividerView.setVisibility(View.GONE);
    activityRefuseOrAccept.setClipToPadding(true);
    activityRefuseOrAccept.setFitsSystemWindows(false);
    baseBarLayout.setBackground(null);
    ivGoback.setImageResource(R.mipmap.goback);
    baseBarRight.setBackground(ContextCompat.getDrawable(context, R.mipmap.help));
    ivGoback.setOnClickListener(this);
    baseBarRight.setOnClickListener(this);
    tvAccRefRefuse.setOnClickListener(this);
    tvAccRefAgree.setOnClickListener(this);
    // When the countdown finishes, the screen closes as if back were pressed, so an unanswered
    // invitation dismisses itself.
    tvAccRefTime.setOnTimeCompleteListener(new TimeButton.OnTimeCompleteListener() {
      @Override public void onTimeComplete() {
        onBackPressed();
      }
    });
  }

  @Override
  public void initData() {
    inviteInfo = (TopicUserInfo) getIntent().getSerializableExtra("inviteData");
    currentTime = getIntent().getStringExtra("currentTime");
    showInviteInfo();
    // Example: currentTime "1030" and createTime "1000" give a between of 30, so the countdown
    // starts at 30; at a difference of 60 or more the countdown is never started and only the
    // buttons remain.
    long between = (Long.valueOf(currentTime) - Long.valueOf(inviteInfo.getCreateTime()));
    if (60L - between > 0L) {
      tvAccRefTime.setTimes(60L - between);
      tvAccRefTime.start();
    }
  }

  private void showInviteInfo() {

    ImageLoader.loadBlurred(context, inviteInfo.getUserImg(), ivBackgroud);
    ImageLoader.loadThumbnail(context, inviteInfo.getUserImg(), ivAccRefPic);
    tvAccRefName.setText(inviteInfo.getUserNickName());
    // Only the value "2" selects the woman icon; any other value shows the man icon.
    sexIv.setImageResource(inviteInfo.getSex().equals("2") ? R.mipmap.woman : R.mipmap.man);
    tvAccRefYear.setText(inviteInfo.getAgeName());
    tvAccRefCity.setText(inviteInfo.getCity());
    // With hpNum 5 and hpRate 80 this reads 愉快聊天  5次(80%).
    tvAccRefHappychat.setText("愉快聊天  " + inviteInfo.getHpNum() + "次" + "(" + inviteInfo.getHpRate() + "%)");
    ChatUserInfo userDetail = App.getInstance().getUserDetail();
    // The price comes from the signed-in user's details, not from the invitation, and stays empty
    // when that value is empty.
    String price = "";
    if (!TextUtils.isEmpty(userDetail.getUserPrice())) {
      price = FormatUtils.formatInteger(userDetail.getUserPrice());
    }
    tvAccRefMoney.setText(price);
    tvAccRefAddmoney.setText(inviteInfo.getAddFjFee());
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_goback:
        onBackPressed();
        break;
      case R.id.base_bar_right:
        HelpActivity.start(this, "https://help.example/app/html/send_fd4.html");
        break;
      case R.id.tv_acc_ref_refuse:
        refuseInvite();
        break;
      case R.id.tv_acc_ref_agree:
        acceptInvite();
        break;
      default:
        break;
    }
  }

  /**
   * The reply is not awaited: the screen closes right after the request is sent, and none of the
   * callbacks change the screen.
   */
  private void refuseInvite() {
    decrementInviteCount();
    OrderNoRequest request = new OrderNoRequest(inviteInfo.getOrderNo());
    ApiClient.getInstance().cancelOrder(request, new BaseObserver<BaseResponse>(){

      @Override protected void hideLoading() {

      }

      @Override protected void showLoading() {

      }

      @Override protected void onSuccess(BaseResponse response) {
        if(response.isSuccess()) {

        }
      }

      @Override public void onApiError(ExceptionHandler.ApiException ex) {

      }

    });
    onBackPressed();
  }

  // 更新话题进进入邀请数
  private void decrementInviteCount() {
    // Never goes below zero: 3 becomes 2, while 0 is written back as 0.
    int inviteCount = App.getInstance().getInviteCount();
    if (inviteCount > 0) {
      inviteCount = inviteCount - 1;
    }
    App.getInstance().setInviteCount(inviteCount);
  }

  /**
   * Unlike refusing, the screen stays open while the request runs, and the observer shows and
   * hides a progress message.
   */
  private void acceptInvite() {
    decrementInviteCount();
    OrderNoRequest request = new OrderNoRequest(inviteInfo.getOrderNo());
    ApiClient.getInstance().acceptInvitation(request, new BaseObserver<BaseResponse>() {
      @Override protected void hideLoading() {
        RefuseOrAcceptActivity.this.hideProgress();
      }

      @Override protected void showLoading() {
        RefuseOrAcceptActivity.this.showProgress("正在连接对方，请稍后···");
      }

      @Override protected void onSuccess(BaseResponse response) {
        // The chat opens and the screen finishes only when the server reports success; an
        // unsuccessful result leaves the screen as it is.
        if (response.isSuccess()) {
          App.getInstance().openPrivateChat(RefuseOrAcceptActivity.this, inviteInfo.getUserId(),
              inviteInfo.getUserNickName(), inviteInfo.getOrderNo(), "2", "2");
          finish();
        }
      }

      @Override public void onApiError(ExceptionHandler.ApiException ex) {
        // Errors show a toast and keep the screen open, so accept can be pressed again.
        Toast.makeText(context, "连接失败，请重试", Toast.LENGTH_SHORT).show();
      }

    });
  }

  /**
   * The ripple animation runs only while the screen is in the foreground, starting here and
   * stopping in onPause.
   */
  @Override protected void onResume() {
    super.onResume();
    rippleImageView.startRipple();
  }

  @Override protected void onPause() {
    super.onPause();
    rippleImageView.stopRipple();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Stops the countdown started in initData when the activity is destroyed.
    tvAccRefTime.stop();
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * EventBus delivers this on the main thread; it closes the screen only for an event whose order
   * number matches this invitation and whose message id is "33".
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onOrderEvent(ValueHolder<OrderInfo> orderEvent) {
    if ((orderEvent.getValue() != null && orderEvent.getValue() instanceof OrderInfo)
        && inviteInfo != null && orderEvent.getValue().getOrderNo().equals(inviteInfo.getOrderNo())
        && orderEvent.getValue().getMsgid().equals("33")) {
      onBackPressed();
    }
  }
}
