/*
 * Shows the current user's own profile page: avatar, name, city, a sex icon that also reflects the
 * IfAutonym flag, signature, age, hpNum and hpRate figures, traits, price per minute, an optional
 * voice intro and a badge count, plus menu entries that open other screens. On every onResume,
 * updateUserInfo copies App's cached user detail into the views and stores userInfo, voiceUrl and
 * voiceDuration for the click handlers. The badge text lives in tipCount; three EventBus handlers
 * and showTipCount change it, and updateTipDot draws it. Voice playback goes through the shared
 * AudioRecordPlayer and is stopped on pause and on destroy.
 */
package com.elrivo.social.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.base.BaseFragment;
import com.elrivo.social.im.OrderInfo;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.NumberStats;
import com.elrivo.social.model.ValueHolder;
import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.ui.activity.aboutFiveActivity.AboutFiveActivity;
import com.elrivo.social.ui.activity.loginActivity.LoginActivity;
import com.elrivo.social.ui.activity.myCommentActivity.MyCommentActivity;
import com.elrivo.social.ui.activity.myFiveActivity.WalletActivity;
import com.elrivo.social.ui.activity.myFriendsActivity.MyFriendsActivity;
import com.elrivo.social.ui.activity.myListenerActivity.MyListenerActivity;
import com.elrivo.social.ui.activity.mySettingActivity.MySettingActivity;
import com.elrivo.social.ui.activity.myTopicActivity.MyTopicActivity;
import com.elrivo.social.ui.activity.myinformation.InformationActivity;
import com.elrivo.social.ui.activity.systemMessageActivity.SystemMessageActivity;
import com.elrivo.social.utils.AudioRecordPlayer;
import com.elrivo.social.utils.ShareUtils;
import com.elrivo.social.utils.StringUtils;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.VoiceImageView;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.iv_author_img)
    CircleImg ivAuthorImg;
    @BindView(R.id.tv_author_userName)
    TextView tvAuthorUserName;
    @BindView(R.id.ll_user_information)
    LinearLayout llUserInformation;
    @BindView(R.id.ll_author_info)
    LinearLayout llAuthorInfo;
    @BindView(R.id.iv_mysetting_pic)
    CircleImg ivMysettingPic;
    @BindView(R.id.tv_mysetting_name)
    TextView tvMysettingName;
    @BindView(R.id.tv_mysetting_year)
    TextView tvMysettingYear;
    @BindView(R.id.iv_mysetting_sex)
    ImageView ivMysettingSex;
    @BindView(R.id.tv_mysetting_interest)
    TextView tvMysettingInterest;
    @BindView(R.id.tv_mysetting_signature)
    TextView tvMysettingSignature;
    @BindView(R.id.iv_mysetting_share)
    ImageView ivMysettingShare;
    @BindView(R.id.tv_mysetting_city)
    TextView tvMysettingCity;
    @BindView(R.id.tv_mysetting_happychat)
    TextView tvMysettingHappychat;
    @BindView(R.id.rl_mysetting_title)
    RelativeLayout rlMysettingTitle;
    @BindView(R.id.tv_me_topic)
    TextView tvMeTopic;
    @BindView(R.id.tv_me_listener)
    TextView tvMeListener;
    @BindView(R.id.tv_me_comment)
    TextView tvMeComment;
    @BindView(R.id.tv_me_friends)
    TextView tvMeFriends;
    @BindView(R.id.tv_me_five)
    TextView tvMeFive;
    @BindView(R.id.tv_me_invite)
    TextView tvMeInvite;
    @BindView(R.id.tv_me_setting)
    TextView tvMeSetting;
    @BindView(R.id.iv_play_voice)
    VoiceImageView ivPlayVoice;
    @BindView(R.id.tv_me_aboutfive)
    TextView tvMeAboutfive;
    @BindView(R.id.ll_mysetting_menu1)
    LinearLayout llMysettingMenu1;
    @BindView(R.id.tv_voice_number)
    TextView tvVoiceNumber;
    @BindView(R.id.btn_login_five)
    Button btnLoginFive;
    @BindView(R.id.iv_email)
    ImageView ivEmail;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.tv_setting_money)
    TextView tvSettingMoney;
    @BindView(R.id.tv_tip_dot)
    TextView tipDotCountTv;

    /**
     * Cached detail from App, refreshed on each resume. It is null until then or when App holds
     * none, and the share, wallet and voice handlers read it.
     */
    private ChatUserInfo userInfo;
    /**
     * Length of the voice intro in seconds, taken from getVoiceSecs, or 0 when there is no voice
     * URL.
     */
    private int voiceDuration;
    /**
     * Read once when the fragment is constructed; the share link uses this value, not a uid that
     * changes later.
     */
    private String userId = App.getInstance().getUid();
    private String voiceUrl;
    /**
     * Badge text; null or empty hides the dot in updateTipDot.
     */
    private String tipCount;

    @Override
    public int getLayoutId() {
        return R.layout.me_setting;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public View getFooterView() {
        // Returns the spacer view as this page's footer.
        return spaceView;
    }

    @Override
    public void initView() {
        ivEdit.setOnClickListener(this);
        ivPlayVoice.setOnClickListener(this);
        tvMeTopic.setOnClickListener(this);
        tvMeListener.setOnClickListener(this);
        tvMeComment.setOnClickListener(this);
        tvMeFriends.setOnClickListener(this);
        tvMeFive.setOnClickListener(this);
        tvMeInvite.setOnClickListener(this);
        tvMeSetting.setOnClickListener(this);
        tvMeAboutfive.setOnClickListener(this);
        ivMysettingShare.setOnClickListener(this);
        ivEmail.setOnClickListener(this);
        btnLoginFive.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    private void updateUserInfo() {
        userInfo = App.getInstance().getUserDetail();
        // Called before the null check, so the badge is redrawn even when no user detail is
        // cached.
        updateTipDot();
        if (userInfo != null) {
            ImageLoader.loadThumbnail(getContext(), userInfo.getUserImg(), ivMysettingPic);
            tvMysettingName.setText(userInfo.getUserNickName());
            tvMysettingCity.setText(userInfo.getCity());
            // Four icons come from two flags. IfAutonym "1" with sex "1" gives autonym_man, and
            // IfAutonym "1" with any other sex gives autonym_woman. Without IfAutonym "1", the
            // same sex test picks the plain man or woman icon.
            if ("1".equals(userInfo.getIfAutonym())) {
                if ("1".equals(userInfo.getSex())) {
                    ivMysettingSex.setImageResource(R.mipmap.autonym_man);
                } else {
                    ivMysettingSex.setImageResource(R.mipmap.autonym_woman);
                }
            } else {
                if ("1".equals(userInfo.getSex())) {
                    ivMysettingSex.setImageResource(R.mipmap.man);
                } else {
                    ivMysettingSex.setImageResource(R.mipmap.woman);
                }
            }

            // Empty or null text falls back to a fixed default signature.
            if (!TextUtils.isEmpty(userInfo.getTextInf())) {
                tvMysettingSignature.setText(userInfo.getTextInf());
            } else {
                tvMysettingSignature.setText("当色彩的声音尝起来是甜的，你的色彩里是否有我~");
            }

            tvMysettingYear.setText(userInfo.getAgeName());
            tvMysettingHappychat.setText("愉快聊天  " + userInfo.getHpNum() + "(" + userInfo.getHpRate() + "%)");
            tvMysettingInterest.setText("特点：" + userInfo.getHobbyTopic());
            // The price is parsed and printed with no decimals, rounding half up: "2.5" shows 3
            // and "2.4" shows 2. An empty price leaves the previous text.
            if (!TextUtils.isEmpty(userInfo.getUserPrice())) {
                tvSettingMoney.setText("约聊费: " + String.format("%.0f", Double.valueOf(userInfo.getUserPrice())) + "元/分钟");
            }

            voiceUrl = userInfo.getVoiceInf();
            // With no voice URL, the length label and play button are hidden and the duration is
            // 0. Otherwise voiceSecs is parsed as an int, so it must hold digits whenever a URL is
            // set.
            if (TextUtils.isEmpty(voiceUrl)) {
                voiceDuration = 0;
                tvVoiceNumber.setVisibility(View.GONE);
                ivPlayVoice.setVisibility(View.GONE);
            } else {
                voiceDuration = Integer.valueOf(userInfo.getVoiceSecs());
                tvVoiceNumber.setVisibility(View.VISIBLE);
                ivPlayVoice.setVisibility(View.VISIBLE);
            }
            // Seconds are shown with two single quotes, so 15 becomes 15''.
            tvVoiceNumber.setText(voiceDuration + "''");
            // Resets the play button to the static blue frame on each refresh.
            ivPlayVoice.setImageResource(R.mipmap.animation_voice_blue_3);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up any change to App's cached detail since the page was last
        // shown.
        updateUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the page is paused, and again on destroy.
        AudioRecordPlayer.getInstance().stopPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioRecordPlayer.getInstance().stopPlayer();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_email:
                startActivity(new Intent(getActivity(), SystemMessageActivity.class));
                break;
            case R.id.iv_play_voice:
                try {
                    // Plays the URL taken straight from userInfo rather than voiceUrl. The
                    // callbacks switch the button between the blue animation and the static blue
                    // frame.
                    AudioRecordPlayer.getInstance().startPlay(userInfo.getVoiceInf(),
                            new AudioRecordPlayer.PlayCallback() {
                                @Override
                                public void onPlayStop() {
                                    ivPlayVoice.stopVoice(R.mipmap.animation_voice_blue_3);
                                }

                                @Override
                                public void onPlayStart() {
                                    ivPlayVoice.playVoice(R.drawable.voice_anim_blue);
                                }
                            });
                } catch (IOException e) {
                    // If playback fails to start, the button shows the plain voice icon and the
                    // shared player is stopped.
                    e.printStackTrace();
                    ivPlayVoice.stopVoice(R.mipmap.voice);
                    AudioRecordPlayer.getInstance().stopPlayer();
                }
                break;
            case R.id.iv_edit:
                InformationActivity.start(getActivity(), 5);
                break;
            case R.id.btn_login_five:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.iv_mysetting_share:
                String imgPath = userInfo.getUserImg();
                // The profile link uses the userId captured at construction, and the title is the
                // nickname followed by a string resource.
                String shareUrl = "https://m.app.example/lw_h5/html/userinfo.html?userId=" + userId;
                String title = userInfo.getUserNickName() + getResources().getString(R.string.user_share_title);
                String desc = getResources().getString(R.string.user_share_content);
                ShareUtils.shareWebPageInBoardWithUrlImage(getActivity(), imgPath, shareUrl, title, desc);
                break;
            case R.id.tv_me_topic://我的话题
                startActivity(new Intent(getActivity(), MyTopicActivity.class));
                break;
            case R.id.tv_me_listener://我的聆听
                startActivity(new Intent(getActivity(), MyListenerActivity.class));
                break;
            case R.id.tv_me_comment://我的评价
                startActivity(new Intent(getActivity(), MyCommentActivity.class));
                break;
            case R.id.tv_me_friends://好友列表
                startActivity(new Intent(getActivity(), MyFriendsActivity.class));
                break;
            case R.id.tv_me_five://钱包
                Intent walletIntent = new Intent(getActivity(), WalletActivity.class);
                // The wallet screen gets the avatar URL under "userImg".
                walletIntent.putExtra("userImg", userInfo.getUserImg());
                startActivity(walletIntent);
                break;
            case R.id.tv_me_invite://邀好友
                HelpActivity.start(context, "https://m.app.example/invite/html/invite.html");
                break;
            case R.id.tv_me_setting:
                startActivity(new Intent(getActivity(), MySettingActivity.class));
                break;
            case R.id.tv_me_aboutfive:
                startActivity(new Intent(getActivity(), AboutFiveActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCount(NumberStats count) {
        // A null count only clears the stored text; the dot keeps showing until the next
        // updateTipDot call, for example in onResume.
        if (count == null) {
            tipCount = "";
        } else {
            // StringUtils.sumBadgeCount builds the badge text from the two counts, and the dot is
            // redrawn at once.
            tipCount = StringUtils.sumBadgeCount(count.getXiTnum(), count.getHuDnum());
            updateTipDot();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(ValueHolder<MyFragment> holder) {
        // ValueHolder's type argument is erased, so this handler and onOrderEvent subscribe to the
        // same event class; each one checks the wrapped value itself.
        if (holder.getValue() != null) {
            if (holder.getValue() instanceof MyFragment) {
                initData();
            }
        }
    }

    public void showTipCount(String count) {
        // Only stores the text; it appears at the next updateTipDot call, such as the one in
        // onResume.
        this.tipCount = count;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(ValueHolder<OrderInfo> event) {
        if (event.getValue() != null) {
            if (event.getValue() instanceof OrderInfo) {
                // msgid "12" replaces the badge text with the message; other ids keep the old text
                // but still redraw the dot.
                if (event.getValue().getMsgid().equals("12")) {
                    tipCount = event.getValue().getMsg();
                }
                updateTipDot();
            }
        }
    }

    private void updateTipDot() {
        if (TextUtils.isEmpty(tipCount)) {
            tipDotCountTv.setVisibility(View.GONE);
        } else {
            tipDotCountTv.setVisibility(View.VISIBLE);
            tipDotCountTv.setText(tipCount);
        }
    }
}
