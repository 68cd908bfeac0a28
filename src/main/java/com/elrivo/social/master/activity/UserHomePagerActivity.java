/*
 * Shows one user's profile page and offers the actions on it: follow, share, report, blacklist,
 * direct message and starting a paid chat through TalkAboutActivity. The presenter loads the
 * profile, follow state and order cards and answers through the UserHomePagerContract.View
 * callbacks. LabelFetcher handles the blacklist query and its changes. userInfo stays null until
 * showUserInfo runs, and sharing, chat and talk-about all wait for it. The blacklist flag chooses
 * the label of the report menu's second entry. onResume either carries out a pending talk-about
 * request or reloads the cards from the first page.
 */
package com.elrivo.social.master.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.adapter.ContentFragmentAdapter;
import com.elrivo.social.bean.AttentionStatus;
import com.elrivo.social.bean.FollowEvent;
import com.elrivo.social.bean.FriendStatus;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.base.FiveBaseActivity;
import com.elrivo.social.config.AppConfig;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.master.contract.UserHomePagerContract;
import com.elrivo.social.master.presenter.UserHomePagerPresenter;
import com.elrivo.social.model.AcceptUserRequest;
import com.elrivo.social.model.LabelFetcher;
import com.elrivo.social.model.OrderListItem;
import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.ui.fragment.CardFragment;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.net.ResponseCallback;
import com.elrivo.social.net.ErrorHandler.ApiError;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.utils.ChatSessionManager;
import com.elrivo.social.utils.DensityUtil;
import com.elrivo.social.utils.DialogManager;
import com.elrivo.social.utils.Logger;
import com.elrivo.social.utils.ReportReasons;
import com.elrivo.social.utils.ShareUtils;
import com.elrivo.social.utils.VoicePlayer;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.OrientedViewPager;
import com.elrivo.social.view.UserLogosView;
import com.elrivo.social.view.VerticalStackTransformer;
import com.elrivo.social.view.VoiceImageView;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserHomePagerActivity extends FiveBaseActivity implements CompoundButton.OnCheckedChangeListener, UserHomePagerContract.View {
    @BindView(R.id.iv_detail_pic)
    CircleImg mIvDetailPic;
    @BindView(R.id.tv_detail_name)
    TextView mTvDetailName;
    @BindView(R.id.tv_detail_signature)
    TextView mTvDetailSignature;
    @BindView(R.id.tv_detail_interest)
    TextView mTvDetailInterest;
    @BindView(R.id.tv_detail_happychat)
    TextView mTvDetailHappychat;
    @BindView(R.id.cbox_detail_attention)
    CheckBox mCboxDetailAttention;
    @BindView(R.id.iv_detail_voice)
    VoiceImageView mIvDetailVoice;
    @BindView(R.id.tv_detail_money)
    TextView mTvDetailMoney;
    @BindView(R.id.tv_voice_number)
    TextView mTvVoiceNumber;
    @BindView(R.id.view_pager)
    OrientedViewPager mViewPager;
    @BindView(R.id.user_logos_view)
    UserLogosView mUserLogosView;
    @BindView(R.id.chat_msg_tv)
    TextView mChatMsgTv;

    /**
     * initData reads the target user's id under this key through ActivityNavigator.getParam.
     */
    public static final String USER_ID_KEY = "userid";

    private List<Fragment> cardFragments;
    private UserHomePagerContract.Presenter presenter;
    String targetUserId;
    private ContentFragmentAdapter pagerAdapter;
    private String myUserId;
    private boolean isSelf = false;
    LabelFetcher attentionModel;
    boolean inBlacklist = false;
    private List<String> reportReasons = new ArrayList<>();
    private UserInfo userInfo;

    /**
     * onResume sets this back to 1 before each load, so fillCards replaces the cards rather than
     * appending to them.
     */
    private int pageIndex = 1;
    /**
     * Sent to loadCards as the string "2147483647", which asks for every card in one page.
     */
    private int pageSize = Integer.MAX_VALUE;

    public UserHomePagerActivity() {
        // The list is created here because initView hands this same instance to the adapter, and
        // fillCards later fills it in place.
        cardFragments = new ArrayList<Fragment>();
    }

    @Override
    public void initView() {
        getTitleBar().setBackgroundColorRes(this, R.color.color_ffffff);
        getTitleBar().setRightImg(R.mipmap.share);
        getTitleBar().setStatusBarColorRes(this, R.color.color_ffffff);
        getTitleBar().setRightImg2(R.mipmap.inform);
        presenter = new UserHomePagerPresenter(this);
        mViewPager.setOrientation(OrientedViewPager.Orientation.HORIZONTAL);
        // Up to three pages on each side of the current card are kept alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(true, new VerticalStackTransformer(getApplicationContext()));

        pagerAdapter = new ContentFragmentAdapter(getSupportFragmentManager(), cardFragments);
        mViewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void initData() {
        targetUserId = ActivityNavigator.getParam(this, USER_ID_KEY).getAsString();
        attentionModel = new LabelFetcher();
        myUserId = App.getInstance().getUid();
        presenter.loadUserInfo(targetUserId);
        // Follow state and blacklist state are only loaded for another user. For one's own page
        // the follow box stays invisible, and onFollowState never attaches its listener.
        isSelf = myUserId.equals(targetUserId);
        if (!isSelf) {
            presenter.checkFollow(myUserId, targetUserId);
            checkBlacklist();
        }
        mCboxDetailAttention.setVisibility(myUserId.equals(targetUserId) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // Sharing needs the avatar and nickname, so it does nothing until the profile has loaded.
        if (userInfo == null) {
            return;
        }
        ShareUtils.shareWebPageInBoardWithUrlImage(this, userInfo.getAvatar(), "https://m.app.example/h5/html/userinfo.html?userId=" + targetUserId,
                userInfo.getNickname() + getResources().getString(R.string.user_share_title),
                getResources().getString(R.string.user_share_content));
    }

    @Override
    protected void onRightClick2() {
        super.onRightClick2();
        // The menu is rebuilt on every tap so that the second entry offers whichever blacklist
        // action matches the current inBlacklist.
        reportReasons.clear();
        reportReasons.add("举报");
        if (inBlacklist) {
            reportReasons.add("移除黑名单");
        } else {
            reportReasons.add("加入黑名单");
        }
        DialogManager.getInstance().showOptions(UserHomePagerActivity.this, reportReasons,
                DialogManager.DialogType.REPORT, position -> {
                    if (position == 0) {
                        showReportReasons();
                    } else if (position == 1) {
                        // inBlacklist is flipped only when the server reports success, so a failed
                        // call keeps the menu label unchanged.
                        if (inBlacklist) {
                            attentionModel.removeBlacklist(targetUserId, response -> {
                                if (response.isSuccess()) {
                                    inBlacklist = false;
                                }
                            });
                        } else {
                            attentionModel.addBlacklist(targetUserId, response -> {
                                if (response.isSuccess()) {
                                    inBlacklist = true;
                                }
                            });
                        }
                    }
                });
    }

    final void showReportReasons() {
        List<String> reasons = ReportReasons.getReasons();
        DialogManager.getInstance().showOptions(this, reasons,
                DialogManager.DialogType.REPORT, position -> {
                    // the last entry opens the public reporting site
                    if (position == reasons.size() - 1) {
                        HelpActivity.start(mContext, "http://www.12377.cn/node_552909.htm");
                    } else {
                        // Every entry except the last sends the target id and the reason at that
                        // position to the server.
                        sendReport(new AcceptUserRequest(targetUserId, ReportReasons.getReason(position)));
                    }
                });
    }

    private void checkBlacklist() {
        // Status "1" means the target is blacklisted. A response without data leaves the flag at
        // its default of false.
        attentionModel.queryBlacklist(targetUserId, response -> {
            if (response.hasData()) {
                inBlacklist = ((AttentionStatus) response.getData()).getStatus().equals("1");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_homepager;
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    protected boolean showRightButton() {
        return true;
    }

    @Override
    protected int getContentMargin() {
        // Extra content margin of 5dp, converted to pixels.
        return DensityUtil.dp2px(5.0F);
    }

    @OnClick({2131690091, 2131690100, 2131690101, 2131690099})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_detail_talkabout:
            case R.id.talkabout_tv:
                if (userInfo != null) {
                    presenter.requestTalkAbout(this);
                }
                break;
            case R.id.chat_msg_tv:
                if (userInfo != null
                        && !TextUtils.isEmpty(userInfo.getUid())
                        && !TextUtils.isEmpty(userInfo.getNickname())
                        && !TextUtils.isEmpty(userInfo.getAvatar())) {
                    ActivityNavigator.startChat(
                            mContext,
                            ChatSessionManager.getSessionId(myUserId, userInfo.getUid()),
                            userInfo.getUid(),
                            userInfo.getNickname(),
                            userInfo.getAvatar()
                    );
                }
                break;
        }
    }

    @Override
    public void onPresenterBound(UserHomePagerContract.Presenter presenter) {
    }

    @Override
    public void showUserInfo(final UserInfo info) {
        // info must be non-null, since it is read without a check. Only the signature keeps the
        // layout's own text when empty; every other field is overwritten.
        userInfo = info;
        Logger.log("imageview" + info.getAvatar());
        ImageLoader.loadImage(this, info.getAvatar(), getHeaderImage());
        ImageLoader.loadThumbnail(this, info.getAvatar(), mIvDetailPic);
        mTvDetailName.setText(info.getNickname());
        mUserLogosView.setSex(info.getSex());
        mUserLogosView.setAgeName(info.getAge());
        mUserLogosView.setLocation(info.getLocation());
        mUserLogosView.setRealnameAuthStatus(info.getRealnameStatus());
        mUserLogosView.setVoiceAuthStatus(info.getVoiceStatus());
        mUserLogosView.setConsultantAuthStatus(info.getConsultantStatus());
        if (!TextUtils.isEmpty(info.getSignature())) {
            mTvDetailSignature.setText(info.getSignature());
        }
        mTvDetailHappychat
                .setText("愉快 " + info.getChatSpeed() + "(" + info.getChatRate() + "%)");
        if (!"".equals(info.getInterest())) {
            mTvDetailInterest.setText("特点：" + info.getInterest());
        } else {
            mTvDetailInterest.setText("当色彩的声音尝起来是甜的，你的色彩里是否有我~");
        }

        // The span covers the digits of the rounded price (the server sends e.g. "30.00"). For
        // example, "30.00" gives "¥30/分钟" (length 6) and a span of [1, 3).
        if (!TextUtils.isEmpty(info.getPrice())) {
            // 3 is the length of the "/分钟" suffix, so the span ends just before it. Double.valueOf
            // throws NumberFormatException on a non-numeric price, and "%.0f" rounds, so "29.6"
            // shows as "30".
            int end = 3;
            String priceM = String.format("%.0f", Double.valueOf(info.getPrice()));
            Spannable span = new SpannableString("¥" + priceM + "/分钟");
            span.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(18.0F)), span.length() - end - priceM.length(), span.length() - end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvDetailMoney.setText(span);
        }

        // An empty length counts as 0, and a non-numeric one makes Integer.valueOf throw. A length
        // of 0 hides both the voice icon and its label.
        int len = !TextUtils.isEmpty(info.getVoiceLength()) ? Integer.valueOf(info.getVoiceLength()) : 0;
        boolean noVoice = len == 0;
        //0 时不展示
        mTvVoiceNumber.setText(noVoice ? "" : info.getVoiceLength() + "''");
        mIvDetailVoice.setVisibility(noVoice ? View.INVISIBLE : View.VISIBLE);
        mTvVoiceNumber.setVisibility(noVoice ? View.INVISIBLE : View.VISIBLE);
        mIvDetailVoice.setImageResource(R.mipmap.animation_voice_blue_3);
        mIvDetailVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(info.getVoiceUrl())) {
                    // If play throws IOException, the player is stopped so no half-started
                    // playback is left behind.
                    try {
                        VoicePlayer.getInstance().play(info.getVoiceUrl(), new VoicePlayer.PlayListener() {

                            @Override
                            public void onStart() {
                                if (mIvDetailVoice != null) {
                                    mIvDetailVoice.stopVoice(R.mipmap.animation_voice_blue_3);
                                }
                            }

                            @Override
                            public void onStop() {
                                if (mIvDetailVoice != null) {
                                    mIvDetailVoice.playVoice(R.drawable.voice_anim_blue);
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        VoicePlayer.getInstance().stop();
                    }
                }
            }
        });
    }

    @Override
    public void onAttentionResult(ApiResponse response, boolean needAttend) {
        // A successful change sets the label and icon to the new state. On failure the message is
        // only logged.
        if (response.isSuccess()) {
            if (needAttend){
                mCboxDetailAttention.setText("已关注");
                mCboxDetailAttention.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }else {
                mCboxDetailAttention.setText("关注");
                mCboxDetailAttention.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.attention_left), null, null, null);
            }
        } else {
            Logger.log(response.getMessage());
        }
    }

    @Override
    public void onFollowState(FollowEvent followEvent) {
        if (followEvent != null) {
            // Any status other than "0" counts as followed. The listener is attached only after
            // this setChecked call, so restoring the state does not send a follow request back to
            // the server.
            if (!"0".equals(followEvent.getStatus())) {
                mCboxDetailAttention.setChecked(true);
                mCboxDetailAttention.setText("已关注");
                mCboxDetailAttention.setCompoundDrawables(null, null, null, null);
            }
            mCboxDetailAttention.setOnCheckedChangeListener(this);
        } else {
            showToast("加载失败");
        }
    }

    @Override
    public void showCards(List<OrderListItem> chatBeans) {
        // A null or empty list leaves the cards already shown in place.
        if (chatBeans == null || chatBeans.size() == 0) {
            return;
        } else
            fillCards(chatBeans);
    }

    @Override
    public void onLoadError(String message) {
        Logger.log(message);
    }

    @Override
    public void onTalkAboutAllowed() {
        // TalkAboutActivity.initData reads this "userId" extra as the invited user.
        Intent it = new Intent(UserHomePagerActivity.this, TalkAboutActivity.class);
        it.putExtra("userId", targetUserId);
        startActivity(it);
    }

    @Override
    public void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(UserHomePagerActivity.this);
        builder.setMessage(message);
        // The button has no action of its own; pressing it just closes the dialog.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    @Override
    public void reopenChat(FriendStatus friendStatus) {
        // The other party is whichever of userId and otherId is not the logged-in user. The three
        // Integer.valueOf calls throw NumberFormatException on non-numeric fields.
        String otherId = friendStatus.getUserId().equals(App.getInstance().getUid())
                ? friendStatus.getOtherId()
                : friendStatus.getUserId();
        ActivityNavigator.startOrderChat(App.getInstance(),
                Integer.valueOf(friendStatus.getChatType()),
                Integer.valueOf(friendStatus.getChatStatus()),
                Integer.valueOf(friendStatus.getSource()),
                otherId,
                friendStatus.getNickname(),
                friendStatus.getPeerId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded to UMShareAPI so the share library sees the outcome of the
        // share screen it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void fillCards(List<OrderListItem> chatBeanList) {
        if (pageIndex == 1) {
            cardFragments.clear();
        }
        for (int i = 0; i < chatBeanList.size(); i++) {
            // Cards are numbered from 1 in list order. notifyDataSetChanged then refreshes the
            // pager.
            cardFragments.add(CardFragment.newInstance(i + 1, chatBeanList.get(i)));
        }
        pagerAdapter.notifyDataSetChanged();
    }
    private void sendReport(AcceptUserRequest request) {
        // On success the server's message is shown as a toast. Errors are dropped without any
        // message to the user.
        ApiClient.getInstance().reportUser(request, new ResponseCallback<ApiResponse>() {
            @Override
            protected void onStart() {
            }

            @Override
            protected void onFinish() {
            }

            @Override
            protected void onSuccess(ApiResponse response) {
                UserHomePagerActivity.this.showToast(response.getMessage());
            }

            @Override
            public void onError(ApiError error) {
            }
        });
    }

    private void openTalkAbout() {
        // Same as onTalkAboutAllowed, but opened directly from onResume without asking the
        // presenter.
        Intent it = new Intent(UserHomePagerActivity.this, TalkAboutActivity.class);
        it.putExtra("userId", targetUserId);
        startActivity(it);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        // Each toggle sends a request; the result comes back through onAttentionResult.
        presenter.changeAttention(myUserId, targetUserId, isCheck);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pending action 4 is cleared to -1 before TalkAboutActivity opens, so it fires only once.
        // Any other value reloads the cards from page 1.
        if (AppConfig.pendingAction == 4) {
            AppConfig.pendingAction = -1;
            openTalkAbout();
        } else {
            pageIndex = 1;
            presenter.loadCards(targetUserId, "" + pageIndex, "" + pageSize);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
