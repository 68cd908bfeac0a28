/*
 * Shows the wrap-up screen of a finished chat order and submits the user's rating, listen
 * permission and chat title, with one of two panels picked by the userType extra. initView reads
 * the extras and wires up the rating group, the listen toggle and the share popup. initData then
 * starts two independent requests: one for order detail (amounts, peer, who quit) and one for
 * order status (whether a chat record exists). Their callbacks fill fields that the listeners read
 * later. The rating group, the listen toggle and the status callback all set the toggle, and its
 * change listener keeps listenFlag, the title field and the popup's buttons in step. Pressing
 * finish shows the share popup and sends the rating; from the popup the user shares a listen page,
 * chats again or closes, and the last two log an event and finish.
 */
package com.elrivo.social.ui.activity.chatoverActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.CodeMessage;
import com.elrivo.social.model.FunState;
import com.elrivo.social.model.OrderCommentRequest;
import com.elrivo.social.model.OrderDetailInfo2;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.OrderStatus;
import com.elrivo.social.model.ValueHolder;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.utils.ActionLogger;
import com.elrivo.social.utils.ShareUtils;
import com.elrivo.social.utils.StringUtils;
import com.elrivo.social.view.CircleImg;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Closing screen after a chat order, reached through start(). The two sides of the order see
 * different panels. Rating, listen permission and title are submitted together when the finish
 * button is pressed.
 */
