/*
 * Builds the profile tab, showing the signed-in user's cached profile, wallet balance, new-friend
 * count and a tip badge, and routes taps to the related screens. initData starts four independent
 * loads (auth status, friend count, wallet and user info), and each callback updates only its own
 * views. The profile part is also redrawn on every onResume from App's cached UserInfo. EventBus
 * handlers on the main thread update the tip text or friend count or reload everything, and some
 * IM messages trigger a server refresh of the user before redrawing. Voice playback is stopped
 * whenever the fragment pauses or is destroyed.
 */
package com.elrivo.social.my.fragment;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.bean.EventMessage;
import com.elrivo.social.bean.FriendCountInfo;
import com.elrivo.social.bean.AuthStatusInfo;
import com.elrivo.social.bean.TipEvent;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.base.FiveBaseFragment;
import com.elrivo.social.five.api.WalletApi;
import com.elrivo.social.net.ApiClient;
import com.elrivo.social.net.ApiError;
import com.elrivo.social.net.ApiResponse;
import com.elrivo.social.net.ResponseCallback;
import com.elrivo.social.helper.ChatStatusHelper;
import com.elrivo.social.helper.WalletCallback;
import com.elrivo.social.im.ImMessage;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.my.activity.AboutFiveActivity;
import com.elrivo.social.my.activity.AuthActivity;
import com.elrivo.social.my.activity.HelpActivity;
import com.elrivo.social.my.activity.MyListenerActivity;
import com.elrivo.social.my.activity.MyTopicActivity;
import com.elrivo.social.ui.activity.loginActivity.LoginActivity;
import com.elrivo.social.ui.activity.myCommentActivity.MyCommentActivity;
import com.elrivo.social.ui.activity.myFiveActivity.WalletActivity;
import com.elrivo.social.ui.activity.myFriendsActivity.MyFriendsActivity;
import com.elrivo.social.ui.activity.mySettingActivity.MySettingActivity;
import com.elrivo.social.ui.activity.myinformation.InformationActivity;
import com.elrivo.social.ui.activity.systemMessageActivity.SystemMessageActivity;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.utils.DensityUtil;
import com.elrivo.social.utils.ShareUtils;
import com.elrivo.social.utils.TipFormatter;
import com.elrivo.social.utils.VoicePlayer;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.UserLogosView;
import com.elrivo.social.view.VoiceImageView;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends FiveBaseFragment {
    private UserInfo userInfo;

    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.ll_user_information)
    LinearLayout mLlUserInformation;
    @BindView(R.id.invite_divider_view)
    View mInviteDividerView;
    @BindView(R.id.iv_email)
    ImageView mIvEmail;
    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.rl_mysetting_title)
    RelativeLayout mRlMysettingTitle;
    @BindView(R.id.iv_play_voice)
    VoiceImageView mIvPlayVoice;
    @BindView(R.id.my_rootview)
    LinearLayout mRootView;
    @BindView(R.id.tv_me_topic)
    TextView mTvMeTopic;
    @BindView(R.id.tv_me_listener)
    TextView mTvMeListener;
    @BindView(R.id.tv_me_comment)
    TextView mTvMeComment;
    @BindView(R.id.tv_me_friends)
    TextView mTvMeFriends;

    @BindView(R.id.iv_mysetting_share)
    ImageView mIvMysettingShare;
    @BindView(R.id.iv_mysetting_pic)
    CircleImg mIvMysettingPic;
    @BindView(R.id.tv_mysetting_name)
    TextView mTvMysettingName;
    @BindView(R.id.user_logos_view)
    UserLogosView mUserLogosView;
    @BindView(R.id.tv_mysetting_signature)
    TextView mTvMysettingSignature;
    @BindView(R.id.tv_mysetting_interest)
    TextView mTvMysettingInterest;
    @BindView(R.id.ll_mysetting_menu1)
    LinearLayout mLlMysettingMenu1;
    @BindView(R.id.tv_setting_money)
    TextView mTvSettingMoney;
    @BindView(R.id.tv_voice_number)
    TextView mTvVoiceNumber;

    @BindView(R.id.tv_me_five)
    TextView mTvMeFive;
    @BindView(R.id.tv_me_auth)
    TextView mTvMeAuth;
    @BindView(R.id.tv_me_invite)
    TextView mTvMeInvite;
    @BindView(R.id.tv_me_setting)
    TextView mTvMeSetting;
    @BindView(R.id.tv_me_aboutfive)
    TextView mTvMeAboutfive;
    @BindView(R.id.tv_me_money)
    TextView mTvMeMoney;
    @BindView(R.id.tv_new_friend_count)
    TextView mTvNewFriendCount;
    @BindView(R.id.tv_tip_dot)
    TextView mTvTipDot;
    @BindView(R.id.ll_author_info)
    LinearLayout mLlAuthorInfo;
    @BindView(R.id.iv_author_img)
    CircleImg mIvAuthorImg;
    @BindView(R.id.tv_author_userName)
    TextView mTvAuthorUserName;
    @BindView(R.id.tv_mysetting_happychat)
    TextView mTvMysettingHappychat;
    @BindView(R.id.auth_divider_view)
    View mAuthDividerView;

    @BindView(R.id.btn_login_five)
    Button mBtnLoginFive;
    /**
     * Text for the tip badge; it is set by events or setTipText and is shown by refreshTipDot only
     * when non-empty.
     */
    private String tipText;
    private String voiceUrl;
    /**
     * Number shown before the '' mark next to the voice button; forced to 0 when the user has no
     * voice URL.
     */
    private int voiceDuration;
    /**
     * Read once when the fragment is constructed; used for the share link and for the server-side
     * user refresh.
     */
    private String userId=App.getInstance().getUserId();

    @Override
    public void initView(View view) {
        initView(mRootView);
        // The invite entry starts hidden, and loadAuthStatus decides later whether to show it.
        updateInviteVisibility(false);
    }

    @Override
    public void initData() {
        loadAuthStatus();
        loadNewFriendCount();
        loadWalletDetail();
        refreshUserInfo();
    }

    private void loadWalletDetail() {
        new WalletApi().getWalleDetail(response -> {
            if (response.isSuccess()) {
                // The balance is shown after a "¥ " prefix; on a failed response nothing changes,
                // so the previous text stays.
                mTvMeMoney.setText(String.valueOf("¥ " + response.getData().getBalance()));
            }
        });

    }

    /**
     * @return 获取布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.my_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the App cache each time the tab returns, so edits made in other screens
        // appear without a network call.
        refreshUserInfo();
    }

    private void loadNewFriendCount() {
        ApiClient.getInstance().getNewFriendCount(new ResponseCallback<ApiResponse<FriendCountInfo>>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onFinish() {

            }

            @Override
            protected void onSuccess(ApiResponse<FriendCountInfo> response) {
                if (response.isSuccess()) {
                    String count = response.getData().getCount();
                    showNewFriendCount(count);
                } else {
                    // A failed response hides the badge, while a network error leaves it as it
                    // was.
                    mTvNewFriendCount.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ApiError.Failure error) {
            }
        });
    }

    private void showNewFriendCount(String count) {
        // The count string is parsed as an integer: "0" hides the badge and "3" shows it. The text
        // is set in both cases.
        mTvNewFriendCount.setVisibility((Integer.valueOf(count) > 0) ? View.VISIBLE : View.GONE);
        mTvNewFriendCount.setText(count);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing voice so audio does not continue after the tab is left.
        VoicePlayer.getInstance().stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VoicePlayer.getInstance().stop();
    }

    private void updateInviteVisibility(boolean visible) {
        mInviteDividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTvMeInvite.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void refreshUserInfo() {
        // When no user info is cached this is null; then only the tip badge is refreshed, and the
        // profile views keep whatever they showed.
        userInfo = App.getInstance().getUserInfo();
        refreshTipDot();
        if (userInfo != null) {
            ImageLoader.display(getContext(), userInfo.getAvatarUrl(), mIvMysettingPic);
            mTvMysettingName.setText(userInfo.getNickname());
            mUserLogosView.setLocation(userInfo.getLocation());
            mUserLogosView.setAgeName(userInfo.getAgeName());
            mUserLogosView.setSex(userInfo.getSex());
            mUserLogosView.setRealnameAuthStatus(userInfo.getRealnameAuthStatus());
            mUserLogosView.setVoiceAuthStatus(userInfo.getVoiceAuthStatus());
            mUserLogosView.setConsultantAuthStatus(userInfo.getConsultantAuthStatus());
            if (!TextUtils.isEmpty(userInfo.getSignature())) {
                mTvMysettingSignature.setText(userInfo.getSignature());
            } else {
                mTvMysettingSignature.setText("当色彩的声音尝起来是甜的，你的色彩里是否有我~");
            }
            // For example, happyChat 12 and a percent of 80 show "愉快聊天  12(80%)".
            mTvMysettingHappychat.setText("愉快聊天  " + userInfo.getHappyChat() + "(" + userInfo.getHappyChatPercent() + "%)");
            mTvMysettingInterest.setText("特点：" + userInfo.getFeature());
            if (!TextUtils.isEmpty(userInfo.getPrice())) {
                // The price string is parsed as a decimal and rounded to a whole number, so "2.6"
                // becomes "3/分钟". The span enlarges every character except the last three, which
                // leaves the "/分钟" suffix at normal size.
                Spannable sp = new SpannableString(String.format("%.0f", Double.valueOf(userInfo.getPrice())) + "/分钟");
                sp.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(getContext(), 18.0F)), 0, sp.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvSettingMoney.setText(sp);
            }
            voiceUrl = userInfo.getVoiceUrl();
            // Without a voice URL, the duration is reset to 0 and both the duration label and the
            // play button are hidden; otherwise the voice duration is parsed as an integer.
            if (TextUtils.isEmpty(voiceUrl)) {
                voiceDuration = 0;
                mTvVoiceNumber.setVisibility(View.GONE);
                mIvPlayVoice.setVisibility(View.GONE);
            } else {
                voiceDuration = Integer.valueOf(userInfo.getVoiceDuration());
                mTvVoiceNumber.setVisibility(View.VISIBLE);
                mIvPlayVoice.setVisibility(View.VISIBLE);
            }
            // A duration of 15 reads 15''. The icon is reset to its static frame on every redraw.
            mTvVoiceNumber.setText(voiceDuration + "''");
            mIvPlayVoice.setImageResource(R.mipmap.animation_voice_blue_3);
        }
    }

    private void refreshTipDot() {
        // Null or empty text hides the badge.
        if (TextUtils.isEmpty(tipText)) {
            mTvTipDot.setVisibility(View.GONE);
        } else {
            mTvTipDot.setVisibility(View.VISIBLE);
            mTvTipDot.setText(tipText);
        }
    }

    private void loadAuthStatus() {
        ApiClient.getInstance().getAuthStatus(new ResponseCallback<ApiResponse<AuthStatusInfo>>() {
            @Override
            protected void onFinish() {
            }

            @Override
            protected void onStart() {
            }

            @Override
            protected void onSuccess(ApiResponse<AuthStatusInfo> response) {
                if (response.isSuccess()) {
                    AuthStatusInfo authStatus = response.getData();
                    // Status "1" shows the invite entry and any other status hides it; a failed
                    // response or an error leaves it unchanged.
                    boolean visible = authStatus.getStatus().equals("1");
                    updateInviteVisibility(visible);
                }
            }

            @Override
            public void onError(ApiError.Failure error) {
            }
        });
    }

    @OnClick({R.id.iv_edit, R.id.tv_me_topic, R.id.tv_me_listener, R.id.tv_me_comment, R.id.rlayout_my_friend, R.id.tv_me_five, R.id.tv_me_auth, R.id.tv_me_invite, R.id.tv_me_setting, R.id.tv_me_aboutfive, R.id.iv_email, R.id.iv_play_voice,R.id.iv_mysetting_share,R.id.btn_login_five})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit:
                InformationActivity.start(getActivity(), 5);
                break;
            case R.id.tv_me_topic:
                ActivityNavigator.open(mActivity, MyTopicActivity.class);
                break;
            case R.id.tv_me_listener:
                ActivityNavigator.open(mActivity, MyListenerActivity.class);
                break;
            case R.id.tv_me_comment:
                ActivityNavigator.open(mActivity, MyCommentActivity.class);
                break;
            case R.id.rlayout_my_friend:
                ActivityNavigator.open(mActivity, MyFriendsActivity.class);
                break;
            case R.id.tv_me_five:
                Intent intent = new Intent(getActivity(), WalletActivity.class);
                // Passes the current avatar URL to the wallet screen under the "userImg" extra.
                intent.putExtra("userImg", userInfo.getAvatarUrl());
                startActivity(intent);
                break;
            case R.id.tv_me_auth:
                ActivityNavigator.open(mActivity, AuthActivity.class);
                break;
            case R.id.tv_me_invite:
                HelpActivity.start(mActivity, "https://m.host.example/invite/html/invite.html");
                break;
            case R.id.tv_me_setting:
                ActivityNavigator.open(mActivity, MySettingActivity.class);
                break;
            case R.id.tv_me_aboutfive:
                ActivityNavigator.open(mActivity, AboutFiveActivity.class);
                break;
            case R.id.iv_email:
                ActivityNavigator.open(mActivity, SystemMessageActivity.class);
                break;
            case R.id.iv_play_voice:
                try {
                    VoicePlayer.getInstance().play(userInfo.getVoiceUrl(), new VoicePlayer.PlayListener() {
                        @Override
                        public void onStart() {
                            mIvPlayVoice.stopAnim(R.mipmap.animation_voice_blue_3);
                        }

                        @Override
                        public void onStop() {
                            mIvPlayVoice.startAnim(R.drawable.voice_anim_blue);
                        }
                    });
                } catch (IOException e) {
                    // If play throws an IOException, the icon is set to the plain voice image and
                    // the player is stopped.
                    e.printStackTrace();
                    mIvPlayVoice.stopAnim(R.mipmap.voice);
                    VoicePlayer.getInstance().stop();
                }
                break;
            case R.id.iv_mysetting_share:
                String imgUrl = userInfo.getAvatarUrl();
                // The share link embeds the userId captured at construction, and the title is the
                // nickname followed by a string resource.
                String url = "https://m.host.example/lw_h5/html/userinfo.html?userId="+userId;
                String title = userInfo.getNickname() + getResources().getString(R.string.user_share_title);
                String summary = getResources().getString(R.string.user_share_content);
                ShareUtils.share(getActivity(), imgUrl, url, title, summary);
                break;
            case R.id.btn_login_five:
                ActivityNavigator.open(mActivity, LoginActivity.class);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCount(TipEvent event) {
        // A null event clears the text without redrawing; otherwise the type and count are
        // formatted and the badge is redrawn at once.
        if (event == null) {
            tipText = "";
        } else {
            tipText = TipFormatter.format(event.getType(), event.getCount());
            refreshTipDot();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(EventMessage<MyFragment> message) {
        // EventBus matches on the raw EventMessage class, so this handler and onOrderEvent both
        // receive every EventMessage post, and the instanceof checks decide which one acts. A
        // MyFragment payload reruns all four loads in initData.
        if (message.getData() != null && message.getData() instanceof MyFragment) {
            initData();
        }
    }

    public void setTipText(String tipText) {
        // Sets the text without redrawing; it appears at the next refreshTipDot, for example from
        // onResume or an incoming event.
        this.tipText = tipText;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(EventMessage<ImMessage> event) {
        if (event.getData() != null && event.getData() instanceof ImMessage) {
            ImMessage message = event.getData();
            String type = message.getType();
            // For type "12" the message content becomes the tip text, and for the listed extra
            // codes the user is fetched again from the server before redrawing; for type "15" the
            // content is the new friend count.
            if (type.equals("12")) {
                this.tipText = message.getContent();
                String extra = message.getExtra();
                if (!TextUtils.isEmpty(extra) && (extra.equals("214") || extra.equals("215") ||
                        extra.equals("216") || extra.equals("208"))) {
                    // On success, refreshUserInfo rereads the user from App rather than from this
                    // response.
                    new ChatStatusHelper().refreshUser(userId,new WalletCallback<ApiResponse<UserInfo>>() {
                        @Override
                        public void onSuccess(ApiResponse<UserInfo> response) {
                            if (response.isSuccess()) {
                                refreshUserInfo();
                            }
                        }
                    });
                }
            } else if (type.equals("15")) {
                showNewFriendCount(message.getContent());
            }
            // Runs for every ImMessage, so a message of any type redraws the badge from the
            // current tipText.
            refreshTipDot();
        }
    }
}
