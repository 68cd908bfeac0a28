/*
 * Runs the four-tab home screen: it swaps four fragments in one container and reacts to launch
 * intents, bus events and server checks. Each launch or new intent goes through handleIntent,
 * which either exits, runs a deep-link action, or asks ChatStatusHelper for the user's chat
 * status. checkStatusAndNavigate then picks a screen from that status and the caller's action
 * type. After the views are built a chain runs: first-time tip popups, then the version check,
 * then guide dialogs, then the promotion dialog. selectedTab and lastTab are shared by onClick,
 * the bus handlers and switchTab, and lastTab names the tab whose fragment the next switch hides.
 */
package com.elrivo.social.login.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.bean.ActiveInfo;
import com.elrivo.social.bean.CommentRequest;
import com.elrivo.social.bean.EventMessage;
import com.elrivo.social.bean.FriendStatus;
import com.elrivo.social.bean.GrabOrderRequest;
import com.elrivo.social.bean.GuideInfo;
import com.elrivo.social.bean.ChatCloseEvent;
import com.elrivo.social.bean.TabSwitchEvent;
import com.elrivo.social.bean.TipEvent;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.bean.OrderInfo;
import com.elrivo.social.bean.VersionInfo;
import com.elrivo.social.bean.ReportItem;
import com.elrivo.social.base.FiveBaseActivity;
import com.elrivo.social.config.AppConfig;
import com.elrivo.social.net.ApiClient;
import com.elrivo.social.net.ApiResponse;
import com.elrivo.social.net.ResponseCallback;
import com.elrivo.social.net.exception.ApiError;
import com.elrivo.social.five.activity.FiveNewActivity;
import com.elrivo.social.five.activity.OrderReponseActivity;
import com.elrivo.social.five.activity.OrderWaitActivity;
import com.elrivo.social.helper.ChatStatusHelper;
import com.elrivo.social.helper.WalletCallback;
import com.elrivo.social.im.ImMessage;
import com.elrivo.social.master.activity.TalkAboutActivity;
import com.elrivo.social.master.activity.UserHomePagerActivity;
import com.elrivo.social.master.fragment.MasterFragment;
import com.elrivo.social.my.activity.HelpActivity;
import com.elrivo.social.my.fragment.MyFragment;
import com.elrivo.social.now.fragment.NowadayFragment;
import com.elrivo.social.ui.activity.chatoverActivity.ChatoverActivity;
import com.elrivo.social.ui.activity.commentActivity.CommentActivity;
import com.elrivo.social.ui.activity.loginActivity.WriteInfoActivity;
import com.elrivo.social.ui.activity.mySettingActivity.BindPhoneActivity;
import com.elrivo.social.utils.ActivityCleaner;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.utils.BackPressHandler;
import com.elrivo.social.utils.DensityUtil;
import com.elrivo.social.utils.DialogManager;
import com.elrivo.social.utils.Logger;
import com.elrivo.social.utils.PopupFlags;
import com.elrivo.social.utils.ReportCache;
import com.elrivo.social.utils.ScreenUtils;
import com.elrivo.social.utils.TipFormatter;
import com.elrivo.social.utils.UpdatePrefs;
import com.elrivo.social.utils.AudioPlayer2;
import com.elrivo.social.view.ActiveView;
import com.elrivo.social.view.TipPopup;
import com.elrivo.social.view.VersionUpdateView;
import com.elrivo.social.wonderful.fragment.WonderfulFragment;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main home activity containing the bottom tab navigation over four fragments.
 */
public class MainActivity extends FiveBaseActivity implements View.OnClickListener {

    // Intent extras
    public static final String ORDER_EXTRA = "get_order";
    public static final String INIT_CHAT_EXTRA = "isInitChat";
    /**
     * A true value makes handleIntent finish the activity before it reads any other extra.
     */
    public static final String EXIT_EXTRA = "exit";

    // User state
    private String userId;
    /**
     * Read in initData for the first badge count and re-read from App in onResume, so it matches
     * App's current user after returning from other screens.
     */
    private UserInfo currentUser;
    private String pendingText;

    // UI views
    private RelativeLayout rootLayout;
    private LinearLayout leftLayout;
    private ImageView menuIv;
    private AlertDialog updateDialog;
    private VersionUpdateView versionUpdateView;

    // Chat status
    private ChatStatusHelper chatStatusHelper;
    /**
     * Holds the order from a non-OK grab reply so that the OK button of showOrderDialog can still
     * open that order's waiting screen.
     */
    private OrderInfo pendingOrder;

    // Fragments for each tab
    private List<Fragment> fragments;

    // Current selected tab index
    private int selectedTab = 1;
    /**
     * Index into fragments and tabViews of the tab now shown. It starts at 1 because initFragments
     * adds only the tab-1 fragment. selectedTab above may also be -1, set by the menu button; that
     * makes onClick skip switchTab and gives checkStatusAndNavigate action type 2.
     */
    private int lastTab = 1;

    // True only while handleIntent starts a status check.
    private boolean intentStatusCheck = false;

    // Active dialog
    private AlertDialog activeDialog;
    /**
     * Set from a successful active-info reply; onClick adds the user id and ticket to it before
     * opening it.
     */
    private String activeUrl;

