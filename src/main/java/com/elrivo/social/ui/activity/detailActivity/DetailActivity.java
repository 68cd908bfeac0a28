/*
 * Shows another user's profile page: header details, an attention toggle, a horizontal pager of
 * order cards, voice playback, sharing, a report popup and an entry into chatting. initView
 * creates and attaches the presenter, which initData and onResume then call. The presenter answers
 * through showUserProfile, showAttentionState, showTalkAbout and showAttention. A tap on the
 * talk-about area runs checkProfileComplete and ensureAvatarApproved, then fetches the call order
 * from ApiClient. Depending on the order's status it shows a hint, opens a private chat, opens
 * ChatoverActivity or opens ChatAboutActivity. userInfo, filled by showUserProfile, gates the
 * share and talk-about taps.
 */
package com.elrivo.social.ui.activity.detailActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.adapter.ContentFragmentAdapter;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.config.PhoneValidator;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.AcceptUserRequest;
import com.elrivo.social.model.CallOrder;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.FunState;
import com.elrivo.social.model.OrderListItem;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.ui.activity.chatAboutActivity.ChatAboutActivity;
import com.elrivo.social.ui.activity.chatoverActivity.ChatoverActivity;
import com.elrivo.social.ui.activity.loginActivity.WriteInfoActivity;
import com.elrivo.social.ui.activity.mySettingActivity.BindPhoneActivity;
import com.elrivo.social.ui.fragment.CardFragment;
import com.elrivo.social.utils.AudioRecordPlayer;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.ShareUtils;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.OrientedViewPager;
import com.elrivo.social.view.VerticalStackTransformer;
import com.elrivo.social.view.VoiceImageView;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DetailActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, DetailContract.View2 {
    /**
     * Points at this activity itself, so the anonymous listeners can start pages and build
     * adapters with it.
     */
    private Context context = this;

    @BindView(R.id.activity_detail)
    FrameLayout activityDetail;

    @BindView(R.id.iv_bg)
    ImageView ivBackgroud;
    @BindView(R.id.iv_detail_pic)
    CircleImg ivDetailPic;
    @BindView(R.id.tv_detail_name)
    TextView tvDetailName;
    @BindView(R.id.iv_detail_sex)
    ImageView ivDetailSex;
    @BindView(R.id.tv_detail_year)
    TextView tvDetailYear;
    @BindView(R.id.tv_detail_city)
    TextView tvDetailCity;
    @BindView(R.id.tv_detail_signature)
    TextView tvDetailSignature;
    @BindView(R.id.tv_detail_happychat)
    TextView tvDetailHappychat;
    @BindView(R.id.tv_detail_interest)
    TextView tvDetailInterest;
    @BindView(R.id.tv_detail_money)
    TextView tvDetailMoney;
    @BindView(R.id.view_pager)
    OrientedViewPager viewPager;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_detail_share)
    ImageView ivDetailShare;
    @BindView(R.id.cbox_detail_attention)
    CheckBox cboxDetailAttention;
    @BindView(R.id.iv_detail_inform)
    ImageView ivDetailInform;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rl_five_title)
    RelativeLayout rlFiveTitle;
    @BindView(R.id.ll_detail_talkabout)
    LinearLayout llDetailTalkabout;
    @BindView(R.id.tv_voice_number)
    TextView tvVoiceNumber;
    @BindView(R.id.iv_detail_voice)
    VoiceImageView ivDetailVoice;


    /**
     * A new popup is built on each showInformPopup call; dismissInformPopup and onDestroy close
     * the most recent one.
     */
    private PopupWindow informPopup;
    /**
     * Report choices from the report_two_selection array. The item listener treats the last entry
     * differently from all the others.
     */
    private List<String> selectionList;

    private String currentUserId;  // 当前用户id
    private String targetUserId;   // 被查看用户
    /**
     * Set by addCards to true only when a page arrives full, that is when list.size() equals
     * pageSize.
     */
    private boolean hasMore;
    /**
     * Blocking message for the current order status, set by handleOrderStatus. A null or empty
     * value makes showHintOrOpenChatAbout open ChatAboutActivity instead of a dialog.
     */
    private String orderHint;

    /**
     * The same list goes to fragmentAdapter in initView. Every change to it here is followed by
     * notifyDataSetChanged so the pager refreshes.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ContentFragmentAdapter fragmentAdapter;
    private DetailContract.Presenter presenter;
    private AccountManager dataHelper;
    /**
     * Null until showUserProfile runs; share and talk-about taps do nothing while it is null.
     */
    private ChatUserInfo userInfo;

    /**
     * Only ever set to 1, here and in onResume, so every card load takes the first-page branch and
     * replaces the previous cards.
     */
    private int pageIndex = 1;
    /**
     * With this size, hasMore is true only if one page holds Integer.MAX_VALUE items.
     */
    private int pageSize = Integer.MAX_VALUE;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public boolean useDefaultStatusBar() {
        return false;
    }

    @Override
    public View getStatusBarView() {
        return spaceView;
    }

    @Override
    public void initView() {
        // With fitsSystemWindows off, the root does not pad itself for the system bars.
        activityDetail.setClipToPadding(true);
        activityDetail.setFitsSystemWindows(false);
        // The presenter has to exist before initData and onResume call it, so it is created and
        // attached here.
        presenter = new DetailPresenterImpl();
        presenter.attachView(this);


        llDetailTalkabout.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivDetailShare.setOnClickListener(this);
        ivDetailInform.setOnClickListener(this);

        viewPager.setOrientation(OrientedViewPager.Orientation.HORIZONTAL);
        // Keeps up to three pages on each side of the current one alive, so nearby cards keep
        // their views while the user pages.
        viewPager.setOffscreenPageLimit(3);
        // Passing true makes the pager draw pages from last to first while the transformer is
        // applied.
        viewPager.setPageTransformer(true, new VerticalStackTransformer(getApplicationContext()));
        fragmentAdapter = new ContentFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void addCards(List<OrderListItem> list) {
        // On page 1 the old cards are dropped before appending, so a reload replaces them rather
        // than adding duplicates.
        if (pageIndex == 1) {
            fragments.clear();
        }
        if (list.size() == pageSize) {
            hasMore = true;
        } else {
            hasMore = false;
        }

        // Cards get 1-based positions: a list of three items makes cards numbered 1, 2 and 3.
        for (int i = 0; i < list.size(); i++) {
            fragments.add(CardFragment.newInstance(i + 1, list.get(i)));
        }
        fragmentAdapter.notifyDataSetChanged();
    }

    private void updateCards(List<OrderListItem> list) {
        for (int i = 0; i < list.size(); i++) {
            ((CardFragment) fragments.get(i)).updateView(list.get(i));
        }
    }

    @Override
    public void initData() {
        dataHelper = new AccountManager();
        currentUserId = App.getInstance().getUid();
        // targetUserId comes from the "userId" extra, the same key openChatAbout passes on to
        // ChatAboutActivity.
        targetUserId = getIntent().getStringExtra("userId");
        presenter.loadUserProfile(targetUserId);
        // On one's own profile only the profile is loaded. The attention box is hidden but keeps
        // its space, and it never gets a listener, because that is set only in showAttentionState.
        if (!currentUserId.equals(targetUserId)) { // 查看其他人信息，本人信息没有关注
            presenter.loadAttentionState(currentUserId, targetUserId);
        }
        cboxDetailAttention.setVisibility(currentUserId.equals(targetUserId) ? View.INVISIBLE : View.VISIBLE);
    }

    private void loadOrderStatus() {
        // Fetches the current user's call order straight from ApiClient rather than through the
        // presenter. handleOrderStatus then decides from it whether chatting may start.
        ApiClient.getInstance().fetchCallOrder(new BaseObserver<BaseResponse<CallOrder>>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse<CallOrder> response) {
                // A reply without data clears the hint and opens nothing. API errors show a toast.
                if (response.isSuccessWithData()) {
                    CallOrder callOrder = response.getData();
                    handleOrderStatus(callOrder);
                } else {
                    orderHint = null;
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                showToast("加载失败");
            }
        });
    }

    private void handleOrderStatus(CallOrder callOrder) {
        // Only statuses "1" to "3" leave a hint. Statuses "5" and "6" open their own page and
        // return; other statuses leave it null, so showHintOrOpenChatAbout opens ChatAboutActivity.
        orderHint = null;
        // Switching on a String throws NullPointerException if the status is null.
        switch (callOrder.getUserStatus()) {
            case "1":
                orderHint = "你现在处于发单状态，暂不能抢单及发送邀约";
                break;
            case "2":
                orderHint = "你现在处于抢单状态，暂不能发单及发送邀约";
                break;
            case "3":
                orderHint = "你现在处于邀约状态，暂不能发单及邀约他人";
                break;
            case "4":
                break;
            case "5":
                // Picks the side of the order that is not the current user: if auid equals
                // currentUserId the peer is uid, otherwise it is auid.
                String peerId = callOrder.getAuid().equals(currentUserId)
                        ? callOrder.getUid() : callOrder.getAuid();
                // An empty userType or orderType stops here with a NullPointerException before any
                // chat opens.
                if (TextUtils.isEmpty(callOrder.getUserType()))
                    throw new NullPointerException("userType is null");
                if (TextUtils.isEmpty(callOrder.getOrderType()))
                    throw new NullPointerException("orderType is null");
                App.getInstance().openPrivateChat(this, peerId,
                        callOrder.getNickname(), callOrder.getOrderNo(),
                        callOrder.getUserType(), callOrder.getOrderType());
                return;
            case "6":
                ChatoverActivity.start(context, callOrder.getUserType(), callOrder.getOrderNo(),
                        callOrder.getOrderType());
                return;
        }
        showHintOrOpenChatAbout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 4 is the same value handed to BindPhoneActivity and WriteInfoActivity from
        // checkProfileComplete. Then the chat page is opened and the value is reset to -1, so
        // the next resume reloads the cards instead.
        if (PhoneValidator.pageFrom == 4) {
            PhoneValidator.pageFrom = -1;
            openChatAbout();
        } else {
            // Otherwise the cards are reloaded from the first page, with the page number sent as
            // the string "1".
            pageIndex = 1;
            presenter.loadTalkAbout(currentUserId, targetUserId, pageIndex + "");
        }
    }

    @Override
    public void onDestroy() {
        // Playback stops first, so a clip started from ivDetailVoice does not keep playing after
        // the page closes.
        AudioRecordPlayer.getInstance().stopPlayer();
        super.onDestroy();
        presenter.load();
        // Closes the report popup so it does not outlive the activity window.
        dismissInformPopup();
    }

    private void dismissInformPopup() {
        // Does nothing while no popup has been built yet.
        if (informPopup != null)
            informPopup.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_detail_share: //分享
                if (userInfo != null) {
                    // Shares a web page for the target user, using the avatar as the image and the
                    // nickname joined to the share title string.
                    ShareUtils.shareWebPageInBoardWithUrlImage(this,
                            userInfo.getUserImg(),
                            "https://m.app.example/h5/html/userinfo.html?userId=" + targetUserId,
                            userInfo.getUserNickName() + getResources().getString(R.string.user_share_title),
                            getResources().getString(R.string.user_share_content));
                }
                break;
            case R.id.iv_detail_inform: //举报的弹出框事件
                showInformPopup();
                break;
            // This id belongs to the cancel button inside the report popup. showInformPopup
            // registers this activity as its listener.
            case R.id.tv_choose_cancel:  //取消举报弹出框
                dismissInformPopup();
                break;
            case R.id.ll_detail_talkabout:
                if (userInfo != null) {
                    // The profile check runs first, so its prompt shows and ensureAvatarApproved is not
                    // reached while the profile is incomplete. Both must pass before the order
                    // status is fetched.
                    if (checkProfileComplete() && ensureAvatarApproved())
                        loadOrderStatus();
                }
                break;
        }
    }

    /**
     * Passes targetUserId under the same "userId" key that this page reads in initData.
     */
    private void openChatAbout() {
        Intent intent = new Intent(this, ChatAboutActivity.class);
        intent.putExtra("userId", targetUserId);
        startActivity(intent);
    }

    private void submitReport() {
        // Sends one report for targetUserId. On success the server's message is shown as a toast;
        // an API error shows nothing.
        ApiClient.getInstance().reportUser(new AcceptUserRequest(targetUserId), new BaseObserver<BaseResponse>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                showToast(response.getMessage());
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
            }
        });
        // The popup closes right away, without waiting for the reply.
        dismissInformPopup();
    }


    private void showInformPopup() { //弹出框举报事件
        // 填充弹出框布局
        View informView = LayoutInflater.from(this).inflate(R.layout.layout_inform, null);
        // The cancel button goes to this activity's onClick, whose tv_choose_cancel case dismisses
        // the popup.
        informView.findViewById(R.id.tv_choose_cancel).setOnClickListener(this);
        ListView lvInform = (ListView) informView.findViewById(R.id.lv_inform);
        informView.findViewById(R.id.select_tip_tv).setVisibility(View.GONE);
        informView.findViewById(R.id.divdier_iv).setVisibility(View.GONE);
        lvInform.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last choice opens a help page and leaves the popup open. Every other choice
                // closes it and submits the same report, whichever reason was picked.
                if (position == selectionList.size() - 1) {
                    HelpActivity.start(context, "http://www.12377.cn/node_552909.htm");
                } else {
                    dismissInformPopup();
                    submitReport();
                }
            }
        });
        // Assigned after the listener is set but before the popup is shown, so any tap already
        // sees the list.
        selectionList = Arrays.asList(getResources().getStringArray(R.array.report_two_selection));
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(context,
                R.layout.lv_inform_item, R.id.tv_inform_item, selectionList);
        lvInform.setAdapter(stringArrayAdapter);

        //创建PopupWindow对象
        informPopup = new PopupWindow(informView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置触摸外部时消失
        informPopup.setTouchable(true);
        informPopup.setOutsideTouchable(true);
        // 设置弹出窗口的背景
        informPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        informPopup.getContentView().setFocusableInTouchMode(true);
        informPopup.getContentView().setFocusable(true);

        informPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //弹出框消失时将透明度复原
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        //弹出时设置主界面背景透明度
        setWindowAlpha(0.7f);
        //显示PopupWindow
        informPopup.showAtLocation(informView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 弹出时设置主界面背景透明度
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        // The changed attributes have to be set back on the window before the new alpha takes
        // effect.
        getWindow().setAttributes(lp);
    }

    /**
     * Returns true only when the profile is complete and hasBoundPhone holds. Otherwise it shows
     * the prompt and returns false.
     */
    private boolean checkProfileComplete() { // 资料或手机号未完善时弹出提示并返回false
        if (!App.getInstance().isUserInfoComplete() || !App.getInstance().hasBoundPhone()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.go_regist));
            builder.setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // With no user detail loaded, the positive button does nothing. Otherwise a
                    // missing phone binding is handled before incomplete info, so each tap opens
                    // only one of the two pages.
                    if (App.getInstance().getUserDetail() != null) {
                        if (!App.getInstance().hasBoundPhone()) {
                            BindPhoneActivity.start(context, 4);
                        } else if (!App.getInstance().isUserInfoComplete()) {
                            WriteInfoActivity.start(context, 4);
                        }
                    }
                }
            });
            builder.setNegativeButton("继续逛逛", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
            return false;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Fires only after showAttentionState has set the initial state, so loading a followed
            // user does not send an update.
            presenter.updateAttention(currentUserId, targetUserId, true);
        } else {
            presenter.updateAttention(currentUserId, targetUserId, false);
        }
    }

    @Override
    public void showUserProfile(final ChatUserInfo info) {
        this.userInfo = info;
        DebugLog.debug("imageview" + info.getUserImg());
        ImageLoader.loadBlurred(context, info.getUserImg(), ivBackgroud);
        ImageLoader.loadThumbnail(context, info.getUserImg(), ivDetailPic);
        tvDetailName.setText(info.getUserNickName());
        tvDetailYear.setText(info.getAgeName());
        tvDetailCity.setText(info.getCity());
        // The sex icon has four cases. With ifAutonym "1", sex "1" gives autonym_man and anything
        // else gives autonym_woman; otherwise the icon is man or woman.
        if ("1".equals(info.getIfAutonym())) {
            if ("1".equals(info.getSex())) {
                ivDetailSex.setImageResource(R.mipmap.autonym_man);
            } else {
                ivDetailSex.setImageResource(R.mipmap.autonym_woman);
            }
        } else {
            if ("1".equals(info.getSex())) {
                ivDetailSex.setImageResource(R.mipmap.man);
            } else {
                ivDetailSex.setImageResource(R.mipmap.woman);
            }
        }
        // An empty signature leaves the text from the layout in place.
        if (!info.getTextInf().equals("")) {
            tvDetailSignature.setText(info.getTextInf());
        }
        // For example, hpNum 12 and hpRate 95 show as 愉快 12(95%).
        tvDetailHappychat.setText("愉快 " + info.getHpNum() + "(" + info.getHpRate() + "%)");
        if (!"".equals(info.getHobbyTopic())) {
            tvDetailInterest.setText("特点：" + info.getHobbyTopic()); //特点
        }
        if (!TextUtils.isEmpty(info.getUserPrice())) {
            // The price is rounded to a whole number, so "1.6" shows as "2元/分钟".
            tvDetailMoney.setText(String.format("%.0f", Double.valueOf(info.getUserPrice())) + "元/分钟");
        }
        // voiceTime stays 0 when voiceSecs is empty. A value of 0 hides the voice icon and its
        // label while keeping their space, and "15" shows as 15''.
        int voiceTime = 0;
        if (!TextUtils.isEmpty(info.getVoiceSecs())) {
            voiceTime = Integer.valueOf(info.getVoiceSecs());
        }
        boolean isVisible = voiceTime == 0;
        tvVoiceNumber.setText(isVisible ? "" : info.getVoiceSecs() + "''");
        ivDetailVoice.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        tvVoiceNumber.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        ivDetailVoice.setImageResource(R.mipmap.animation_voice_blue_3);
        ivDetailVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays voiceInf through the shared player. The callbacks swap the icon between
                // the blue animation and its still frame, and an IOException stops the player.
                if (!TextUtils.isEmpty(info.getVoiceInf())) {
                    try {
                        AudioRecordPlayer.getInstance().startPlay(info.getVoiceInf(), new AudioRecordPlayer.PlayCallback() {
                            @Override
                            public void onPlayStop() {
                                ivDetailVoice.stopVoice(R.mipmap.animation_voice_blue_3);
                            }

                            @Override
                            public void onPlayStart() {
                                ivDetailVoice.playVoice(R.drawable.voice_anim_blue);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        AudioRecordPlayer.getInstance().stopPlayer();
                    }
                }
            }
        });
    }

    @Override
    public void showAttentionState(FunState data) {
        if (data != null) {
            // Any isFun other than "0", null included, checks the box. This happens before the
            // listener is attached, so the initial check sends no update.
            if (!"0".equals(data.getIsFun())) {
                cboxDetailAttention.setChecked(true);
                cboxDetailAttention.setText("已关注");
                cboxDetailAttention.setCompoundDrawables(null, null, null, null);
            }
            // The listener is attached only on a non-null reply; after a failed load the box still
            // toggles but sends no updates.
            cboxDetailAttention.setOnCheckedChangeListener(this);
        } else {
            showToast("加载失败");
        }
    }

    @Override
    public void showTalkAbout(List<OrderListItem> list) {
        // An empty or null list returns before addCards; on page 1 the previous cards are cleared.
        if (list == null || list.size() == 0) {
            if (pageIndex == 1) {
                fragments.clear();
                fragmentAdapter.notifyDataSetChanged();
            }
            return;
        } else {
            addCards(list);
        }
    }

    @Override
    public void showAttention(BaseResponse response, boolean isChecked) {
        // Only a successful reply changes the label and icon: checked shows 已关注 with no icon, and
        // unchecked shows 关注 with attention_left on the left.
        if (response.isSuccess()) {
            if (isChecked) {  // 关注
                cboxDetailAttention.setText("已关注");
                cboxDetailAttention.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                cboxDetailAttention.setText("关注");
                cboxDetailAttention.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.attention_left), null, null, null);
            }
        } else {
            showToast(response.getMessage());
        }
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so the share flow started from onClick can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private boolean showHintOrOpenChatAbout() {
        // Returns false when it opened ChatAboutActivity and true when it showed the hint dialog,
        // whose button only closes the dialog.
        if (TextUtils.isEmpty(orderHint)) {
            openChatAbout();
            return false;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(orderHint);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
            return true;
        }
    }
}