public class ChatoverActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.iv_chatover_userpic)
    CircleImg ivChatoverUserpic;
    @BindView(R.id.tv_chatover_username)
    TextView tvChatoverUsername;
    @BindView(R.id.tv_attention)
    CheckBox tvAttention;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_chatover_getmoney)
    TextView tvChatoverGetmoney;
    @BindView(R.id.tv_chatover_gettime)
    TextView tvChatoverGettime;
    @BindView(R.id.rb_verygood)
    RadioButton rbVerygood;
    @BindView(R.id.rb_happy)
    RadioButton rbHappy;
    @BindView(R.id.rb_bad)
    RadioButton rbBad;
    @BindView(R.id.rg_evalute)
    RadioGroup rgEvalute;
    @BindView(R.id.rl_chatabout_getmoney)
    RelativeLayout rlChataboutGetmoney;
    @BindView(R.id.et_chatname)
    EditText etChatname;
    @BindView(R.id.tv_needmoney)
    TextView tvNeedmoney;
    @BindView(R.id.tv_timelength)
    TextView tvTimelength;
    @BindView(R.id.tv_introducer)
    TextView tvIntroducer;
    @BindView(R.id.ll_chatover_putmoney)
    LinearLayout llChatoverPutmoney;
    @BindView(R.id.ll_chatover_name)
    LinearLayout llChatoverName;
    @BindView(R.id.tbtn_listener)
    ToggleButton tbtnListener;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.divider_view)
    View dividerView;
    @BindView(R.id.activity_chatover)
    LinearLayout activityChatover;
    /**
     * initShareView's platform listener indexes this array from 0 to 3 in button order;
     * selectedShareMedia starts at index 2, WEIXIN_CIRCLE, until the user picks another.
     */
    private SHARE_MEDIA[] shareMedias = {SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
    private SHARE_MEDIA selectedShareMedia = shareMedias[2];
    /**
     * Used both to read the follow state and to follow or unfollow the peer from the attention
     * box.
     */
    private AccountManager followService;
    /**
     * "1" selects the paying side's panel and title rules; any other value gets the receiving
     * panel.
     */
    private String userType;//用户类型
    private String orderNum;
    private String orderType;
    private String myUserId;
    /**
     * Peer of this order, null until loadOrderDetail succeeds; it is used for following, for
     * logged events and for clearing the conversation.
     */
    private String targetUserId;
    private String avatarUrl;
    private String nickName;
    private String rating = "2"; //"2"	非常满意 "3" 满意 "4" 失望拒绝
    private String listenFlag = "0"; //是否允许偷听 0 否 1 是
    private String comment = "进去围观的人都已经乐疯了";//评价内容
    /**
     * Copied from the order detail; logoutReason "2" together with quitterId equal to myUserId
     * blocks the refusal rating for a type "1" user.
     */
    private String quitterId;
    private OrderDetailInfo2 orderDetail;
    private RadioGroup shareGroup;
    private LinearLayout shareLayout;
    private TextView tvChatagain;
    private PopupWindow sharePopup;
    /**
     * Stays "-1" until the detail loads, so the refusal block cannot trigger before then.
     */
    private String logoutReason = "-1";
    /**
     * Set only by loadOrderStatus when the server reports no chat record; once true it stays true
     * and keeps listening off.
     */
    private boolean noChatRecord = false;

    /**
     * Puts the three values under the same keys that initView reads back.
     */
    public static void start(Context context, String userType, String orderNum, String orderType) {
        Intent intent = new Intent(context, ChatoverActivity.class);
        intent.putExtra("userType", userType);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("orderType", orderType);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        userType = getIntent().getStringExtra("userType");//获取用户类型
        orderNum = getIntent().getStringExtra("orderNum");//获取订单好
        orderType = getIntent().getStringExtra("orderType");
        // Type "1" sees what it paid and may title the chat; other types see what they receive,
        // get no title field and see a different label on the third rating button.
        if ("1".equals(userType)) {
            rlChataboutGetmoney.setVisibility(View.GONE);
            llChatoverPutmoney.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);

        } else {
            rlChataboutGetmoney.setVisibility(View.VISIBLE);
            llChatoverPutmoney.setVisibility(View.GONE);
            etChatname.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            rbBad.setText("差评");
        }
        //初始化分享页面
        initShareView();
        // initShareView has already run, so shareLayout and tvChatagain exist before any listener
        // below can call updateShareVisibility.
        btnFinish.setOnClickListener(this);
        // Maps the checked button to its rating code, then works out the listen toggle again; each
        // setChecked on tbtnListener runs its change listener, so listenFlag, the title field and
        // the share buttons follow.
        rgEvalute.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_verygood:
                        //非常满意
                        rating = "2";
                        break;
                    case R.id.rb_happy:
                        //满意
                        rating = "3";
                        break;
                    case R.id.rb_bad:
                        //失望拒绝；己方提前结束聊天时不能选择，改回非常满意
                        rating = "4";
                        // logoutReason is tested first, so quitterId, which is null before the detail
                        // loads, is only read once logoutReason is "2". Checking rbVerygood fires
                        // this listener again with rb_verygood, which sets rating back to "2"
                        // before this call continues.
                        if (logoutReason.equals("2") && userType.equals("1") && quitterId.equals(myUserId)) {
                            rbBad.setChecked(false);
                            rbVerygood.setChecked(true);
                            showMessageDialog("因我方原因提前终止了本次聊天，无法选择拒付");
                        }
                        break;

                }
                // Example: a type "1" user picks rb_bad without the early-quit block, so rating
                // becomes "4" and listening is forced off; switching to rb_happy turns listening
                // back on unless noChatRecord is set.
                if (userType.equals("1") && rating.equals("4")) {
                    tbtnListener.setChecked(false);
                } else {
                    if (hasNoChatRecord()) {
                        tbtnListener.setChecked(false);
                    } else {
                        tbtnListener.setChecked(true);
                    }
                }
            }
        });
        // Besides loadOrderStatus, this listener is the only place that keeps listenFlag in step
        // with the toggle; type "1" users must title a listenable chat, so their title field
        // appears only while listening is on.
        tbtnListener.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    listenFlag = "1";
                    if (userType.equals("1")) {
                        etChatname.setVisibility(View.VISIBLE);
                    }
                } else {
                    listenFlag = "0";
                    etChatname.setVisibility(View.GONE);
                }
                updateShareVisibility(isChecked);
            }
        });
        // ToggleButton flips its state before OnClickListener runs. checkListenAllowed therefore
        // sees the new state and can undo it.
        tbtnListener.setOnClickListener(this);

    }

    /**
     * Single-button notice; the button's handler adds nothing beyond the dialog's default dismiss.
     */
    private void showMessageDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();

    }

    @Override
    public void initData() {
        // followService must exist before loadOrderDetail's callback calls loadFollowStatus.
        followService = new AccountManager();
        myUserId = App.getInstance().getUid();
        // targetUserId is still null here, so the follow box starts visible; the detail callback
        // sets its visibility again once the peer is known.
        tvAttention.setVisibility(myUserId.equals(targetUserId) ? View.INVISIBLE : View.VISIBLE);
        // The two requests run independently and may answer in either order; the status callback
        // reads rating, which the user may already have changed.
        loadOrderDetail();
        loadOrderStatus();
    }


    private void loadOrderStatus() {
        ApiClient.getInstance().fetchOrderStatus(new OrderNoRequest(orderNum), new BaseObserver<BaseResponse<OrderStatus>>() {

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<OrderStatus> o) {
                if (o.isSuccessWithData()) {
                    // "0" means there is no chat record, so listening is forced off and stays
                    // blocked. Any other value turns listening on, unless a payer (type 1) has
                    // chosen the refusal rating "4".
                    if ("0".equals(o.getData().getIsOrdernotNull())) {
                        noChatRecord = true;
                        tbtnListener.setChecked(false);
                    } else if (!("1".equals(userType) && "4".equals(rating))) {
                        listenFlag = "1";
                        tbtnListener.setChecked(true);
                    }
                    // Runs after either branch so the share buttons match the toggle, even when
                    // setChecked did not change the state and therefore fired no change listener.
                    updateShareVisibility(tbtnListener.isChecked());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {

            }
        });

    }

    private boolean hasNoChatRecord() {
        return noChatRecord;
    }

    /**
     * Fills the receive panel and the pay panel from the same amount and duration, since only one
     * of them is visible, then picks the peer by userType.
     */
    private void loadOrderDetail() {
        ApiClient.getInstance().fetchChatSummary(new OrderNoRequest(orderNum), new BaseObserver<BaseResponse<OrderDetailInfo2>>() {
            @Override

            protected void hideLoading() {

            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<OrderDetailInfo2> o) {
                if (o.isSuccessWithData()) {
                    orderDetail = o.getData();
                    String amount = "";
                    // Example: amount "30" with addMoney "5" shows "30+5"; an empty addMoney or
                    // "0" shows "30" alone.
                    if (!TextUtils.isEmpty(orderDetail.getAddMoney()) && !orderDetail.getAddMoney().equals("0")) {
                        amount = "+" + orderDetail.getAddMoney();
                    } else {
                        amount = "";
                    }
                    tvChatoverGetmoney.setText("您将收到 " + orderDetail.getAmount() + amount + " 元");
                    tvChatoverGettime.setText("聊天结束 " + StringUtils.formatDuration(orderDetail.getTotalSesc()));

                    tvNeedmoney.setText("您共支付 " + orderDetail.getAmount() + amount + " 元");
                    tvTimelength.setText("时长 " + StringUtils.formatDuration(orderDetail.getTotalSesc()));

                    // A type "1" user's peer is the accepting side; anyone else's peer is the
                    // applying side, whose avatar and nickname come from the send fields.
                    if (!TextUtils.isEmpty(userType) && userType.equals("1")) {

                        targetUserId = orderDetail.getAcceptUid();
                        avatarUrl = orderDetail.getAcceptImg();
                        nickName = orderDetail.getAcceptNickName();
                    } else {
                        targetUserId = orderDetail.getApplyUid();
                        avatarUrl = orderDetail.getSendImg();
                        nickName = orderDetail.getSendNickName();
                    }
                    ImageLoader.loadThumbnail(context, avatarUrl, ivChatoverUserpic);
                    tvChatoverUsername.setText(nickName);
                    // Stored for the rating listener's refusal check on rb_bad.
                    quitterId = orderDetail.getQuitter();
                    logoutReason = orderDetail.getLogoutReason();
                    // Follow state is fetched only for a peer other than oneself; in that case the
                    // next line hides the box.
                    if (!myUserId.equals(targetUserId)) {
                        loadFollowStatus();
                    }
                    tvAttention.setVisibility(myUserId.equals(targetUserId) ? View.INVISIBLE : View.VISIBLE);

                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
            }
        });


    }

    /**
     * Applies the server state before attaching the activity as listener, so the initial
     * setChecked(true) sends no follow request. Any isFun value other than "0", including null,
     * counts as already following.
     */
    private void loadFollowStatus() {

        followService.fetchFollowState(myUserId, targetUserId, new DataCallback<BaseResponse<FunState>>() {

            @Override
            public void onResult(BaseResponse<FunState> o) {
                if (o.isSuccessWithData()) {


                    if (!("0".equals(o.getData().getIsFun()))) {
                        tvAttention.setChecked(true);
                        tvAttention.setText("已关注");
                        tvAttention.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    tvAttention.setOnCheckedChangeListener(ChatoverActivity.this);

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chatover;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public View getTopView() {
        return null;
    }

    /**
     * Receives clicks from the activity's own views and from the popup's tv_chatagain and
     * iv_shook_close, which initShareView wires here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tbtn_listener:
                checkListenAllowed();
                break;
            case R.id.btn_finish:
                submitEvaluation();

                break;
            case R.id.tv_chatagain:
                dismissSharePopup();
                // updateShareVisibility set this label: the share label means listening is on, and
                // any other label means chat again.
                if (tvChatagain.getText().toString().equals("分享")) {
                    String shareurl = "https://share.example/lw_h5/html/eavesdrop.html?orderNo=" + orderNum;
                    // orderDetail is null if the detail request has not succeeded, and the names
                    // then fall back to empty strings.
                    String sendNickName = orderDetail == null ? "" : orderDetail.getSendNickName();
                    String acceptNickName = orderDetail == null ? "" : orderDetail.getAcceptNickName();
                    String userpeerName = "";
                    String dynamicOrStatic = "";
                    String title, content;
                    userpeerName = sendNickName + "和" + acceptNickName;
                    title = userpeerName + getResources().getString(R.string.listen_share_title);
                    // comment was overwritten by submitEvaluation before the popup appeared, so a
                    // type "1" user shares the typed title or the private default; other users
                    // share a fixed string resource.
                    if ("1".equals(userType)) {
                        dynamicOrStatic = comment;
                    } else {
                        dynamicOrStatic = getResources().getString(R.string.listen_share_content);
                    }
                    content = dynamicOrStatic;
                    ShareUtils.shareWebPageToPlatform(this, R.mipmap.ic_eavesdropping, shareurl, title, content, selectedShareMedia);
                } else {
                    // Event code by userType and orderType: 1/1 gives 1, 1/2 gives 3, 2/1 gives 2
                    // and 2/2 gives 4; any other pair logs 0.
                    int eventCode = 0;
                    if (userType.equals("1")) {
                        if (orderType.equals("1")) {
                            eventCode = 1;
                        } else if (orderType.equals("2")) {
                            eventCode = 3;
                        }
                    } else if (userType.equals("2")) {
                        if (orderType.equals("1")) {
                            eventCode = 2;
                        } else if (orderType.equals("2")) {
                            eventCode = 4;
                        }
                    }
                    ActionLogger.postUserEvent(new CodeMessage(eventCode, targetUserId));
                    finish();
                }
                break;
            // Closing the popup logs code 5, the same code the share event in onEventBus logs.
            case R.id.iv_shook_close:
                dismissSharePopup();
                finishWithCloseEvent();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the popup is absent or already hidden.
     */
    private void dismissSharePopup() {

        if (null != sharePopup && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    private void finishWithCloseEvent() {
        ActionLogger.postUserEvent(new CodeMessage(5, targetUserId));
        finish();
    }

    /**
     * onClick calls this after the toggle has already flipped, so setChecked(false) undoes a
     * user's attempt to turn listening on while it is blocked.
     */
    private void checkListenAllowed() {
        if (userType.equals("1") && rating.equals("4")) {
            tbtnListener.setChecked(false);
            showMessageDialog("选择“差评拒付”后将进入争议处理区，无法打开偷听按钮");
        } else {
            if (hasNoChatRecord()) {
                showMessageDialog("没有聊天记录，无法偷听");
                tbtnListener.setChecked(false);
            }
        }
    }

    /**
     * Only loadFollowStatus attaches this to tvAttention. The label and icon change only when the
     * server reports success.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            followService.follow(myUserId, targetUserId, new DataCallback<BaseResponse>() {

                @Override
                public void onResult(BaseResponse o) {
                    if (o.isSuccess()) {
                        tvAttention.setText("已关注");
                        tvAttention.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }
            });
        } else {
            followService.unfollow(myUserId, targetUserId, new DataCallback<BaseResponse>() {

                @Override
                public void onResult(BaseResponse o) {
                    if (o.isSuccess()) {
                        tvAttention.setText("关注");
                        tvAttention.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.attention), null, null, null);
                    }
                }
            });

        }
    }

    /**
     * Example: a type "2" user never sees the title field, so comment is empty; with listening off
     * it becomes the private default, and with listening on the empty title is sent. Only a type
     * "1" user with listening on and no title is stopped with a toast.
     */
    private void submitEvaluation() {
        comment = etChatname.getText().toString().trim();
        if ("0".equals(listenFlag) && comment.isEmpty()) {
            comment = "这是一段私密聊天";
        }
        if (comment.isEmpty() && "1".equals(listenFlag) && userType.equals("1")) {
            showToast("未添加标题");
        } else {
            // The popup and the dimmed window appear before the server answers; the error callback
            // undoes both, while on success they stay until a popup button ends the screen.
            dimBackground();
            if (null != sharePopup && !sharePopup.isShowing()) {
                sharePopup.showAtLocation(btnFinish, Gravity.CENTER, 0, 0);
            }
            OrderCommentRequest reqBean = new OrderCommentRequest(orderNum, rating, listenFlag, comment);
            ApiClient.getInstance().rateChat(reqBean, new BaseObserver<BaseResponse>() {

                @Override
                protected void hideLoading() {
                }

                @Override
                protected void showLoading() {

                }

                @Override
                protected void onSuccess(BaseResponse b) {
                    if (b.isSuccess()) {
                        // Clears the local conversation with the peer only after the rating has
                        // been stored.
                        clearChatMessages();
                    }
                }

                @Override
                public void onApiError(ExceptionHandler.ApiException e) {
                    dismissSharePopup();
                    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                    layoutParams.alpha = 1f;
                    getWindow().setAttributes(layoutParams);
                    showToast("评价提交失败，请重试");
                }
            });
        }
    }

    /**
     * Must run before any listener calls updateShareVisibility, since shareLayout and tvChatagain
     * are created here.
     */
    private void initShareView() {
        View view = LayoutInflater.from(this).inflate(R.layout.shook_hands, null);
        shareLayout = (LinearLayout) view.findViewById(R.id.ll_share_vis);
        ImageView ivShookHands = (ImageView) view.findViewById(R.id.iv_shook_hands);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_shook_close);
        iv.setOnClickListener(this);
        ImageLoader.loadRoundedResource(this,R.mipmap.shookhands, ivShookHands);
        tvChatagain = (TextView) view.findViewById(R.id.tv_chatagain);
        shareGroup = (RadioGroup) view.findViewById(R.id.rg_share);
        sharePopup = createSharePopup(view);
        tvChatagain.setOnClickListener(this);
        // Maps each platform button to its shareMedias slot; an unmatched id keeps the previous
        // choice.
        shareGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_sina:
                        selectedShareMedia = shareMedias[0];
                        break;
                    case R.id.rb_weixin:
                        selectedShareMedia = shareMedias[1];
                        break;
                    case R.id.rb_friendscricle:
                        selectedShareMedia = shareMedias[2];
                        break;
                    case R.id.rb_qq:
                        selectedShareMedia = shareMedias[3];
                        break;
                }
            }
        });
    }

    /**
     * Tapping outside does not dismiss the popup, so it closes through dismissSharePopup.
     */
    private PopupWindow createSharePopup(View view) {
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
        // Overrides the focusable flag passed to the constructor; the content view is made
        // focusable instead.
        popupWindow.setFocusable(false);
        //点击事件，只能点击这个区域
        popupWindow.setTouchable(true);
        popupWindow.getContentView().setFocusable(true);
        popupWindow.getContentView().setFocusableInTouchMode(true);

        return popupWindow;
    }

    /**
     * Alpha 0.7 dims the whole activity window behind the popup; only the rating error path sets
     * it back to 1.
     */
    private void dimBackground() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.7f;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so the share SDK can complete share flows started from this
        // screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a reminder on back; it returns false without calling super, which skips Activity's
     * default key handling for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
//监控/拦截/屏蔽返回键
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("你还未给对方评论!");
            builder.setCancelable(true);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();

        }

        return false;
    }

    /**
     * Besides showing the platform row, swaps tvChatagain's label, which onClick compares to
     * choose between sharing and chatting again.
     */
    private void updateShareVisibility(boolean visibility) {
        if (visibility) {
            shareLayout.setVisibility(View.VISIBLE);
            tvChatagain.setText("分享");
        } else {
            shareLayout.setVisibility(View.GONE);
            tvChatagain.setText(getResources().getString(R.string.chatagain));
        }
    }

    /**
     * 收到带分享平台的事件后结束本页
     *
     * @param holder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ValueHolder<SHARE_MEDIA> holder) {
        // Any non-null platform value ends the screen with close event code 5.
        if (holder.getValue() != null) {
            if (holder.getValue() instanceof SHARE_MEDIA) {
                finishWithCloseEvent();
            }
        }
    }

    /**
     * Keyed by targetUserId, which is known only after loadOrderDetail has succeeded; passing null
     * callbacks ignores the results.
     */
    private void clearChatMessages() {
        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, targetUserId, null);
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetUserId, null);

    }
}
