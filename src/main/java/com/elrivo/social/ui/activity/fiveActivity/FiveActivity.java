/*
 * Builds the screen where a user publishes a paid order. The user picks a topic from two topic
 * views, sets optional sex, age and city filters through wheel dialogs, enters an extra amount,
 * and may choose a share platform. Pressing send sets sendPending and reloads the wallet. The
 * wallet callback rebuilds the pay-mode popup, validates the input and opens the recharge popup,
 * where the total is the extra amount plus 5. The pay button then either publishes straight away
 * from the balance, or hands off to Alipay or WeChat; a TokenHolder event with token "0" publishes
 * afterwards. After publishing, the screen opens the response list directly, or shares first and
 * opens it when a ValueHolder<SHARE_MEDIA> event arrives.
 */
package com.elrivo.social.ui.activity.fiveActivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.AgeRange;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.OrderNoInfo;
import com.elrivo.social.model.SendFilter;
import com.elrivo.social.model.TokenHolder;
import com.elrivo.social.model.TopicNameInfo;
import com.elrivo.social.model.TopicPublishRequest;
import com.elrivo.social.model.ValueHolder;
import com.elrivo.social.model.WalletInfo;
import com.elrivo.social.payment.AlipayManager;
import com.elrivo.social.payment.WxPayManager;
import com.elrivo.social.request.AppDataLoader;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.request.WalleDetailLoader;
import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.ui.activity.responseActivity.ReponseActivity;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.DensityUtils;
import com.elrivo.social.utils.FormatUtils;
import com.elrivo.social.utils.MoneyUtils;
import com.elrivo.social.utils.PrefUtils;
import com.elrivo.social.utils.PrefsObjectStore;
import com.elrivo.social.utils.ShareUtils;
import com.elrivo.social.view.FirstAppPopup;
import com.elrivo.social.view.MultiLineRadioGroup;
import com.elrivo.social.view.TopicView;
import com.elrivo.social.view.WheelView;
import com.elrivo.social.view.wheelView_city.CityPickerLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发单页面
 */
