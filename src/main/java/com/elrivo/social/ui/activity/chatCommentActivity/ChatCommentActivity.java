/*
 * Shows a read-only transcript of a two-person chat, chosen by the "orderNo" intent extra, and
 * lets the viewer comment, like, share, report and follow either participant. initData starts the
 * requests for like state, transcript and order detail. Their callbacks fill fields such as
 * chatInfo, the two user ids and zanStatus, which the click handlers read later; the follow-state
 * lookups start only from the order-detail callback because they need chatInfo. The comment input
 * is driven by focus: gaining focus swaps the bottom bar for the input row and shows the keyboard,
 * losing focus reverses that, and dispatchTouchEvent drops focus on taps above the field. Both
 * popups dim the window to 0.7 alpha, and their dismiss listeners restore 1.0.
 */
package com.elrivo.social.ui.activity.chatCommentActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler.ApiException;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.base.KeyboardListener;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.ChatMessage2;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.CommentRequest;
import com.elrivo.social.model.FunState;
import com.elrivo.social.model.HexCodec;
import com.elrivo.social.model.OrderDetailInfo;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.ReportRequest;
import com.elrivo.social.model.UserZanStatus;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.ui.activity.commentActivity.HearActivity;
import com.elrivo.social.ui.activity.detailActivity.DetailActivity;
import com.elrivo.social.utils.AudioRecordPlayer;
import com.elrivo.social.utils.DensityUtils;
import com.elrivo.social.utils.ShareUtils;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.SpaceItemDecoration;
import com.elrivo.social.view.emoji.EmojiOperationListener;
import com.elrivo.social.view.emoji.EmojiPageFragment;
import com.umeng.socialize.UMShareAPI;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 旁观评论聊天界面
 */
public class ChatCommentActivity extends BaseActivity implements View.OnClickListener, EmojiOperationListener {

    @BindView(R.id.iv_goback)
    ImageView ivGoback;

    @BindView(R.id.iv_history_user_send)
    CircleImg ivHistoryUserSend;

    @BindView(R.id.iv_history_user_accept)
    CircleImg ivHistoryUserAccept;

    @BindView(R.id.activity_chat_comment)
    RelativeLayout activityChatComment;

    @BindView(R.id.iv_bg)
    ImageView ivBackgroud;
    @BindView(R.id.iv_history_comment)
    ImageView ivHistoryComment;
    @BindView(R.id.iv_history_write)
    ImageView ivHistoryWrite;


    @BindView(R.id.iv_history_inform)

    ImageView ivHistoryInform;

    @BindView(R.id.space_view)
    View spaceView;

    @BindView(R.id.et_comment_write)
    EditText etCommentWrite;

    @BindView(R.id.iv_history_zan)
    ImageView ivHistoryZan;

    @BindView(R.id.rlv_record_chat)
    RecyclerView rlvRecordChat;

    @BindView(R.id.rl_write_comment)
    RelativeLayout rlWriteComment;
    @BindView(R.id.edit_rl)
    RelativeLayout editLayout;
    @BindView(R.id.iv_comment_face)
    ImageView ivCommentFace;
    @BindView(R.id.iv_history_share)
    ImageView ivHistoryShare;
    /**
     * Created only when the transcript request succeeds, and replaced on each success.
     */
    private PeepedChatAdapter chatAdapter;

    /**
     * Stays null until the like-state request succeeds; the like button sends a request only while
     * this equals "0".
     */
    private String zanStatus;
    /**
     * Order number read from the intent in initData; every request in this screen is keyed by it.
     */
    private String orderNo;
    private InputMethodManager inputMethodManager;
    /**
     * Filled each time the report popup is built; its last index is the one that opens the help
     * page instead of submitting a report.
     */
    private List<String> informReasons;
    private PopupWindow informPopup;
    private Context activityContext = this;

    /**
     * Null until the order-detail request succeeds; the avatar clicks, the share action and
     * loadRelation all read it.
     */
    private OrderDetailInfo chatInfo;
    private String sendUserId;
    private String acceptUserId;
    private String myUserId;
    private String sendNickName;
    private String acceptNickName;
    /**
     * Follow status of the participant whose popup is being opened, copied from acceptFollowStatus
     * or sendFollowStatus just before showUserDetailPopup reads it.
     */
    private String followStatus;
    /**
     * Participant whose detail popup was last opened; follow, unfollow and "open detail" all act
     * on this id.
     */
    private String targetUserId;
    /**
     * "0" or "1" as returned by the follow-state lookup, then overwritten by the follow and
     * unfollow callbacks.
     */
    private String acceptFollowStatus;
    private String sendFollowStatus;