    private TextView movieTab;
    private TextView tvTab;
    private TextView varietyTab;
    private TextView cartoonTab;
    /**
     * Filled in initView in the order movie, tv, variety, cartoon, so a list position equals the
     * tab index 0 to 3 and matches fragments and tabIcons.
     */
    private List<TextView> tabViews;

    // Nav tab fragments
    private NowadayFragment nowadayFragment;
    private WonderfulFragment wonderfulFragment;
    private MasterFragment masterFragment;
    private MyFragment myFragment;
    private TextView tvTipDot;

    // Active tab drawable resources
    private int[] tabIcons = {R.mipmap.now_active, R.mipmap.splendid_active,
            R.mipmap.expert_active, R.mipmap.me_active};

    private View emptyView;
    private TipPopup listenTipPopup;
    private TipPopup chatTipPopup;
    private TipPopup waitTipPopup;

    private boolean initChat = true;
    /**
     * Read from ORDER_EXTRA with a default of -1; only the value 0 gets its own branch in
     * handleIntent.
     */
    private int orderIndex = -1;

    /**
     * Deep link parsed from the intent's "uri" string extra; handleUriAction and grabOrder read
     * its query parameters.
     */
    private Uri pendingUri;

    // Deep-link type values
    private String uriType = "";
    // Whether the version update dialog has to be shown
    private boolean forceUpdateRequired;
    /**
     * True only for update type "2". The update view receives it, and the dialog's update callback
     * keeps the dialog open while it is set. forceUpdateRequired decides whether the dialog is
     * shown at all, which happens for types "1" and "2".
     */
    private boolean forceUpdate;
    // One-time show flags
    private boolean activeDialogShown = false;
    /**
     * These three flags limit the active, info and plan dialogs to one showing per activity
     * instance; no shown code resets them.
     */
    private boolean infoDialogShown = false;
    private boolean helpDialogShown = false;