public class FiveActivity extends BaseActivity implements View.OnClickListener, MultiLineRadioGroup.OnCheckChangedListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_bg)
    ImageView ivBackgroud;

    @BindView(R.id.iv_help)
    ImageView ivHelp;

    @BindView(R.id.rl_money)
    RelativeLayout rlMoney;

    /**
     * Despite its name this is an EditText holding the extra amount in whole yuan. validateInput
     * parses it with Integer.parseInt and first writes "0" into it when it is empty.
     */
    @BindView(R.id.btn_add_money)
    EditText btnAddMoney;

    @BindView(R.id.btn_sex)
    Button btnSex;

    @BindView(R.id.btn_age)
    Button btnAge;

    @BindView(R.id.btn_city)
    Button btnCity;

    @BindView(R.id.iv_send_ok)
    ImageView ivSendOk;

    @BindView(R.id.activity_five)
    RelativeLayout activityFive;

    @BindView(R.id.rg_five_share)
    RadioGroup rgFiveShare;

    @BindView(R.id.rb_five_sina)
    RadioButton rbFiveSina;

    @BindView(R.id.rb_five_weixin)
    RadioButton rbFiveWeixin;

    @BindView(R.id.rb_five_friendscricle)
    RadioButton rbFiveFriendscricle;

    @BindView(R.id.rb_five_qq)
    RadioButton rbFiveQq;

    @BindView(R.id.et_custom)
    EditText etCustom;

    @BindView(R.id.space_view)
    View spaceView;

    @BindView(R.id.rg_choose_talk)
    TopicView rgChooseTalk;

    @BindView(R.id.rg_choose_talkother)
    TopicView rgChooseTalkother;

    @BindView(R.id.rl_five_title)
    RelativeLayout rlFiveTitle;

    @BindView(R.id.tv_bi)
    TextView tvBi;

    @BindView(R.id.ll_text_none)
    LinearLayout llTextNone;

    @BindView(R.id.tv_bi2)
    TextView tvBi2;

    @BindView(R.id.tv_five_money)
    TextView tvFiveMoney;

    @BindView(R.id.free_person)
    TextView freePerson;

    @BindView(R.id.ll_five_other)
    LinearLayout llFiveOther;

    @BindView(R.id.tv_oop_choose)
    TextView tvOopChoose;

    @BindView(R.id.five_3d_send)
    RelativeLayout five3dSend;

    @BindView(R.id.ll_oop)
    LinearLayout llOop;

    /**
     * Set to "5" by validateInput. This is the fixed base amount in yuan, which submitOrder
     * converts to fen.
     */
    private String typeCode;

    /**
     * Trimmed text of btnAddMoney, captured in validateInput. It is parsed again in
     * showRechargePopup and converted to fen in submitOrder.
     */
    private String addAmount;

    /**
     * Rebuilt on every successful wallet load, so the balance shown in its label is the latest one
     * fetched.
     */
    private PopupWindow payModePopup;  // 付款方式弹窗

    private Dialog pickerDialog; // 选择弹窗

    /**
     * Holds whichever popup createDimPopup built most recently; each call overwrites it.
     */
    private PopupWindow dimPopup;

    /**
     * Label inside the recharge popup, assigned in showRechargePopup. The pay-mode click cases
     * restyle it, so they depend on that popup having been built.
     */
    private TextView payModeText;

    private String userId = App.getInstance().getUid();

    private double balance;  // 用户余额

    private PopupWindow rechargePopup; // 付款页面弹窗


    private String orderNo; // 订单编号

    /**
     * Extra amount plus 5, computed in validateInput. The pay click compares it with balance only
     * when paying from the balance.
     */
    private int totalAmount; // 订单总金额

    private FirstAppPopup tipPopup; // 分享tips弹窗

    /**
     * Set in showRechargePopup with the same formula as totalAmount. dispatchPayment refuses a
     * value of zero.
     */
    private int orderAmount; // 订单支付费用

    private ProgressDialog progressDialog; // 支付进度条

    private SHARE_MEDIA shareMedia; // 分享的平台
    /**
     * Index order matches the share radio buttons: 0 sina, 1 weixin, 2 friends circle, 3 qq.
     */
    private SHARE_MEDIA[] shareMediaList = new SHARE_MEDIA[]{SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
    /**
     * Filled by initShareMedia with every SHARE_MEDIA value except GENERIC.
     */
    public ArrayList<SnsPlatform> snsPlatforms = new ArrayList<SnsPlatform>();


    // 选择的参数
    private String sexCode = "";
    /**
     * An empty code means no restriction; the picker's "不限" choice resets the code to "".
     */
    private String ageCode = "";
    private String cityCode = "";

    private String selectedTopic; // 选择的话题
    private List<String> topicNames = new ArrayList<>(); // 话题列表名称

    /**
     * Starts at 2 to match setOffset(2) in showPicker. The OK handler reads items[wheelPosition -
     * 2], so the default of 2 selects the first item.
     */
    private int wheelPosition = 2; // 底部滚轮的position

    /**
     * "1" is balance, "2" is Alipay and "3" is WeChat. These are set by the pay-mode clicks and
     * branched on in dispatchPayment.
     */
    private String payType = "3"; //支付方式  默认是微信支付

    /**
     * Index 0 clears sexCode. "男" maps to "1" and "女" maps to "2" in the picker's OK handler.
     */
    private String[] sexOptions = {"不限", "女", "男"}; // 性别数据

    private List<AgeRange> ageOptions = new ArrayList<>(); // 年龄数据
    private String cityName = ""; //城市名称
    private String provinceCode = "";  // 省code
    private String provinceName = "";  // 省名称
    /**
     * Set only by the send click, so the following wallet callback goes on to validate the input
     * and open the recharge popup. The first load, from initData, only builds the pay-mode popup.
     * dismissRechargePopup clears it.
     */
    private boolean sendPending; //是否等待下单

    @Override
    public int getLayoutId() {
        return R.layout.activity_five;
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
        etCustom.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});  // 设置文本框最多3个文字
        activityFive.setClipToPadding(true);
        activityFive.setFitsSystemWindows(false);
        // The first seven topic names fill the main row and the rest fill the "other" panel.
        // subList(0, 7) requires at least seven topics; with fewer it throws
        // IndexOutOfBoundsException.
        List<TopicNameInfo> topics = App.getInstance().getTopics();
        for (int i = 0; i < topics.size(); i++) {
            topicNames.add(topics.get(i).getTopicName());
        }
        rgChooseTalk.setTopics(topicNames.subList(0, 7), true);  // 初始化前7条
        rgChooseTalk.setCheckItem(0);  // 默认选中第一条
        rgChooseTalkother.setTopics(topicNames.subList(7, topicNames.size()), false);
        loadBackground(); // 加载背景图
        initShareMedia(); // 初始化分享列表
        ivBack.setOnClickListener(this);
        ivSendOk.setOnClickListener(this);
        // Tapping the main row's "other" entry toggles the panel holding the remaining topics.
        rgChooseTalk.setOnClickOtherListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llFiveOther.getVisibility() == View.GONE) {
                    llFiveOther.setVisibility(View.VISIBLE);
                } else {
                    llFiveOther.setVisibility(View.GONE);
                }
            }
        });
        btnSex.setOnClickListener(this);
        btnAge.setOnClickListener(this);
        btnCity.setOnClickListener(this);
        ivHelp.setOnClickListener(this);
        etCustom.setTag("+ 自定义");
        tipPopup = new FirstAppPopup(context, "分享给你的朋友让他们也来参与抢单吧", 0, false);
        // The 500 ms delay lets layout finish, so getLocationInWindow returns the radio button's
        // real position.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                      //  这里是判断是否需要当前页面进行弹窗
                if (!tipPopup.isShowing() && tipPopup != null && PrefUtils.shouldShowTip()) {
                    int[] xy = {0, 0};
                    rbFiveSina.getLocationInWindow(xy);
                    // Places the tip 40 dp from the left, above the sina button by the button's
                    // height plus 20 dp.
                    tipPopup.showAt(rbFiveSina, DensityUtils.dpToPx(40), xy[1] - rbFiveSina.getHeight() - DensityUtils.dpToPx(20));
                    PrefUtils.setTipShown(false);
                }
            }
        }, 500);

    }
    /**
     * 设置背景图
     */
    private void loadBackground() {
        ChatUserInfo userInfo = App.getInstance().getUserDetail();
        ImageLoader.loadBlurred(context, userInfo.getUserImg(), ivBackgroud);
    }

    /**
     * 初始化分享平台
     */
    private void initShareMedia() {
        // Clearing first keeps repeated calls from adding the platforms twice.
        snsPlatforms.clear();
        for (SHARE_MEDIA e : SHARE_MEDIA.values()) {
            if (!e.toString().equals(SHARE_MEDIA.GENERIC.toString())) {
                snsPlatforms.add(e.toSnsPlatform());
            }
        }
    }

    @Override
    public void initData() {

        // A submitted custom topic is inserted at the front of the main row. The row's last topic
        // is then copied to the front of the "other" panel, and index 7 is removed so the row
        // stays at seven. Example: main row A–G, enter X; this gives X,A–G, G is copied to
        // "other", and G is removed at index 7. Returning false lets the default editor action
        // run.
        etCustom.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String custom = etCustom.getText().toString().trim();
                if (custom.length() > 3) {
                    showToast("最多话题最多三个字");
                } else if (!custom.isEmpty()) {
                    rgChooseTalk.addTopic(0, custom);  // 添加到前7条
                    rgChooseTalkother.addTopic(0, rgChooseTalk.getLastTopic());  //添加到更多
                    rgChooseTalk.removeTopic(7);  // 删除7个以外的
                    rgChooseTalk.setCheckItem(0);  // 选中第一条
                    etCustom.setText("");
                    etCustom.setCursorVisible(false);
                    etCustom.setHint("+ 自定义");
                }
                return false;
            }
        });
        // 自定义输入框触摸监听
        etCustom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The cursor is hidden after a custom topic is added, and ACTION_DOWN shows it
                // again. Returning false lets the EditText still handle the touch.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        etCustom.setCursorVisible(true);
                        break;
                }
                return false;
            }
        });

        // If no button is ever checked, shareMedia stays null and submitOrder skips sharing.
        rgFiveShare.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_five_sina:
                        shareMedia = shareMediaList[0];
                        break;
                    case R.id.rb_five_weixin:
                        shareMedia = shareMediaList[1];
                        break;
                    case R.id.rb_five_friendscricle:
                        shareMedia = shareMediaList[2];
                        break;
                    case R.id.rb_five_qq:
                        shareMedia = shareMediaList[3];
                        break;
                }
            }
        });

        // With sendPending still false, this load only records the balance and builds the pay-mode
        // popup.
        loadWallet(); //加载余额
        new AppDataLoader().loadProvincesAll(); // 初始化城市省级名称
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the pay-mode popup whenever the activity returns to the foreground.
        if (payModePopup != null && payModePopup.isShowing()) {
            payModePopup.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();   //释放 umeng 分享资源
    }

    // 支付结果回调
    @Subscribe
    public void onEventMainThrad(TokenHolder payStatus) {
        if ("0".equals(payStatus.getToken())) {
            submitOrder();
        } else if ("-1".equals(payStatus.getToken())) {
            dismissProgress();
            showToast("支付失败");
        } else if ("-2".equals(payStatus.getToken())) {
            dismissProgress();
            log("支付取消==" + this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_help:  // 跳转帮助页面     ---  发五块
                HelpActivity.start(this, "https://m.app.example/5k-app/html/send_fd1.html");
                break;
            case R.id.btn_sex:  // 性别选择
                showPicker("性别", sexOptions, btnSex, 1);
                break;
            case R.id.btn_age: // 年龄选择
                // Prepends "不限" so item i + 1 holds age i; for example, two ages give ["不限", age0,
                // age1].
                ageOptions = App.getInstance().getAges();
                String[] item;
                item = new String[ageOptions.size() + 1];
                item[0] = "不限";
                for (int i = 0; i < ageOptions.size(); i++) {
                    item[i + 1] = ageOptions.get(i).getAgeName();
                }
                showPicker("年龄", item, btnAge, 1);
                break;
            case R.id.btn_city: // 选择城市
                // Type 2 opens the city picker, which supplies its own data, so items is null.
                showPicker("来自城市", null, btnCity, 2);
                break;
            case R.id.iv_send_ok: // 点击发布
                // Does not open the payment popup directly; it re-fetches the balance, and the
                // wallet callback continues because sendPending is true.
                sendPending = true;
                loadWallet();
                break;
            case R.id.btn_recharge:  // 支付
                // The balance check applies only to balance payment. Example: balance 8.5 and
                // totalAmount 10 shows "余额不足" and stops.
                if (balance < totalAmount && payType.equals("1")) {
                    showToast("余额不足");
                    break;
                }
                // The dialog is passed to the payment managers and closed through dismissProgress
                // when a result or error arrives.
                progressDialog = ProgressDialog.show(this, null, "正在发单，请稍候...");
                dispatchPayment();
                break;
            case R.id.tv_choose_balpay:   // 余额支付
                payModeText.setText("余额支付");
                payModeText.setTextColor(ContextCompat.getColor(context, R.color.color_6148B2));
                // Balance payment clears the icons that the WeChat and Alipay choices set on the
                // label.
                payModeText.setCompoundDrawables(null, null, null, null);
                payType = "1";
                payModePopup.dismiss();
                break;
            case R.id.tv_choose_wxpay: // 微信支付
                payModeText.setText("微信支付");
                payModeText.setTextColor(ContextCompat.getColor(context, R.color.greencolor));
                payModeText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.wxpay_choose_icon), null, ContextCompat.getDrawable(this, R.mipmap.wxpay_choose), null);
                payType = "3";
                payModePopup.dismiss();
                break;
            case R.id.tv_choose_alipay: // 支付宝支付
                payModeText.setText("支付宝支付");
                payModeText.setTextColor(ContextCompat.getColor(this, R.color.sexblue));
                payModeText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.alipay_choose_icon), null, ContextCompat.getDrawable(this, R.mipmap.alipay_choose), null);
                payType = "2";
                payModePopup.dismiss();
                break;
            case R.id.tv_choose_cancel: //取消
                payModePopup.dismiss();
                break;
            // Reopens the pay-mode popup anchored to the send button; payModePopup dims the window
            // to 0.5.
            case R.id.tv_choose_paymode:  // 选择支付方式
                showPayPopup(ivSendOk);
                break;
            default:
                break;
        }
    }

    //提交当前发单信息
    private void submitOrder() {
        // Base and extra amounts go to the server in fen via MoneyUtils.yuanToFen. Empty filter
        // codes mean no restriction.
        TopicPublishRequest params = new TopicPublishRequest(selectedTopic,
                MoneyUtils.yuanToFen(typeCode),
                MoneyUtils.yuanToFen(addAmount), sexCode, ageCode, cityCode);
        ApiClient.getInstance().publishOrder(params, new BaseObserver<ApiResponse<OrderNoInfo>>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse<OrderNoInfo> info) {
                // The returned order number is kept for the share link and for the response
                // screen. When a platform is chosen, navigation waits for the share event handled
                // in onEventBus.
                if (info.isSuccessWithData()) {
                    orderNo = info.getData().getOrderNo();
                    if (shareMedia == null) {
                        goToResponseActivity();  //跳转到列表页面
                    } else {
                        String shareUrl = "https://m.app.example/lw_h5/html/send_order.html?userId=" + userId
                                + "&orderNo=" + orderNo;  //发单成功后跳转的分享链接
                        String content = getResources().getString(R.string.order_share_title);  // 标题
                        String memo = getResources().getString(R.string.order_share_content);  // 内容
                        // 这里进行第三方分享
                        ShareUtils.shareWebPageToPlatform(FiveActivity.this, R.mipmap.ic_send_order, shareUrl, content, memo, shareMedia);
                        dismissProgress();
                    }
                } else {
                    dismissProgress();
                    showToast(info.getMessage());
                }
            }

            // Any API error closes this screen after dropping the progress dialog.
            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                dismissProgress();
                onBackPressed(); // 关闭当前页面
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so the back key and the back icon both close the screen.
        finish();
    }

    /**
     * 跳转到响应列表页面
     */
    private void goToResponseActivity() {
        DebugLog.error("RongIMClient ==> Connection == status==" + RongIM.getInstance().getCurrentConnectionStatus());
        Intent intent = new Intent(FiveActivity.this, ReponseActivity.class);
        // 筛选缓存
        PrefsObjectStore.putObject("orderInfo", "orderInfo",
                new SendFilter(ageCode, sexCode, cityCode, provinceCode, cityName, provinceName));
        intent.putExtra("orderNum", orderNo);
        startActivity(intent);
        dismissProgress();
        // Finishing removes the form from the back stack once the order is published.
        finish();
    }
    /**
     * 关闭进度条
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 发送订单到支付页面
     */
    private void dispatchPayment() {
        // orderAmount is set only in showRechargePopup, so the recharge popup must have been built
        // first. A zero amount throws instead of starting a payment.
        if (orderAmount == 0) {
            throw new NullPointerException("订单支付金额为空");
        }
        if ("2".equals(payType)) {
            dismissRechargePopup();
            // The amount is passed as its decimal string, for example 8 becomes "8".
            new AlipayManager(FiveActivity.this).payOrder(orderAmount + "", null, progressDialog);
        } else if ("1".equals(payType)) {
            dismissRechargePopup();
            // Balance payment needs no external app, so the order is published immediately without
            // waiting for a TokenHolder event.
            submitOrder();
        } else if ("3".equals(payType)) {
            dismissRechargePopup();
            new WxPayManager(FiveActivity.this).payWithWeChat(orderAmount + "", progressDialog);
        }
    }

    /**
     * 关闭充值页面
     */

    private void dismissRechargePopup() {
        // sendPending is cleared only when the popup was actually showing.
        if (rechargePopup != null && rechargePopup.isShowing()) {
            rechargePopup.dismiss();
            sendPending = false;
        }
    }

    /**
     * 校验话题并计算订单金额
     */
    private boolean validateInput() {
        // A null selection returns false, and the wallet callback then shows "话题不能为空".
        selectedTopic = rgChooseTalk.getSelectValue();
        if (selectedTopic == null) {
            return false;
        }
        typeCode = "5"; // 默认五块
        // Writing "0" back into the field lets parseInt succeed on an empty field. Non-numeric
        // text would throw NumberFormatException. Example: "3" gives totalAmount 8 and addAmount
        // "3".
        if ("".equals(btnAddMoney.getText().toString())) {
            btnAddMoney.setText("0");
        }
        totalAmount = Integer.parseInt(btnAddMoney.getText().toString()) + 5;
        addAmount = btnAddMoney.getText().toString().trim();
        return true;
    }

    @Override
    public void onCheckChanged(MultiLineRadioGroup parent, int radioGroupId, boolean isChecked) {
        switch (parent.getId()) {
            default:
                break;
        }
    }

    /**
     * 自定义滚轮
     */
    public void showPicker(String title, final String[] items, final TextView text, final int type) {
        final View pickerContent;
        CityPickerLayout cityPicker = null;
        // Type 1 shows a wheel over items; any other type shows the city picker.
        if (type == 1) {
            pickerContent = LayoutInflater.from(this).inflate(R.layout.wheelview_popu, null);
            WheelView wheelView = (WheelView) pickerContent.findViewById(R.id.wv_wheelview);
            wheelView.setOffset(2);
            wheelView.setItems(Arrays.asList(items));
            // Resetting the selection and wheelPosition on each open keeps an earlier pick from
            // carrying over into the new dialog.
            wheelView.setSeletion(0);
            wheelPosition = 2;
            wheelView.setOnWheelViewListener(new WheelView.OnWheelSelectListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    wheelPosition = selectedIndex;
                }
            });
        } else {
            pickerContent = LayoutInflater.from(this).inflate(R.layout.wheelview_city, null);
            cityPicker = (CityPickerLayout) pickerContent.findViewById(R.id.city_picker);
        }
        TextView tv_title = (TextView) pickerContent.findViewById(R.id.tv_wheelview_title);
        TextView tv_cancel = (TextView) pickerContent.findViewById(R.id.tv_wheelview_cancel);
        TextView tv_ok = (TextView) pickerContent.findViewById(R.id.tv_wheelview_ok);
        tv_title.setText(title);
        pickerDialog = new AlertDialog.Builder(this).setView(pickerContent).create();
        pickerDialog.show();
        Window window = pickerDialog.getWindow();
        // Set after show() so the 272 dp width applies to the dialog window that now exists.
        window.setLayout(DensityUtils.dpToPx(272), ViewGroup.LayoutParams.WRAP_CONTENT);

        // A final copy lets the OK listener capture the picker, which is null for type 1.
        final CityPickerLayout finalCityPicker = cityPicker;
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    // The age code stores the age name itself. For sex, "男" becomes "1" and "女"
                    // becomes "2", while "不限" clears either code.
                    text.setText(items[wheelPosition - 2]);
                    if (text.getId() == R.id.btn_age) {
                        if (items[wheelPosition - 2].equals("不限")) {
                            ageCode = "";
                        } else {
                            ageCode = items[wheelPosition - 2];
                        }
                    } else {
                        if (items[wheelPosition - 2].equals("不限")) {
                            sexCode = "";
                        } else {
                            sexCode = items[wheelPosition - 2].equals("男") ? "1" : "2";
                        }
                    }

                } else {
                    // Copies city and province name and code from the picker, for the order and
                    // for the cached filter.
                    text.setText(finalCityPicker.getCity());
                    cityCode = finalCityPicker.getCityCode();
                    cityName = finalCityPicker.getCity();
                    provinceCode = finalCityPicker.getProvinceCode();
                    provinceName = finalCityPicker.getProvince();
                }
                pickerDialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
            }
        });


    }

    /**
     * 显示支付选择页面
     */
    private void showPayPopup(View parent) {
        // Stays null until a wallet load succeeds, and in that case nothing is shown.
        if (payModePopup != null) {
            setWindowAlpha(0.5f);
            payModePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 显示付款方式选择
     */
    private void showPayModePopup() {

        View view = LayoutInflater.from(this).inflate(R.layout.layout_choose_paymode, null);

        //取消按钮
        TextView tvChooseCancel = (TextView) view.findViewById(R.id.tv_choose_cancel);
        // 余额
        TextView tvChooseBalPay = (TextView) view.findViewById(R.id.tv_choose_balpay);
        // 微信
        TextView tvChooseWxPay = (TextView) view.findViewById(R.id.tv_choose_wxpay);
        //支付宝
        TextView tvChooseAliPay = (TextView) view.findViewById(R.id.tv_choose_alipay);

        // Shows the balance fetched by loadWallet, for example "余额支付(¥12.5)".
        tvChooseBalPay.setText("余额支付(¥" + balance + ")");
        tvChooseBalPay.setOnClickListener(this);
        tvChooseBalPay.setTextColor(ContextCompat.getColor(context, R.color.color_6148B2));  //控制默认第一条选中颜色
        tvChooseWxPay.setOnClickListener(this);
        tvChooseAliPay.setOnClickListener(this);
        tvChooseCancel.setOnClickListener(this);

        payModePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup kept is the one from createDimPopup, which carries the dismiss listener that
        // restores window alpha.
        payModePopup = createDimPopup(view);
    }
    private void showRechargePopup(View parent) {
        View viewRecharge = LayoutInflater.from(this).inflate(R.layout.recharge_layout, null);
        // 按钮
        final Button btnRecharge = (Button) viewRecharge.findViewById(R.id.btn_recharge);
        // 选择支付方式
        payModeText = (TextView) viewRecharge.findViewById(R.id.tv_choose_paymode);
        // 追加金额
        TextView tv_order_addmoney = (TextView) viewRecharge.findViewById(R.id.tv_order_addmoney);
        // 订单总金额
        TextView tv_order_allmoney = (TextView) viewRecharge.findViewById(R.id.tv_order_allmoney);
        // Example: addAmount "3" gives orderAmount 8, which is shown as the total next to the
        // extra amount.
        orderAmount = Integer.parseInt(addAmount) + 5;  // 订单金额加五块
        tv_order_allmoney.setText("¥" + FormatUtils.formatPrice(orderAmount + ""));
        tv_order_addmoney.setText("豪赏 ¥" + FormatUtils.formatPrice(addAmount));
        payModeText.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        // Dims the window to 0.7 while the recharge popup is open.
        rechargePopup = createDimPopup(viewRecharge);
        setWindowAlpha(0.7f);
        rechargePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取用户的余额
     */
    private void loadWallet() {
        WalleDetailLoader walleDetailLoader = new WalleDetailLoader();
        walleDetailLoader.getWalleDetail(new DataCallback<ApiResponse<WalletInfo>>() {
            @Override
            public void onResult(ApiResponse<WalletInfo> result) {
                // Nothing further happens unless the response has data and a non-empty account
                // balance.
                if (result.isSuccessWithData()) {
                    String money = result.getData().getAccountMoney();
                    if (!TextUtils.isEmpty(money)) {
                        balance = Double.valueOf(money);
                        showPayModePopup(); // 支付方式弹窗
                        if (sendPending){  //立即发单
                          if (validateInput()) {
                              showRechargePopup(ivSendOk);
                          } else {
                              showToast("话题不能为空");
                          }
                        }
                    }
                }
            }
        });
    }


    /**
     * 创建全屏背景色的弹窗
     */
    private PopupWindow createDimPopup(View contentView) {
        // Each call makes a focusable, full-width popup. A non-null background together with
        // outside touch lets a tap outside or back dismiss it.
        dimPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dimPopup.setTouchable(true);
        dimPopup.setOutsideTouchable(true);
        dimPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        dimPopup.getContentView().setFocusableInTouchMode(true);
        dimPopup.getContentView().setFocusable(true);
        // On dismiss the alpha returns to 1 if the recharge popup is closed. If the pay-mode popup
        // closed while the recharge popup is still open, the alpha returns to its 0.7 dim. This
        // relies on rechargePopup having been created.
        dimPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                if (!rechargePopup.isShowing()) {
                    params.alpha = 1f;
                } else {
                    if (!payModePopup.isShowing() && rechargePopup.isShowing()) {
                        params.alpha = 0.7f;
                    }
                }
                getWindow().setAttributes(params);
            }
        });
        return dimPopup;
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    private void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha ranges from 0.0, fully transparent, to 1.0, fully opaque.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    // 在回调中执行本回调的代码，用于处理操作的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the share SDK can finish its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //这里是接收分享的回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ValueHolder<SHARE_MEDIA> holder) {
        // A share result for any platform opens the response list and ends this screen.
        if (holder.getValue() != null && holder.getValue() instanceof SHARE_MEDIA) {
            goToResponseActivity();
        }
    }
}