    /**
     * createPopupWindow assigns every window it builds here as well as returning it, so after a
     * detail popup opens this and detailPopup refer to the same window.
     */
    private PopupWindow popupWindow;
    private PopupWindow detailPopup;
    private AccountManager relationManager;
    /**
     * Both views belong to the most recently opened detail popup, so the follow callbacks update
     * whatever popup was built last.
     */
    private TextView attentionText;
    private ImageView attentionIcon;
    private EmojiPageFragment emojiFragment;
    private FragmentManager fragmentManager;

    @Override
    public void initView() {
        // Kept for showKeyboard and hideCommentKeyboard, which both skip their work if it is null.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        ivGoback.setOnClickListener(this);
        ivHistoryComment.setOnClickListener(this);
        ivHistoryWrite.setOnClickListener(this);
        ivHistoryZan.setOnClickListener(this);
        ivHistoryShare.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlvRecordChat.setLayoutManager(layoutManager);
        // Passes 10dp, converted to pixels, as the second of four spacing values for every item in
        // the transcript list.
        SpaceItemDecoration mSpaceItemDecoration = new SpaceItemDecoration(0, DensityUtils.dp2px(10.0f), 0, 0);
        rlvRecordChat.addItemDecoration(mSpaceItemDecoration);

        ivHistoryUserSend.setOnClickListener(this);
        ivHistoryUserAccept.setOnClickListener(this);

        //发表评论
        etCommentWrite.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME "send" action is handled; the listener returns false so the event
                // is never reported as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String mContent = etCommentWrite.getText().toString().trim();
                    if (!TextUtils.isEmpty(mContent)){
                        sendComment(mContent);
                    }else {
                        showToast("内容不能为空");
                    }
                }
                return false;
            }
        });

        etCommentWrite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus decides which bottom row is shown, so requestFocus and clearFocus
                // elsewhere are enough to switch between the input row and the action bar.
                if(hasFocus){
                    rlWriteComment.setVisibility(View.VISIBLE);
                    editLayout.setVisibility(View.GONE);
                    showKeyboard();
                }else{
                    rlWriteComment.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                    //上面虽然把输入父布局设置为不可见，但是如果软键盘时显示的，还需强制关闭软键盘
                    hideCommentKeyboard();
                }
                // Runs on both gain and loss of focus, so the emoji panel never stays open across
                // a focus change.
                hideEmojiPanel();
            }
        });

        ivHistoryInform.setOnClickListener(this);

        //表情布局
        ivCommentFace.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        // The fragment is declared in the layout, and the listener is registered on it right away,
        // so the emoji send, insert and delete callbacks reach this activity.
        emojiFragment = (EmojiPageFragment) fragmentManager.findFragmentById(R.id.fragment_emoji);
        emojiFragment.setOnOperationListener(this);
        // Passing true forces the panel hidden at start, whatever its declared visibility.
        updateFragmentVisibility(true);

        // Showing the keyboard closes the emoji panel, so the two never take the bottom of the
        // screen together.
        setOnKeyboardListener(new KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean isShow) {
                if (isShow) {
                    hideEmojiPanel();
                }
            }
        });
    }

    /**
     * With hidden true the panel is always hidden; with false it toggles, so a visible panel is
     * hidden and a hidden one is shown. The transaction is committed even when the fragment is
     * null, in which case it holds no operations.
     */
    private void updateFragmentVisibility(boolean hidden) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (emojiFragment != null) {
            if (hidden) {
                transaction.hide(emojiFragment);
            } else {
                if (emojiFragment.isVisible()) {
                    transaction.hide(emojiFragment);
                } else {
                    transaction.show(emojiFragment);
                }
            }
        }
        transaction.commit();
    }

    // 隐藏表情布局
    private void hideEmojiPanel() {
        // A transaction is started only when the panel is currently shown, so repeated calls while
        // it is hidden do nothing.
        if (!emojiFragment.isHidden()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (emojiFragment != null) {
                transaction.hide(emojiFragment);
            }
            transaction.commit();
        }
    }

    //发送评论
    private void sendComment(final String mContent) {
        // The box is cleared and unfocused before the request goes out; a failed request puts the
        // text back. clearFocus fires the focus listener, which restores the bottom bar and hides
        // the keyboard.
        etCommentWrite.setText("");
        etCommentWrite.clearFocus();
        // The request carries the order number and the trimmed text passed in by the caller, not
        // the field's current contents, which are already cleared.
        CommentRequest commentRequest = new CommentRequest(orderNo,mContent);
        ApiClient.getInstance().sendComment(commentRequest, new BaseObserver<BaseResponse>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                // Success is reported to the user; a failure puts the text back and shows why.
                if(baseResponse.isSuccess()){
                    showToast("评论成功");
                } else {
                    etCommentWrite.setText(mContent);
                    showToast(baseResponse.getMessage());
                }
            }

            @Override
            public void onApiError(ApiException e) {
                etCommentWrite.setText(mContent);
                showToast(e.getMessage());
            }
        });
    }

    @Override
    public void initData() {
        // The viewer's id; participant ids are compared against it to skip follow lookups and
        // avatar popups for the viewer's own side.
        myUserId = App.getInstance().getUid();

        relationManager = new AccountManager();

        // The screen background is a blurred copy of the viewer's own avatar, not of either
        // participant's.
        ImageLoader.loadBlurred(activityContext, App.getInstance().getUserDetail().getUserImg(), ivBackgroud);

        orderNo = getIntent().getStringExtra("orderNo");

        // Each request fills its own fields in its callback, and none of these callbacks waits for
        // another.
        loadZanStatus();

        loadChatRecords();
        loadChatUsers();
        // The emoji typeface is applied only when the app has one loaded; otherwise the field
        // keeps its default font.
        Typeface typeface = App.getInstance().getEmojiTypeface();
        if (typeface!=null){
            etCommentWrite.setTypeface(typeface);
        }
    }

    // 加载对话双方信息
    private void loadChatUsers() {
        ApiClient.getInstance().fetchOrderDetail(new OrderNoRequest(orderNo), new BaseObserver<BaseResponse<OrderDetailInfo>>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<OrderDetailInfo> baseResponse) {
                // On failure or an empty payload the user ids stay null and no avatars or follow
                // states are loaded.
                if (baseResponse.isSuccessWithData()) {
                    chatInfo = baseResponse.getData();
                    acceptUserId = chatInfo.getAcceptUid();
                    sendUserId = chatInfo.getApplyUserId();
                    sendNickName = chatInfo.getApplyUserNickName();
                    acceptNickName = chatInfo.getAcceptUserNickName();
                    ImageLoader.loadThumbnail(activityContext, chatInfo.getApplyUserImg(), ivHistoryUserSend);
                    ImageLoader.loadThumbnail(activityContext, chatInfo.getAcceptUserImg(), ivHistoryUserAccept);
                    // The follow state is fetched only for participants other than the viewer: if
                    // the viewer is one side, only the other side is looked up; if the viewer is
                    // neither, both are.
                    if (!myUserId.equals(acceptUserId)) {
                        loadRelation(acceptUserId);
                    }
                    if (!myUserId.equals(sendUserId)) {
                        loadRelation(sendUserId);
                    }
                }
            }

            @Override
            public void onApiError(ApiException e) {

            }
        });
    }

    // 加载聊天记录
    private void loadChatRecords() {
        ApiClient.getInstance().fetchTranscript(new OrderNoRequest(orderNo), new BaseObserver<BaseResponse<List<ChatMessage2>>>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<List<ChatMessage2>> baseResponse) {
                if (baseResponse.isSuccessWithData()) {
                    List<ChatMessage2> chatMessage = new ArrayList<>();
                    // Keeps only messages whose realType is "1", "2" or "3" and drops every other
                    // type. Example: types 1, 4, 2 give a list of two messages.
                    for (int i=0;i<baseResponse.getData().size();i++) {
                        String mMessageRealtyp = baseResponse.getData().get(i).getRealType();
                        if ("1".equals(mMessageRealtyp) || "2".equals(mMessageRealtyp) || "3".equals(mMessageRealtyp)){
                            chatMessage.add(baseResponse.getData().get(i));
                        }
                    }

                    chatAdapter = new PeepedChatAdapter(activityContext, chatMessage);
                    rlvRecordChat.setAdapter(chatAdapter);
                }
            }

            @Override
            public void onApiError(ApiException e) {

            }
        });
    }

    // 查询点赞状态
    public void loadZanStatus() {
        ApiClient.getInstance().fetchLikeState(new OrderNoRequest(orderNo), new BaseObserver<BaseResponse<UserZanStatus>>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse<UserZanStatus> baseResponse) {
                if (baseResponse.isSuccessWithData()) {
                    // Any value other than "0" is treated as already liked: the icon switches and
                    // the button is disabled.
                    zanStatus = baseResponse.getData().getIfUserZan();
                    //0：未点赞
                    if (!zanStatus.equals("0")) {
                        ivHistoryZan.setImageResource(R.mipmap.zan_comment);
                        ivHistoryZan.setEnabled(false);
                    }
                }
            }

            @Override
            public void onApiError(ApiException e) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_comment;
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
    protected void onDestroy() {
        // Stops the shared AudioRecordPlayer before the activity is torn down.
        AudioRecordPlayer.getInstance().stopPlayer();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                this.onBackPressed();
                break;
            case R.id.iv_history_user_send:
                // Tapping the viewer's own avatar does nothing. For the other side, the target id
                // and follow status are set first because showUserDetailPopup reads both.
                if (!sendUserId.equals(myUserId)) {
                    targetUserId = sendUserId;
                    followStatus = sendFollowStatus;
                    // Copies the applying user's fields from chatInfo into the popup model.
                    ChatUserInfo chatUser = new ChatUserInfo(chatInfo.getApplyUserId(),chatInfo.getApplyUserImg(),chatInfo.getApplyUserNickName()
                            ,chatInfo.getApplySex(),chatInfo.getApplyIfAutonym(),chatInfo.getApplyAgeName(),chatInfo.getApplyCity()
                            ,chatInfo.getApplyTextInf(),chatInfo.getApplyVoiceInf(),chatInfo.getApplyVoiceSecs(),chatInfo.getApplyHobbyTopic()
                            ,chatInfo.getApplyUserPrice(),chatInfo.getApplyHpNum(),chatInfo.getApplyHpRate(),chatInfo.getApplyUserPhone());
                    showUserDetailPopup(ivHistoryUserSend,chatUser);
                }
                break;
            case R.id.iv_history_user_accept:
                if (!acceptUserId.equals(myUserId)) {
                    targetUserId = acceptUserId;
                    followStatus = acceptFollowStatus;
                    // Same as the sender case, but built from the accepting user's fields.
                    ChatUserInfo chatUser = new ChatUserInfo(chatInfo.getAcceptUid(),chatInfo.getAcceptUserImg(),chatInfo.getAcceptUserNickName()
                            ,chatInfo.getAcceptSex(),chatInfo.getAcceptIfAutonym(),chatInfo.getAcceptAgeName(),chatInfo.getAcceptCity()
                            ,chatInfo.getAcceptTextInf(),chatInfo.getAcceptVoiceInf(),chatInfo.getAcceptVoiceSecs(),chatInfo.getAcceptHobbyTopic()
                            ,chatInfo.getAcceptUserPrice(),chatInfo.getAcceptHpNum(),chatInfo.getAcceptHpRate(),chatInfo.getAcceptUserPhone());
                    showUserDetailPopup(ivHistoryUserAccept,chatUser);
                }
                break;
            case R.id.iv_history_share:
                //分享
                ShareUtils.shareWebPageInBoard(this, R.mipmap.ic_eavesdropping,
                        "https://m.talkie.example/lw_h5/html/eavesdrop.html?orderNo="
                                + orderNo, sendNickName +"和"+ acceptNickName +"在Talkie上私聊了五分钟，说了这些秘密", chatInfo.getOrderTitle());
                break;
            case R.id.iv_history_inform:
                showInformPopup();
                break;
            case R.id.iv_history_comment:
                //查看评论
                Intent commentIntent = new Intent(activityContext, HearActivity.class);
                commentIntent.putExtra("orderNum",orderNo);
                startActivity(commentIntent);
                break;
            case R.id.iv_history_zan:
                // The button is disabled before the state check, so rapid taps cannot send twice.
                // It stays disabled whatever sendZan's response is, and when zanStatus is not "0"
                // no request is sent at all.
                ivHistoryZan.setEnabled(false);
                if ("0".equals(zanStatus)){
                    sendZan();
                }
                break;
            case R.id.iv_history_write:
                //点击评论
                if (rlWriteComment.getVisibility() == View.GONE) {
                    etCommentWrite.requestFocus();
                }
                break;
            case R.id.iv_comment_face:
                // The keyboard is hidden before the panel is toggled, so the keyboard listener
                // does not close the panel again right after it opens.
                hideCommentKeyboard();
                updateFragmentVisibility(false);
                break;

            // Registered on the follow button inside the detail popup. The current label decides
            // the action: "关注" follows, and any other text unfollows.
            case R.id.center_attention_layout://对话关注

                    String title = attentionText.getText().toString().trim();
                    if ("关注".equals(title)) {
                        followUser();//关注
                    } else{
                        unfollowUser();
                    }
                break;

            // Cancel button of the report popup.
            case R.id.tv_choose_cancel:
                dismissInformPopup();
                break;
            // Closes the detail popup, then opens the profile of targetUserId.
            case R.id.tv_detail_info:
                dismissDetailPopup();
                openUserDetail();
                break;
            case R.id.iv_center_close:
                dismissDetailPopup();
                break;
            default:
                break;
        }
    }

    // 点赞
    private void sendZan() {
        ApiClient.getInstance().like(new OrderNoRequest(orderNo), new BaseObserver<BaseResponse>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                // Only the icon changes on success; zanStatus is left unchanged and the button
                // stays disabled from the click.
                if (baseResponse.isSuccess()) {
                    ivHistoryZan.setImageResource(R.mipmap.zan_comment);
                }
            }

            @Override
            public void onApiError(ApiException e) {
            }
        });
    }

    /**
     * 关闭用户信息弹框
     */
    private void dismissDetailPopup() {
        if (detailPopup != null && detailPopup.isShowing()) {
            detailPopup.dismiss();
        }
    }

    // 打开用户详情
    private void openUserDetail() {
        Intent intent = new Intent(this, DetailActivity.class);
        // The profile screen receives the participant id under the key "userId".
        intent.putExtra("userId",targetUserId);
        startActivity(intent);
    }

    // 显示键盘
    private void showKeyboard() {
        if (null != inputMethodManager) {
            // toggleSoftInput flips the keyboard state; it is called only when the input gains
            // focus, so here it brings the keyboard up.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideCommentKeyboard() {
        // The keyboard is hidden through the input field's window token, and only when the input
        // manager reports itself active.
        if (null != inputMethodManager && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(etCommentWrite.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //用户信息弹框
    private void showUserDetailPopup(View parent, ChatUserInfo chatUserInfo) {
        // A new view and a new window are built on every avatar tap; nothing from an earlier popup
        // is reused except through the attention fields.
        View v = LayoutInflater.from(this).inflate(R.layout.user_detail_popu_center, null);
        ImageView closeIcon = (ImageView) v.findViewById(R.id.iv_center_close);
        ImageView ivIcon = (ImageView) v.findViewById(R.id.iv_center_pic);

        ImageLoader.loadThumbnail(activityContext, chatUserInfo.getUserImg(), ivIcon);

        ImageView ivSex = (ImageView) v.findViewById(R.id.iv_center_sex);

        // The icon depends on two flags. If ifAutonym is "1" the verified set is used; sex "2"
        // picks the woman icon, and any other value, including null, picks the man icon.
        if (chatUserInfo.getIfAutonym().equals("1")) {//是否认证
            if ("2".equals(chatUserInfo.getSex())) {
                ivSex.setImageResource(R.mipmap.autonym_woman);
            } else {
                ivSex.setImageResource(R.mipmap.autonym_man);
            }
        } else {
            if ("2".equals(chatUserInfo.getSex())) {
                ivSex.setImageResource(R.mipmap.woman);
            } else {
                ivSex.setImageResource(R.mipmap.man);
            }
        }

        TextView name = (TextView) v.findViewById(R.id.tv_center_name);
        TextView info = (TextView) v.findViewById(R.id.tv_center_year_city);
        TextView interest = (TextView) v.findViewById(R.id.tv_center_interest);
        TextView happyChat = (TextView) v.findViewById(R.id.tv_center_happychat);
        TextView tvDetailInfo = (TextView) v.findViewById(R.id.tv_detail_info);
        tvDetailInfo.setVisibility(View.VISIBLE);
        TextView userPrice = (TextView) v.findViewById(R.id.user_price_tv);

        attentionIcon = (ImageView) v.findViewById(R.id.iv_center_attention);

        LinearLayout center_attention_layout = (LinearLayout) v.findViewById(R.id.center_attention_layout);
        //自己的弹框隐藏关注按钮
        if (myUserId.equals(targetUserId)) {
            center_attention_layout.setVisibility(View.INVISIBLE);
        } else {
            center_attention_layout.setVisibility(View.VISIBLE);
        }

        tvDetailInfo.setVisibility(View.VISIBLE);

        center_attention_layout.setOnClickListener(this);
        tvDetailInfo.setOnClickListener(this);

        attentionText = (TextView) v.findViewById(R.id.tv_center_attention);

        name.setText(chatUserInfo.getUserNickName());
        info.setText(chatUserInfo.getAgeName() + "  " + chatUserInfo.getCity());
        interest.setText("特点：" + chatUserInfo.getHobbyTopic());
        // The price is truncated toward zero to a whole number, so "12.80" shows "12" and "-3.7"
        // shows "-3". An empty or null price leaves the layout's text in place.
        if(!TextUtils.isEmpty(chatUserInfo.getUserPrice())){
            userPrice.setText(new BigDecimal(chatUserInfo.getUserPrice()).setScale(0, BigDecimal.ROUND_DOWN).toString());
        }
        happyChat.setText("愉快聊天  " + chatUserInfo.getHpNum() + "(" + chatUserInfo.getHpRate() + "%)");

        // Only "0" shows the follow button; null or any other value shows "已关注" with the icon
        // hidden.
        if ("0".equals(followStatus)) {
            attentionText.setText("关注");
            attentionIcon.setVisibility(View.VISIBLE);
        } else {
            attentionText.setText("已关注");
            attentionIcon.setVisibility(View.GONE);
        }

        closeIcon.setOnClickListener(this);

        // The returned window is also stored in popupWindow, and dismissDetailPopup closes it
        // through detailPopup.
        detailPopup = createPopupWindow(v);
        // The window is dimmed before the popup shows; the dismiss listener set in
        // createPopupWindow restores full opacity.
        setWindowAlpha(0.7f);
        detailPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);//这里设置显示的模式（参照gravity）
    }

    private PopupWindow createPopupWindow(View view) {
        // Passing focusable true lets the popup take key and touch focus, and the empty
        // BitmapDrawable background together with outside-touchable lets taps outside close it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);

        // 设置popupwindow消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing the popup passes through here, so the dimming is always
                // undone.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        return popupWindow;
    }

    /*
     * 举报对话框
     * */
    private void showInformPopup() {

        // The report popup is rebuilt from the layout on every open.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_inform, null);

        contentView.findViewById(R.id.tv_choose_cancel).setOnClickListener(this);
        ListView lv = (ListView) contentView.findViewById(R.id.lv_inform);
        contentView.findViewById(R.id.select_tip_tv).setVisibility(View.GONE);
        contentView.findViewById(R.id.divdier_iv).setVisibility(View.GONE);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last reason opens a help page in HelpActivity and leaves the popup open; any
                // other position submits a report and closes it. Example: with four reasons,
                // position 3 opens help and positions 0 to 2 report.
                if (position == informReasons.size() - 1) {
                    HelpActivity.start(activityContext,"http://www.12377.cn/node_552909.htm");
                } else {
                    submitInform();
                    dismissInformPopup();
                }
            }
        });

        // informReasons is assigned before the popup is shown, so it is set by the time any item
        // can be clicked.
        String[] array = this.getResources().getStringArray(R.array.report_two_selection);
        informReasons = Arrays.asList(array);
        ArrayAdapter<String> aa = new ArrayAdapter<String>(activityContext, R.layout.lv_inform_item, R.id.tv_inform_item, informReasons);
        lv.setAdapter(aa);

        informPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        informPopup.setTouchable(true);
        informPopup.setOutsideTouchable(true);
        informPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        informPopup.getContentView().setFocusableInTouchMode(true);
        informPopup.getContentView().setFocusable(true);

        // 设置popupwindow消失监听
        informPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        setWindowAlpha(0.7f);
        // The popup is anchored at the bottom of the window; the anchor view is used only to reach
        // the window.
        informPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    private void submitInform() {
        // Every reason position sends the same request: the order number and an empty string.
        ApiClient.getInstance().reportOrder(new ReportRequest(orderNo, ""), new BaseObserver<BaseResponse>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                // The server message is shown whether or not the response is a success; API errors
                // show nothing.
                showToast(baseResponse.getMessage());
            }

            @Override
            public void onApiError(ApiException e) {
            }
        });
    }

    private void setWindowAlpha(float p) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = p;
        getWindow().setAttributes(lp);
    }

    private void dismissInformPopup() {
        if (informPopup != null && informPopup.isShowing()) {
            informPopup.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to the normal dispatch
        // afterwards.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            if(isTouchAboveInput(ev)){
                etCommentWrite.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch Y with the top edge of the focused EditText on screen. Example: field top
     * at 1500 and a tap at Y 900 returns true, which clears focus and closes the input row; taps
     * on or below the field return false. It also returns false when the focused view is not an
     * EditText.
     */
    public boolean isTouchAboveInput(MotionEvent ev) {
        boolean result = false;
        int position[] = {0, 0};
        int outHeight = 0;
        View v = getCurrentFocus();//focus控件
        if (v != null && v instanceof EditText) {
            v.getLocationOnScreen(position);
            outHeight = position[1];//focus控件上边界
            log("outHeight==" + outHeight);
            float y = ev.getY();
            if (y < outHeight) {
                //未点击在控件上
                result = true;
            }
        }
        return result;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to UMShareAPI so the share flow started from this screen can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The parameter shadows the field of the same name. The result goes to acceptFollowStatus when
     * the id matches the accepting user and to sendFollowStatus otherwise.
     */
    private void loadRelation(final String targetUserId) {
        relationManager.fetchFollowState(myUserId, targetUserId, new com.elrivo.social.request.DataCallback<BaseResponse<FunState>>() {

            @Override
            public void onResult(BaseResponse<FunState> data) {
                if (data.isSuccessWithData()) {
                    // chatInfo is set here, because this method is called only from the
                    // order-detail success callback.
                    if(chatInfo.getAcceptUid().equals(targetUserId)){
                        acceptFollowStatus =  data.getData().getIsFun();
                    }else{
                        sendFollowStatus =  data.getData().getIsFun();
                    }

                }
            }
        });
    }

    //关注
    private void followUser() {
        // On success the label changes, the icon hides, and "1" is stored for the participant
        // matching targetUserId; any id that is not the accepting user counts as the sender.
        relationManager.follow(myUserId, targetUserId, new com.elrivo.social.request.DataCallback<BaseResponse>() {

            @Override
            public void onResult(BaseResponse data) {
                if (data.isSuccess()) {
                    attentionText.setText("已关注");
                    if(targetUserId.equals(acceptUserId)){
                        acceptFollowStatus = "1";
                    }else{
                        sendFollowStatus = "1";
                    }
                    attentionIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    //取消关注
    private void unfollowUser() {
        // Mirror of followUser: on success it stores "0", restores the follow label and shows the
        // icon again.
        relationManager.unfollow(myUserId, targetUserId, new com.elrivo.social.request.DataCallback<BaseResponse>() {

            @Override
            public void onResult(BaseResponse data) {
                if (data.isSuccess()) {
                    attentionText.setText("关注");
                    if(targetUserId.equals(acceptUserId)){
                        acceptFollowStatus = "0";
                    }else{
                        sendFollowStatus = "0";
                    }
                    attentionIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onEmojiSend(HexCodec hexCodec) {
        String mContent = etCommentWrite.getText().toString().trim();
        if (!TextUtils.isEmpty(mContent)){
            sendComment(mContent);
        }
    }

    @Override
    public void onEmojiInsert(HexCodec hexCodec) {
        // The emoji text is added at the end of the field, not at the cursor.
        etCommentWrite.append(hexCodec.getText());
    }

    @Override
    public void onEmojiDelete(HexCodec hexCode) {

    }
}