    @Override
    protected void onResume() {
        super.onResume();
        currentUser = App.getInstance().getUserInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Runs exit, deep-link and order handling again for an intent delivered to the running
            // instance.
            handleIntent(intent);
        }
    }

    /**
     * Setup version update dialog
     */
    private void setupUpdateDialog() {
        // The dialog is built once from initView and reused; checkUpdate only changes the view's
        // force flag and text before showing it.
        versionUpdateView = new VersionUpdateView(MainActivity.this);
        versionUpdateView.setOnClickVersionUpdateListener(new VersionUpdateView.VersionUpdateListener() {
            @Override
            public void onClose() {
                dismissUpdateDialog();
            }

            @Override
            public void onUpdate() {
                UpdatePrefs.startUpdate();
                // A forced update stays up: the upgrade is the only way on.
                if (!forceUpdate) {
                    dismissUpdateDialog();
                }
            }
        });
        AlertDialog.Builder updateBuilder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialog);
        updateBuilder.setView(versionUpdateView);
        // Not cancelable, so back or an outside tap cannot close it; only the view's close
        // callback, and the update callback of an optional update, dismiss it.
        updateBuilder.setCancelable(false);
        updateDialog = updateBuilder.create();
    }

    private void dismissUpdateDialog() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    /**
     * Parse intent to handle deep links and navigation commands.
     */
    private void handleIntent(Intent intent) {
        // Both fields are overwritten for every intent. A missing ORDER_EXTRA gives -1, which
        // falls through to the status-check branch below unless a "uri" extra is present.
        orderIndex = intent.getIntExtra(ORDER_EXTRA, -1);
        initChat = intent.getBooleanExtra(INIT_CHAT_EXTRA, true);
        // finish() is followed by a return, so no uri, order or status branch runs for this
        // intent.
        if (intent.getBooleanExtra(EXIT_EXTRA, false)) {
            finish();
            return;
        }
        if (intent.getStringExtra("uri") != null) {
            // A "uri" extra takes priority over the order index, and its "type" query parameter
            // selects the action in handleUriAction.
            pendingUri = Uri.parse(intent.getStringExtra("uri"));
            uriType = pendingUri.getQueryParameter("type");
            handleUriAction();
        } else if (orderIndex == 0) {
            // Index 0 acts as a tap on the first tab, so the status check runs with action type 1,
            // and only if checkClick allows it.
            initChat = true;
            onClick(movieTab);
        } else {
            // checkStatusAndNavigate uses action type 0 here, which can only open an ongoing
            // chat.
            intentStatusCheck = true;
            checkStatusAndNavigate();
            // checkStatusAndNavigate fixes its action type before it starts the request, so
            // clearing the flag right after does not change what the reply callback does.
            intentStatusCheck = false;
        }
    }

    /**
     * Handle URI-based deep link commands.
     */
    private void handleUriAction() {
        // The types map as follows: "1" grabs the order, "0" does nothing, "2" opens the accepting
        // user's home page, and "3" opens the comment screen for the order. Any other value is
        // ignored.
        switch (uriType) {
            case "1":
                grabOrder();
                break;
            case "0":
                break;
            case "2":
                String acceptUser = pendingUri.getQueryParameter("acceptUser");
                // The home page receives a JSON string such as {"userid":"42"}, built from the
                // acceptUser parameter.
                JsonObject params = new JsonObject();
                params.addProperty("userid", acceptUser);
                ActivityNavigator.start(MainActivity.this, UserHomePagerActivity.class, params.toString());
                break;
            case "3":
                String orderNo = pendingUri.getQueryParameter("orderNo");
                Intent commentIntent = new Intent(context, CommentActivity.class);
                commentIntent.putExtra("orderNum", orderNo);
                startActivity(commentIntent);
                break;
        }
    }

    /**
     * Grab an order and navigate to the order waiting screen.
     */
    private void grabOrder() {
        // Sends the deep link's orderNo as a grab request and shows a loading indicator from
        // onStart to onFinish. An OK reply opens the waiting screen for that order number; any
        // other reply goes to onGrabResult.
        final String orderNo = pendingUri.getQueryParameter("orderNo");
        GrabOrderRequest request = new GrabOrderRequest(orderNo);
        ApiClient.getInstance().grabOrder(request, new ResponseCallback<ApiResponse<OrderInfo>>() {
            @Override
            protected void onFinish() {
                hideLoading();
            }

            @Override
            protected void onStart() {
                showLoading("正在抢单中···");
            }

            @Override
            protected void onResponse(ApiResponse<OrderInfo> result) {
                if (result.isOk()) {
                    openOrderWait(orderNo);
                } else {
                    onGrabResult(result);
                }
            }

            @Override
            public void onError(ApiError error) {

            }
        });
    }

    /**
     * Shared by a successful grab and by the OK button of the grab-failure dialog.
     */
    private void openOrderWait(String orderNo) {
        Intent orderWaitIntent = new Intent();
        orderWaitIntent.setClass(context, OrderWaitActivity.class);
        orderWaitIntent.putExtra("orderNo", orderNo);
        startActivity(orderWaitIntent);
    }

    /**
     * Handle order grab result.
     */
    private void onGrabResult(ApiResponse<OrderInfo> result) {
        // Keeps the reply's order so that the dialog's OK button can open its waiting screen; the
        // reply message becomes the dialog text.
        pendingOrder = result.getData();
        showOrderDialog(result.getMessage());
    }

    /**
     * Handle tab switch event posted from elsewhere in the app.
     */
    @Subscribe
    public void onEventMainThread(TabSwitchEvent event) {
        // Switches tabs on a bus request without calling switchTab. It sets selectedTab, hides the
        // old fragment, adds the target on first use, restyles both tab views and commits with
        // state loss allowed. Unlike switchTab, it leaves AppConfig.currentTab, the light or dark
        // screen mode and the fragment bus posts alone, and it greys the old tab with
        // color_999999. An index equal to lastTab changes only selectedTab. The index must lie in
        // 0 to 3 to fit fragments and tabViews.
        int targetTab = event.getIndex();
        selectedTab = targetTab;
        if (targetTab != lastTab) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(fragments.get(lastTab));
            if (!fragments.get(event.getIndex()).isAdded()) {
                ft.add(R.id.content, fragments.get(event.getIndex()));
            }
            tabViews.get(lastTab).setSelected(false);
            tabViews.get(lastTab).setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            switch (lastTab) {
                case 0:
                    tabViews.get(lastTab).setCompoundDrawablesWithIntrinsicBounds(null,
                            ContextCompat.getDrawable(this, R.mipmap.now_gary), null, null);
                    break;
                case 1:
                    tabViews.get(lastTab).setCompoundDrawablesWithIntrinsicBounds(null,
                            ContextCompat.getDrawable(this, R.mipmap.splendid_gary), null, null);
                    break;
                case 2:
                    tabViews.get(lastTab).setCompoundDrawablesWithIntrinsicBounds(null,
                            ContextCompat.getDrawable(this, R.mipmap.expert_gary), null, null);
                    break;
                case 3:
                    tabViews.get(lastTab).setCompoundDrawablesWithIntrinsicBounds(null,
                            ContextCompat.getDrawable(this, R.mipmap.me_gary), null, null);
                    break;
            }
            tabViews.get(targetTab).setTextColor(ContextCompat.getColor(this, R.color.color_6148b2));
            tabViews.get(targetTab).setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, tabIcons[targetTab]), null, null);
            tabViews.get(targetTab).setSelected(true);
            lastTab = targetTab;
            ft.show(fragments.get(targetTab)).commitAllowingStateLoss();
        }
    }

    @Override
    public void initView() {
        initFragments();
        rootLayout = (RelativeLayout) findViewById(R.id.activity_main);
        leftLayout = (LinearLayout) findViewById(R.id.left_layout);
        movieTab = (TextView) findViewById(R.id.movie);
        tvTab = (TextView) findViewById(R.id.tv);
        varietyTab = (TextView) findViewById(R.id.variety);
        cartoonTab = (TextView) findViewById(R.id.cartoon);
        tvTipDot = (TextView) findViewById(R.id.tv_tip_dot);
        movieTab.setOnClickListener(this);
        tvTab.setOnClickListener(this);
        varietyTab.setOnClickListener(this);
        cartoonTab.setOnClickListener(this);
        // tvTab starts selected because tab 1 is the initial lastTab and its fragment is the only
        // one added by initFragments.
        tvTab.setSelected(true);
        tabViews = new ArrayList<>();
        tabViews.add(movieTab);
        tabViews.add(tvTab);
        tabViews.add(varietyTab);
        tabViews.add(cartoonTab);
        menuIv = (ImageView) findViewById(R.id.menu_iv);
        menuIv.setOnClickListener(this);
        setupUpdateDialog();
        initTipPopups();
        AudioPlayer2.init(context);
        ScreenUtils.setLightMode(this);
        showTipsDelayed();
        // While any first-time tip is still pending, the version check is not started here; the
        // wait tip's dismiss listener calls checkUpdate instead.
        if (PopupFlags.shouldShowListenTip() || PopupFlags.shouldShowChatTip() || PopupFlags.shouldShowWaitTip()) {
            return;
        }
        checkUpdate();
    }

    @Override
    public void initData() {
        // onClick and checkStatusAndNavigate both use this helper, so they depend on initData
        // having run.
        chatStatusHelper = new ChatStatusHelper();
        userId = App.getInstance().getUserId();
        currentUser = App.getInstance().getUserInfo();
        // Shows the badge from the stored user's tip event; updateCount hides the dot when that
        // event is null.
        updateCount(currentUser.getTipEvent());
        // The launch intent is handled only after the helper exists, because its status branch
        // calls the helper.
        handleIntent(getIntent());
        reportUserData();
    }

    /**
     * Makes three independent requests and caches each successful list in ReportCache under
     * "report_data_file". The keys are user data, order chat data (request "1") and order listener
     * data (request "2"). On failure or error nothing is saved.
     */
    private void reportUserData() {
        ApiClient.getInstance().getUserReportData(new ResponseCallback<ApiResponse<List<ReportItem>>>() {
            @Override
            protected void onFinish() {
            }

            @Override
            protected void onStart() {
            }

            @Override
            protected void onResponse(ApiResponse<List<ReportItem>> result) {
                if (result.isSuccess()) {
                    ReportCache.save("report_data_file", "report_user_data", result.getData());
                }
            }

            @Override
            public void onError(ApiError error) {

            }
        });
        ApiClient.getInstance().getOrderReportData(new CommentRequest("1"), new ResponseCallback<ApiResponse<List<ReportItem>>>() {
            @Override
            protected void onFinish() {
            }

            @Override
            protected void onStart() {
            }

            @Override
            protected void onResponse(ApiResponse<List<ReportItem>> result) {
                if (result.isSuccess()) {
                    ReportCache.save("report_data_file", "report_order_chat_data", result.getData());
                }
            }

            @Override
            public void onError(ApiError error) {

            }
        });
        ApiClient.getInstance().getOrderReportData(new CommentRequest("2"), new ResponseCallback<ApiResponse<List<ReportItem>>>() {
            @Override
            protected void onFinish() {
            }

            @Override
            protected void onStart() {
            }

            @Override
            protected void onResponse(ApiResponse<List<ReportItem>> result) {
                if (result.isSuccess()) {
                    ReportCache.save("report_data_file", "report_order_listener_data", result.getData());
                }
            }

            @Override
            public void onError(ApiError error) {

            }
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * Fetch active info from server and show dialog if needed.
     */
    private void fetchActiveInfo() {
        // Called from the guide dialogs' close buttons and from the guide check's non-dialog
        // results. Only a successful reply with status "1" stores the URL and asks for the dialog,
        // and showActiveDialog still shows it at most once per instance.
        ApiClient.getInstance().getActiveInfo(new ResponseCallback<ApiResponse<ActiveInfo>>() {
            @Override
            protected void onFinish() {
            }

            @Override
            protected void onStart() {
            }

            @Override
            protected void onResponse(ApiResponse<ActiveInfo> result) {
                if (result.isSuccess()) {
                    ActiveInfo activeInfo = result.getData();
                    if (activeInfo.getStatus().equals("1")) {
                        activeUrl = activeInfo.getUrl();
                        showActiveDialog();
                    }
                }
            }

            @Override
            public void onError(ApiError error) {

            }
        });
    }


    private void showActiveDialog() {
        if (!activeDialogShown) {
            activeDialogShown = true;
            // The activity is passed as the click listener. onClick's iv_close and
            // open_active_layout cases are the ones that dismiss this dialog.
            ActiveView activeView = new ActiveView(MainActivity.this);
            activeView.setOnClickListener(this);
            AlertDialog.Builder activeBuilder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialog);
            activeBuilder.setView(activeView);
            activeBuilder.setCancelable(false);
            activeDialog = activeBuilder.create();
            activeDialog.show();
            // The size is set after show(), once the dialog's window exists: 272 dp converted to
            // pixels wide, with the height wrapping its content.
            activeDialog.getWindow().setLayout(DensityUtil.dp2px(272.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Check for app version updates.
     */
    private void checkUpdate() {
        // The types map as follows: "0" means no dialog, "1" an optional dialog, "2" a forced
        // dialog, and any other value behaves like "0". With no version info, or when no dialog is
        // needed, the guide check runs next. When the dialog is shown, the guide check is not
        // started from here.
        forceUpdate = false;
        VersionInfo versionInfo = App.getInstance().getVersionInfo();
        if (versionInfo == null) {
            checkGuide();
            return;
        }
        forceUpdateRequired = false;
        switch (versionInfo.getUpdateType()) {
            case "0":
                forceUpdateRequired = false;
                break;
            case "1":
                forceUpdateRequired = true;
                break;
            case "2":
                forceUpdateRequired = true;
                forceUpdate = true;
                break;
        }
        versionUpdateView.setForceUpdate(forceUpdate);
        versionUpdateView.setContent(versionInfo.getContent());
        if (forceUpdateRequired) {
            showUpdateDialog();
        } else {
            checkGuide();
        }
    }

    /**
     * Check guide info from server.
     */
    private void checkGuide() {
        // A guide type of "1" with contact status "1" shows the plan dialog, and guide type "1"
        // with any other contact status shows the info dialog. Any other guide type, or an
        // unsuccessful reply, goes straight to fetchActiveInfo. In both dialogs only the close
        // button continues to the promotion dialog; the go button opens its own screen instead.
        ApiClient.getInstance().getGuideInfo(new ResponseCallback<ApiResponse<GuideInfo>>() {
            @Override
            protected void onFinish() {
            }

            @Override
            protected void onStart() {
            }

            @Override
            protected void onResponse(ApiResponse<GuideInfo> result) {
                if (result.isSuccess()) {
                    String guideType = result.getData().getGuideType();
                    String contactStatus = result.getData().getContactStatus();
                    if (guideType.equals("1")) {
                        if (contactStatus.equals("1")) {
                            if (!helpDialogShown) {
                                helpDialogShown = true;
                                DialogManager.getInstance().showPlanDialog(context, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()) {
                                            case R.id.dialog_close:
                                                fetchActiveInfo();
                                                break;
                                            case R.id.dialog_go:
                                                HelpActivity.start(context, "https://m.app.example/plan/indexApp.html");
                                                break;
                                        }
                                    }
                                });
                            }
                        } else {
                            if (!infoDialogShown) {
                                infoDialogShown = true;
                                DialogManager.getInstance().showInfoDialog(context, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()) {
                                            case R.id.dialog_close:
                                                fetchActiveInfo();
                                                break;
                                            case R.id.dialog_go:
                                                if (App.getInstance().isPhoneBound()) {
                                                    // Users with a bound phone go to the info form;
                                                    // others are sent to phone binding first.
                                                    WriteInfoActivity.start(context, 9);
                                                } else {
                                                    BindPhoneActivity.start(context, 9);
                                                }
                                                break;
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        fetchActiveInfo();
                    }
                } else {
                    fetchActiveInfo();
                }
            }

            @Override
            public void onError(ApiError error) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Initialize fragments for each tab
     */
    private void initFragments() {
        nowadayFragment = new NowadayFragment();
        wonderfulFragment = new WonderfulFragment();
        masterFragment = new MasterFragment();
        myFragment = new MyFragment();
        fragments = new ArrayList<>();
        fragments.add(nowadayFragment);
        fragments.add(wonderfulFragment);
        fragments.add(masterFragment);
        fragments.add(myFragment);
        // Only the tab-1 fragment is added at start, matching the initial lastTab; each other
        // fragment is added by the first switch to it.
        getSupportFragmentManager().beginTransaction().add(R.id.content, wonderfulFragment).show(wonderfulFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_iv:
                // The menu button runs the status check with selectedTab -1, which becomes action
                // type 2. Returning early keeps the switchTab call at the bottom from running.
                if (chatStatusHelper.checkClick(this, 3)) {
                    selectedTab = -1;
                    checkStatusAndNavigate();
                    return;
                }
                return;
            case R.id.movie:
                selectedTab = 0;
                // The first tab is never switched to directly. The status check decides, and only
                // when checkClick allows it; a reply with no action then calls switchTab with
                // selectedTab.
                if (chatStatusHelper.checkClick(this, 1)) {
                    checkStatusAndNavigate();
                }
                return;
            case R.id.tv:
                selectedTab = 1;
                break;
            case R.id.variety:
                selectedTab = 2;
                break;
            case R.id.cartoon:
                selectedTab = 3;
                break;
            // The dialog cases leave selectedTab unchanged, so the switchTab below runs with
            // whatever it holds. When that equals lastTab, only AppConfig.currentTab and the
            // screen mode are reset. After a menu tap it holds -1 and the switch is skipped.
            case R.id.iv_close:
                dismissActiveDialog();
                break;
            case R.id.open_active_layout:
                if (App.getInstance().isPhoneBound()) {
                    if (!TextUtils.isEmpty(activeUrl)) {
                        // Adds the user id and ticket as extra query parameters. The added text
                        // begins with "&", so the stored URL is assumed to already contain a query
                        // part.
                        activeUrl = activeUrl + "&uid=" + App.getInstance().getUserId() + "&ticket=" + App.getInstance().getTicket();
                        HelpActivity.start(this, activeUrl);
                    }
                    dismissActiveDialog();
                } else {
                    // Without a bound phone the user is sent to bind one, and the dialog stays
                    // open.
                    BindPhoneActivity.start(context, 9);
                }
                break;
        }
        if (selectedTab != -1) {
            switchTab(selectedTab);
        }
    }

    private void dismissActiveDialog() {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
    }

    private void showUpdateDialog() {
        if (updateDialog != null && !updateDialog.isShowing()) {
            updateDialog.show();
            updateDialog.getWindow().setLayout(DensityUtil.dp2px(272.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void showOrderDialog(String message) {
        // Builds a new default-themed dialog on each call, with the given text and one OK button.
        // The dialog is not stored, so only the user closes it.
        AlertDialog.Builder orderBuilder = new AlertDialog.Builder(this);
        orderBuilder.setMessage(message);
        orderBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // pendingOrder is set only by onGrabResult. When this dialog comes from
                // checkStatusAndNavigate, pendingOrder is cleared first, so OK does nothing.
                if (pendingOrder != null && !TextUtils.isEmpty(pendingOrder.getOrderNo())) {
                    openOrderWait(pendingOrder.getOrderNo());
                }
            }
        });
        orderBuilder.create().show();
    }

    /**
     * Switch to the specified tab.
     */
    private void switchTab(int tabIndex) {
        // Records the tab in AppConfig.currentTab and sets the screen mode on every call, even
        // when tabIndex equals lastTab. The restyling and fragment swap below run only when the
        // tab actually changes.
        AppConfig.currentTab = tabIndex;
        // Dark mode is chosen from tabIndex; only tab 2 uses it.
        if (tabIndex == 2) {
            ScreenUtils.setDarkMode(this);
        } else {
            ScreenUtils.setLightMode(this);
        }
        // Example with lastTab 1 and tabIndex 3: tab 1 gets the splendid grey icon and
        // color_c1b5cd, and tab 3 gets me_active. An EventMessage carrying myFragment is posted,
        // the tab-1 fragment is hidden, and myFragment is added on its first visit or shown
        // otherwise. lastTab becomes 3.
        if (tabIndex != lastTab) {
            tabViews.get(lastTab).setSelected(false);
            tabViews.get(lastTab).setTextColor(ContextCompat.getColor(context, R.color.color_c1b5cd));
            Drawable grayIcon = null;
            Drawable activeIcon = null;
            switch (lastTab) {
                case 0:
                    grayIcon = ContextCompat.getDrawable(context, R.mipmap.now_gary);
                    break;
                case 1:
                    grayIcon = ContextCompat.getDrawable(context, R.mipmap.splendid_gary);
                    break;
                case 2:
                    grayIcon = ContextCompat.getDrawable(context, R.mipmap.expert_gary);
                    break;
                case 3:
                    grayIcon = ContextCompat.getDrawable(context, R.mipmap.me_gary);
                    break;
            }
            switch (tabIndex) {
                case 0:
                    activeIcon = ContextCompat.getDrawable(context, R.mipmap.now_active);
                    break;
                case 1:
                    activeIcon = ContextCompat.getDrawable(context, R.mipmap.splendid_active);
                    // Tabs 1 to 3 post their fragment on the bus when selected; tab 0 posts
                    // nothing.
                    EventBus.getDefault().post(new EventMessage<>(wonderfulFragment));
                    break;
                case 2:
                    activeIcon = ContextCompat.getDrawable(context, R.mipmap.expert_active);
                    EventBus.getDefault().post(new EventMessage<>(masterFragment));
                    break;
                case 3:
                    activeIcon = ContextCompat.getDrawable(context, R.mipmap.me_active);
                    EventBus.getDefault().post(new EventMessage<>(myFragment));
                    break;
            }
            tabViews.get(lastTab).setCompoundDrawablesWithIntrinsicBounds(null, grayIcon, null, null);
            tabViews.get(tabIndex).setTextColor(ContextCompat.getColor(context, R.color.color_6148b2));
            tabViews.get(tabIndex).setCompoundDrawablesWithIntrinsicBounds(null, activeIcon, null, null);
            tabViews.get(tabIndex).setSelected(true);
            if (fragments != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (fragments.get(tabIndex) != null) {
                    if (fragments.get(tabIndex).isAdded()) {
                        // Fragments stay in the container once added. Switching only hides and
                        // shows them, so their views are not rebuilt.
                        ft.hide(fragments.get(lastTab)).show(fragments.get(tabIndex)).commitAllowingStateLoss();
                    } else {
                        ft.hide(fragments.get(lastTab)).add(R.id.content, fragments.get(tabIndex)).commitAllowingStateLoss();
                    }
                }
                Logger.d("oldIndex==" + fragments.get(lastTab).isVisible());
                Logger.d("currentIndex==" + fragments.get(tabIndex).isVisible());
                lastTab = tabIndex;
            }
        }
    }

    /**
     * Returns -1 after a menu tap until another tab is chosen.
     */
    public int getSelectedTab() {
        return this.selectedTab;
    }

    /**
     * Check user's chat status and navigate to the appropriate page.
     */
    private void checkStatusAndNavigate() {
        // The action type is 0 for a check started by handleIntent, 1 after a tap on the first tab
        // (selectedTab 0), 2 after the menu button (selectedTab -1), and 0 otherwise. It is
        // computed once before the request, so later changes to selectedTab or the flag do not
        // affect the callback.
        final int actionType = intentStatusCheck ? 0 : (selectedTab == 0) ? 1 : (selectedTab == -1) ? 2 : 0;
        chatStatusHelper.checkUserStatus(new WalletCallback<ApiResponse<FriendStatus>>() {
            @Override
            public void onResult(ApiResponse<FriendStatus> result) {
                if (result.isSuccess()) {
                    FriendStatus status = result.getData();
                    // An IM status of "0" starts a connect when the IM client is disconnected, or
                    // tells the helper the connection is up when it is connected. Other connection
                    // states are left alone.
                    if (status.getImStatus().equals("0") && RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
                        App.getInstance().connectIm();
                    } else if (status.getImStatus().equals("0") && RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                        chatStatusHelper.onImConnected();
                    }
                    // Routing by action and type: "5" opens the chat for types 0 and 2, "6" the
                    // chat-over screen for 1 and 2, "3" the talk screen for 1, "2" the waiting
                    // screen for 1, and "1" the order-response screen for 2. Any other non-empty
                    // text is shown as a dialog for type 2. Combinations not listed do nothing.
                    String navigateAction = chatStatusHelper.getAction(actionType, status.getStatus());
                    // An empty action falls back the same way as an unsuccessful reply: type 2
                    // opens the new-order screen, type 1 switches to the tapped tab, and type 0
                    // does nothing.
                    if (TextUtils.isEmpty(navigateAction)) {
                        if (actionType == 2) {
                            openFiveNew();
                        } else if (actionType == 1) {
                            switchTab(selectedTab);
                        }
                        return;
                    }
                    switch (navigateAction) {
                        case "5":
                            if (actionType != 1) {
                                openChat(status);
                                return;
                            }
                            return;
                        case "6":
                            if (actionType == 1 || actionType == 2) {
                                openChatOver(status);
                                return;
                            }
                            return;
                        case "3":
                            if (actionType == 1) {
                                openTalkAbout(status);
                                return;
                            }
                            return;
                        case "2":
                            if (actionType == 1) {
                                openWaitingOrder(status);
                                return;
                            }
                            return;
                        case "1":
                            if (actionType == 2) {
                                openOrderResponse(status);
                                return;
                            }
                            return;
                        default:
                            if (actionType == 2) {
                                pendingOrder = null;
                                showOrderDialog(navigateAction);
                                return;
                            }
                            return;
                    }
                }
                if (actionType == 2) {
                    openFiveNew();
                } else if (actionType == 1) {
                    switchTab(selectedTab);
                }
            }
        });
    }

    /**
     * Navigate to order reply activity
     */
    private void openOrderResponse(FriendStatus status) {
        // Passes the status's order number under "orderNum", together with a fixed "isShare"
        // extra.
        Intent orderIntent = new Intent(context, OrderReponseActivity.class);
        orderIntent.putExtra("orderNum", status.getOrderNo());
        orderIntent.putExtra("isShare", "200");
        context.startActivity(orderIntent);
        overridePendingTransition(R.anim.activity_open, R.anim.anim_exit);
    }

    /**
     * Navigate to FiveNew activity
     */
    private void openFiveNew() {
        // Reached for action type 2 when no specific action applies, and for close events of type
        // 1.
        Intent intent = new Intent(this, FiveNewActivity.class);
        context.startActivity(intent);
        overridePendingTransition(R.anim.activity_open, R.anim.anim_exit);
    }

    /**
     * Navigate to order waiting screen.
     */
    private void openWaitingOrder(FriendStatus status) {
        // Uses the same "orderNo" extra as openOrderWait, but the order number comes from the
        // status reply.
        Intent waitIntent = new Intent(context, OrderWaitActivity.class);
        waitIntent.putExtra("orderNo", status.getOrderNo());
        context.startActivity(waitIntent);
    }

    /**
     * Navigate to TalkAbout activity.
     */
    private void openTalkAbout(FriendStatus status) {
        // The whole status object is passed as the "UserStatusDataBean" extra, so FriendStatus
        // must be Serializable or Parcelable for this putExtra call.
        Intent talkIntent = new Intent(context, TalkAboutActivity.class);
        talkIntent.putExtra("UserStatusDataBean", status);
        context.startActivity(talkIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCleaner.get(this).release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are handed to BackPressHandler. The method returns false for every key,
        // back included.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            BackPressHandler.handle(this);
            return false;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK, which needs them to complete share and
        // third-party login flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Update the unread message count badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCount(TipEvent tipEvent) {
        // Called directly from initData and also as a main-thread bus subscriber. The tvTipDot
        // null check makes a call before the views are looked up do nothing. An empty formatted
        // count hides the dot; otherwise the dot shows and the text goes to myFragment.
        if (tvTipDot != null) {
            if (tipEvent == null) {
                tvTipDot.setVisibility(View.GONE);
            } else {
                String count = TipFormatter.format(tipEvent.getChatCount(), tipEvent.getOrderCount());
                if (TextUtils.isEmpty(count)) {
                    tvTipDot.setVisibility(View.GONE);
                } else {
                    tvTipDot.setVisibility(View.VISIBLE);
                    myFragment.setTipText(count);
                }
            }
        }
    }

    /**
     * Handle order notification events
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(EventMessage<ImMessage> event) {
        // EventBus matches subscribers by the raw EventMessage class. Posts with any payload, such
        // as the fragments sent by switchTab, therefore arrive here as well as in onOverEvent.
        if (event.getData() == null || !(event.getData() instanceof ImMessage)) return;
        ImMessage message = event.getData();
        // Only message type "12" updates the badge, and it uses the message content as the tip
        // text.
        if (message.getType().equals("12")) {
            tvTipDot.setVisibility(View.VISIBLE);
            myFragment.setTipText(message.getContent());
        }
    }

    /**
     * Handle chat/order over events - switch to the appropriate tab.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOverEvent(EventMessage<ChatCloseEvent> event) {
        if (event.getData() == null || !(event.getData() instanceof ChatCloseEvent)) return;
        ChatCloseEvent closeEvent = event.getData();
        // Close type 1 opens the new-order screen, and types 4 and 5 switch to tab 1. Types 3 and
        // 2 switch to tab 0 and set its saved page to 1 and 0 respectively. Other types are
        // ignored.
        switch (closeEvent.getType()) {
            case 1:
                openFiveNew();
                break;
            case 5:
                switchTab(1);
                break;
            case 4:
                switchTab(1);
                break;
            case 3:
                switchTab(0);
                nowadayFragment.setSavedPage(1);
                break;
            case 2:
                switchTab(0);
                nowadayFragment.setSavedPage(0);
                break;
        }
    }

    /**
     * Initialize tip popups for first-time user guidance.
     */
    private void initTipPopups() {
        // The three popups chain through their dismiss listeners. The listen tip leads to the chat
        // tip and the chat tip to the wait tip, each only if its flag is still set. Dismissing the
        // wait tip starts checkUpdate.
        listenTipPopup = new TipPopup(context, "点击这里可以收听和围观别人的小秘密", 2, false);
        listenTipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!listenTipPopup.isShowing() && chatTipPopup != null && PopupFlags.shouldShowChatTip()) {
                    showChatTip();
                }
            }
        });
        chatTipPopup = new TipPopup(context, "想要找个人聊聊天？点这里，随时随地一键有人陪", 1, false);
        chatTipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!chatTipPopup.isShowing() && waitTipPopup != null && PopupFlags.shouldShowWaitTip()) {
                    showWaitTip();
                }
            }
        });
        waitTipPopup = new TipPopup(context, "正在等待被抢的聊天订单和待约聊的朋友们都在这里", 0, false);
        waitTipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                checkUpdate();
            }
        });
    }

    private void showWaitTip() {
        // The y offset passed is the menu icon's screen y minus its height minus 5 dp. For
        // example, screen y 1800 px, height 120 px and 5 dp = 15 px give 1665. Clearing the flag
        // afterwards makes later checks skip this tip.
        int[] location = {0, 0};
        menuIv.getLocationOnScreen(location);
        waitTipPopup.show(leftLayout, DensityUtil.dp2px(10.0F), location[1] - menuIv.getHeight() - DensityUtil.dp2px(5.0F));
        PopupFlags.setShowWaitTip(false);
    }

    private void showChatTip() {
        int[] location = {0, 0};
        menuIv.getLocationOnScreen(location);
        // Same placement rule as the wait tip but with 20 dp, so screen y 1800 px, height 120 px
        // and 20 dp = 60 px give 1620.
        chatTipPopup.show(menuIv, DensityUtil.dp2px(5.0F), location[1] - menuIv.getHeight() - DensityUtil.dp2px(20.0F));
        PopupFlags.setShowChatTip(false);
    }

    private void showTipsDelayed() {
        // After one second, shows the first pending tip in the order listen, chat, wait, and does
        // nothing if the activity is finishing. The later tips follow through the dismiss chain.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PopupFlags.shouldShowListenTip() && listenTipPopup != null && !isFinishing()) {
                    listenTipPopup.show(rootLayout, DensityUtil.dp2px(15.0F), DensityUtil.dp2px(279.0F));
                    PopupFlags.setShowListenTip(false);
                } else if (!PopupFlags.shouldShowListenTip() && PopupFlags.shouldShowChatTip() && chatTipPopup != null && !isFinishing()) {
                    showChatTip();
                } else if (!PopupFlags.shouldShowListenTip() && !PopupFlags.shouldShowChatTip() && PopupFlags.shouldShowWaitTip() && waitTipPopup != null && !isFinishing()) {
                    showWaitTip();
                }
            }
        }, 1000L);
    }

    /**
     * Navigate to chat over screen.
     */
    private void openChatOver(FriendStatus status) {
        // Uses the application context. Integer.parseInt throws NumberFormatException if chatTime
        // is not a decimal integer.
        ChatoverActivity.start(App.getInstance().getAppContext(), status.getOrderType(), Integer.parseInt(status.getChatTime()), status.getOrderNo(), status.getChatStatus());
    }

    /**
     * Navigate to chat screen.
     */
    private void openChat(FriendStatus status) {
        // The peer is the other party: if the current user is the order's accept user, the sender
        // is the peer; otherwise the accept user is.
        String peerId = status.getAcceptUser().equals(App.getInstance().getUserId()) ? status.getSendUser() : status.getAcceptUser();
        // Order type, chat status and chat time arrive as strings and are parsed here; a
        // non-numeric value throws NumberFormatException.
        ActivityNavigator.openChat(App.getInstance().getAppContext(),
                Integer.valueOf(status.getOrderType()).intValue(),
                Integer.valueOf(status.getChatStatus()).intValue(),
                Integer.valueOf(status.getChatTime()).intValue(),
                peerId,
                status.getChatTitle(),
                status.getOrderNo());
    }
}
