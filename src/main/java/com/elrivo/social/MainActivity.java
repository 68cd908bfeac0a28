/*
 * Hosts the four-tab home screen and routes launch intents, tab taps and event-bus messages to
 * other screens, based on the user's order state on the server. initView creates the tip popups,
 * fragments and tab views. initData refreshes the badge, sends the launch intent through
 * handleIntent and starts the version check, which can lead on to the campaign dialog. Most routes
 * call loadUserStateAndRoute, which fetches a CallOrder and passes it to switchRouting, where a
 * type string ("1" or "2") and the user status pick a tab, screen or message. tabViews, fragments
 * and tabActiveIcons share one 0 to 3 index that switchTab and onEventMainThread keep in step with
 * currentIndex, while initChatFlag, pendingOrderType, uri and uriType carry launch state into the
 * asynchronous routing callback.
 */
package com.elrivo.social;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.im.OrderInfo;
import com.elrivo.social.model.ActivityInfo;
import com.elrivo.social.model.CallOrder;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.CodeMessage;
import com.elrivo.social.model.CountInfo;
import com.elrivo.social.model.NumberStats;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.ValueHolder;
import com.elrivo.social.model.VersionInfo;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.ui.activity.WaitActivity;
import com.elrivo.social.ui.activity.chatAboutActivity.ChatAboutActivity;
import com.elrivo.social.ui.activity.chatoverActivity.ChatoverActivity;
import com.elrivo.social.ui.activity.commentActivity.CommentActivity;
import com.elrivo.social.ui.activity.detailActivity.DetailActivity;
import com.elrivo.social.ui.activity.fiveActivity.FiveActivity;
import com.elrivo.social.ui.activity.loginActivity.WriteInfoActivity;
import com.elrivo.social.ui.activity.mySettingActivity.BindPhoneActivity;
import com.elrivo.social.ui.activity.responseActivity.ReponseActivity;
import com.elrivo.social.ui.fragment.MyFragment;
import com.elrivo.social.ui.fragment.nowfragment.NowFragment;
import com.elrivo.social.ui.fragment.superfragment.SuperFragment;
import com.elrivo.social.ui.fragment.wonderfulfragment.WonderfulFragment;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.DensityUtils;
import com.elrivo.social.utils.LogWriter;
import com.elrivo.social.utils.MarketUtils;
import com.elrivo.social.utils.PrefUtils;
import com.elrivo.social.utils.StringUtils;
import com.elrivo.social.view.ActiveView;
import com.elrivo.social.view.FirstAppPopup;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Acts as the click listener for the four tabs, the menu icon and the campaign dialog's views, so
 * one onClick method handles all of them by view id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView menuIcon;
    /**
     * Intent extra keys that handleIntent reads: an int order type (default -1), whether the next
     * routing pass only resumes chat (default true), and a flag that finishes this screen.
     */
    public static final String EXTRA_GET_ORDER = "get_order";
    public static final String EXTRA_IS_INIT_CHAT = "isInitChat";
    public static final String EXTRA_EXIT = "exit";

    /**
     * Holds the tabs in index order 0 to 3, matching fragments and tabActiveIcons. switchTab and
     * onEventMainThread look tabs up by that shared index.
     */
    private List<TextView> tabViews;
    private TextView nowTab;
    private TextView wonderfulTab;
    private TextView expertTab;
    private TextView myTab;
    /**
     * Badge dot that updateCount and onOrderEvent show or hide. updateCount returns early while
     * this is still unbound.
     */
    private TextView tipDot;

    /**
     * Set in initData and again on every resume. showCompleteProfileDialog only navigates when
     * this is non-null.
     */
    private ChatUserInfo userInfo;
    /**
     * selectedIndex is the tab last asked for and is -1 after a menu-icon tap. currentIndex is the
     * tab actually shown. Both start at 1, the wonderful tab that initFragments adds first.
     */
    private int selectedIndex = 1;
    private int currentIndex = 1;
    private boolean isLoading = false;
    /**
     * isFullScreen returns this flag. switchTab sets it to false only for index 2.
     */
    private boolean statusBarHidden = true;
    /**
     * Active tab icons by index, used by onEventMainThread. switchTab picks the same drawables
     * through its own switch.
     */
    private int[] tabActiveIcons = new int[]{
            R.mipmap.now_active,
            R.mipmap.splendid_active,
            R.mipmap.expert_active,
            R.mipmap.me_active
    };
    private NowFragment nowFragment;
    private WonderfulFragment wonderfulFragment;
    private SuperFragment superFragment;
    private MyFragment myFragment;

    /**
     * While true, the next switchRouting pass only resumes an ongoing chat and may open tab 0,
     * then clears the flag. handleIntent resets it from each intent. The routing callback clears
     * it after any response that reaches onSuccess.
     */
    private boolean initChatFlag = true;
    /**
     * Order type taken from the intent, -1 when absent. Value 0 makes handleIntent tap the now tab
     * and lets switchRouting open tab 0 once, after which the field is set back to -1.
     */
    private int pendingOrderType = -1;

    @Override
    protected void onResume() {
        // Takes a fresh copy of the user from App on each resume instead of keeping the one read
        // in initData.
        super.onResume();
        userInfo = App.getInstance().getUserDetail();
    }


    @Override
    public boolean isFullScreen() {
        return statusBarHidden;
    }



    @Override
    public View getTopView() {
        return null;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // An intent that reaches an existing instance has its extras routed the same way as the
        // launch intent in initData.
        super.onNewIntent(intent);
        if (intent != null) {
            handleIntent(intent);
        }
    }

    @Override
    public void initView() {
        // The tip popups are created before the views below are bound. They only reach rootLayout,
        // menuIcon and leftLayout from callbacks that run later.
        initPopupTips();
        // Only wonderfulFragment is added here, which matches the selection set on wonderfulTab a
        // few lines below.
        initFragments();
        rootLayout = (RelativeLayout) findViewById(R.id.activity_main);
        leftLayout = (LinearLayout) findViewById(R.id.left_layout);
        nowTab = (TextView) findViewById(R.id.movie);
        wonderfulTab = (TextView) findViewById(R.id.tv);
        expertTab = (TextView) findViewById(R.id.variety);
        myTab = (TextView) findViewById(R.id.cartoon);
        tipDot = (TextView) findViewById(R.id.tv_tip_dot);
        nowTab.setOnClickListener(this);
        wonderfulTab.setOnClickListener(this);
        expertTab.setOnClickListener(this);
        myTab.setOnClickListener(this);
        wonderfulTab.setSelected(true);
        // The insertion order must match fragments and tabActiveIcons: now is 0, wonderful 1,
        // expert 2 and my 3.
        tabViews = new ArrayList<>();
        tabViews.add(nowTab);
        tabViews.add(wonderfulTab);
        tabViews.add(expertTab);
        tabViews.add(myTab);
        menuIcon = (ImageView) findViewById(R.id.menu_iv);
        menuIcon.setOnClickListener(this);
    }

    /**
     * Reads this intent's extras on launch and on every new intent. With a "uri" extra, its "type"
     * parameter picks the action. Without one, order type 0 acts like a now-tab tap with chat
     * resume on, and anything else routes as type "2".
     */
    private void handleIntent(final Intent intent) {
        // Every intent overwrites both fields, so an intent without these extras puts them back to
        // -1 and true.
        pendingOrderType = intent.getIntExtra(EXTRA_GET_ORDER, -1);
        initChatFlag = intent.getBooleanExtra(EXTRA_IS_INIT_CHAT, true);
        boolean exit = intent.getBooleanExtra(EXTRA_EXIT, false);
        // finish() does not end this method, so it returns here: nothing below is routed for an
        // exit intent.
        if (exit) {
            this.finish();
            return;
        }
        // Example: a uri extra carrying type=3&orderNo=X opens the comment screen for order X. uri
        // and uriType stay in fields so grabLinkedOrder and switchRouting can read them after the
        // network call.
        if (intent.getStringExtra("uri") != null) {
            uri = Uri.parse(intent.getStringExtra("uri"));
            uriType = uri.getQueryParameter("type");
            handleDeepLink();
        } else {
            if (pendingOrderType == 0) {
                initChatFlag = true;
                onClick(nowTab);
            } else {
                loadUserStateAndRoute("2");
            }
        }
    }


    private void handleDeepLink() {
        // Type "1" turns chat resume off and routes by server state. Because uriType stays "1",
        // switchRouting may then call grabLinkedOrder. Type "2" opens a user's detail page, "3"
        // opens the comment page for an order, and "0" and any other value route nothing.
        switch (uriType) {
            case "1":
                initChatFlag = false;
                loadUserStateAndRoute("1");
                break;
            case "2":
                String acceptUser = uri.getQueryParameter("acceptUser");
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("userId", acceptUser);
                startActivity(intent);
                break;
            case "3":
                String orderNo = uri.getQueryParameter("orderNo");

                Intent orderIntent = new Intent(context, CommentActivity.class);
                orderIntent.putExtra("orderNum", orderNo);
                startActivity(orderIntent);

                break;
            case "0":
                break;
        }


    }

    /**
     * Claims the order named in the saved deep link. It needs uri from handleIntent, which is
     * always set when uriType is "1", the only case that calls this method. Only a successful
     * response opens the wait screen for that order. API errors are dropped, and a progress dialog
     * is shown while the request runs.
     */
    private void grabLinkedOrder() {
        final String orderNo = uri.getQueryParameter("orderNo");
        OrderNoRequest request = new OrderNoRequest(orderNo);
        ApiClient.getInstance().grabOrder(request, new BaseObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse data) {
                if (data.isSuccess()) {
                    Intent intent = new Intent();
                    intent.setClass(context, WaitActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                }

            }

            @Override
            public void onApiError(ExceptionHandler.ApiException error) {

            }

            @Override
            protected void showLoading() {
                showProgress("正在抢单中···");
            }

            @Override
            protected void hideLoading() {
                hideProgress();
            }
        });


    }


    /**
     * Switches tabs from the event bus, where the CountInfo count is the target index 0 to 3. It
     * records the index in selectedIndex. When the index differs from the shown tab, it hides the
     * current fragment, adds the target the first time, swaps tab colours and icons, and shows the
     * target in one transaction. Unlike switchTab, it leaves statusBarHidden alone and posts no
     * fragment event.
     */
    @Subscribe
    public void onEventMainThread(CountInfo countInfo) {
        int turnPosition;
        turnPosition = countInfo.getCount();
        selectedIndex = turnPosition;
        // An event for the tab already shown changes nothing, so repeated events have no effect.
        if (turnPosition != currentIndex) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(fragments.get(currentIndex));
            if (!fragments.get(countInfo.getCount()).isAdded()) {
                fragmentTransaction.add(R.id.content, fragments.get(countInfo.getCount()));
            }
            tabViews.get(currentIndex).setSelected(false);
            tabViews.get(currentIndex).setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            switch (currentIndex) {
                case 0:
                    tabViews.get(currentIndex).setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.now_gary), null, null);
                    break;
                case 1:
                    tabViews.get(currentIndex).setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.splendid_gary), null, null);
                    break;
                case 2:
                    tabViews.get(currentIndex).setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.expert_gary), null, null);
                    break;
                case 3:
                    tabViews.get(currentIndex).setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.me_gary), null, null);
                    break;
            }

            tabViews.get(turnPosition).setTextColor(ContextCompat.getColor(this, R.color.color_6148B2));
            tabViews.get(turnPosition).setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, tabActiveIcons[turnPosition]), null, null);

            tabViews.get(turnPosition).setSelected(true);
            currentIndex = turnPosition;
            // commitAllowingStateLoss lets the switch go through even after the activity's state
            // has been saved, but the change is then not kept in that saved state.
            fragmentTransaction.show(fragments.get(turnPosition)).commitAllowingStateLoss();
        }
    }

    /**
     * Fragments in tab index order. They are built in initFragments and are null before that,
     * which switchTab checks.
     */
    private List<Fragment> fragments;
    private RelativeLayout rootLayout;
    /**
     * Kept so dismissActivityDialog can close the campaign dialog. activeUrl is the campaign page
     * that the dialog opens.
     */
    private AlertDialog activeDialog;
    private String activeUrl;

    @Override
    public void initData() {
        // startChat compares myUserId with an order's auid to find the other party.
        myUserId = App.getInstance().getUid();
        userInfo = App.getInstance().getUserDetail();
        // Seeds the badge from the stored user's counts.
        updateCount(userInfo.toImPayload());
        // The launch intent goes through the same handler that onNewIntent uses.
        handleIntent(getIntent());
        // The campaign is only fetched from inside this check, and only when no update is needed.
        checkVersion();
    }


    /**
     * Fetches the current campaign and shows the dialog only when its activity field is "1". API
     * errors and other values show nothing.
     */
    private void loadActivityInfo() {
        ApiClient.getInstance().fetchCampaign(new BaseObserver<BaseResponse<ActivityInfo>>() {
            @Override
            protected void onSuccess(BaseResponse<ActivityInfo> data) {
                if (data.isSuccessWithData()) {
                    ActivityInfo info = data.getData();
                    if (info.getActivity().equals("1")) {
                        activeUrl = info.getUrl();
                        showActivityDialog();
                    }

                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException error) {

            }

            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }
        });
    }

    /**
     * The ActiveView sends its clicks to this activity's onClick, where iv_close and
     * open_active_layout are handled. The dialog is not cancelable, so it closes through
     * dismissActivityDialog.
     */
    private void showActivityDialog() {
        ActiveView activeView = new ActiveView(this);
        activeView.setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setView(activeView);
        builder.setCancelable(false);
        activeDialog = builder.create();
        activeDialog.show();
        // The size is set on the window after show(): 272 dp wide and as tall as its content.
        activeDialog.getWindow().setLayout(DensityUtils.dpToPx(272f), WRAP_CONTENT);
    }


    /**
     * 检查版本更新
     */
    private void checkVersion() {
        // needUpdate "0" means no update and moves on to the campaign, "1" shows a skippable
        // update dialog, and "2" shows a forced one. Other values, responses without data and API
        // errors end the chain with nothing shown.
        ApiClient.getInstance().fetchVersionInfo(new BaseObserver<BaseResponse<VersionInfo>>() {
            @Override
            protected void onSuccess(BaseResponse<VersionInfo> data) {
                if (data.isSuccessWithData()) {
                    VersionInfo version = data.getData();
                    String needUpdate = version.getNeedUpdate();
                    switch (needUpdate) {
                        case "0":
                            loadActivityInfo();
                            break;
                        case "1":
                            //提示用户有更新
                            showUpdateDialog(false, version.getMsg());
                            break;
                        case "2":
                            //强制更新
                            showUpdateDialog(true, version.getMsg());
                            break;
                    }
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException error) {

            }

            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    /**
     * Builds all four fragments in tab order but adds only the one at index 1. This matches the
     * starting selectedIndex, currentIndex and the selected wonderfulTab. The others are added on first
     * switch.
     */
    private void initFragments() {
        nowFragment = new NowFragment();
        wonderfulFragment = new WonderfulFragment();
        superFragment = new SuperFragment();
        myFragment = new MyFragment();
        fragments = new ArrayList<>();
        fragments.add(nowFragment);
        fragments.add(wonderfulFragment);
        fragments.add(superFragment);
        fragments.add(myFragment);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content, wonderfulFragment).show(wonderfulFragment)
                .commit();
    }

    /**
     * Tab clicks set selectedIndex, and the switch at the end applies it. The now tab leaves
     * selectedIndex as it was; tab 0 is reached through the routing callback. The menu icon sets
     * -1 so no tab switch happens.
     */
    @Override
    public void onClick(View v) {
        // Example: tapping the expert tab sets selectedIndex to 2, and the check at the end calls
        // switchTab(2). Tapping the menu icon sets -1, so only the profile check and routing run.
        switch (v.getId()) {
            case R.id.movie:
                // Routing type "1" reaches tab 0 through loadUserStateAndRoute or switchRouting
                // when the user has no active order or is idle.
                checkProfileAndRun("1");
                break;
            case R.id.tv:
                selectedIndex = 1;
                break;
            case R.id.variety:
                selectedIndex = 2;
                break;
            case R.id.cartoon:
                selectedIndex = 3;
                break;
            case R.id.menu_iv:
                selectedIndex = -1;
                checkProfileAndRun("2");
                break;
            // iv_close and open_active_layout are views inside the campaign dialog's ActiveView.
            case R.id.iv_close:
                dismissActivityDialog();
                break;
            case R.id.open_active_layout:
                // 跳转网页活动
                if (!App.getInstance().hasBoundPhone()) {
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    intent.putExtra("account_bind_type", 3);
                    startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(activeUrl)) {
                        // The uid and ticket are joined with "&", which assumes activeUrl already
                        // has a query string.
                        activeUrl += "&uid=" + App.getInstance().getUid() + "&ticket=" + App.getInstance().getTicket();
                        HelpActivity.start(this, activeUrl);
                    }
                    dismissActivityDialog();
                }
                break;
        }
        if (selectedIndex != -1) {
            switchTab(selectedIndex);
        }
    }

    /**
     * 关闭活动的Dialog
     */
    private void dismissActivityDialog() {
        // Does nothing when the dialog was never created or is already closed.
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
    }

    /**
     * When update is true the update is forced: the button label differs, there is no "later"
     * button, and the dialog stays up after the market opens. When update is false, a negative
     * button is added that only closes the dialog. Neither version can be cancelled with back.
     */
    private void showUpdateDialog(boolean update, String message) {
        String updateTips = "现在升级";
        if (update) {
            updateTips = "立即升级";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle("版本更新");
        builder.setPositiveButton(updateTips, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MarketUtils.openMarket();
            }
        });
        if (!update) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }

        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        if (update) {
            // This must come after show(), because getButton has no button before the dialog is
            // created. Replacing the button's view listener bypasses the dialog's own click
            // handling, which would dismiss it, so each press opens the market and the forced
            // dialog stays on screen.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MarketUtils.openMarket();
                }
            });
        }
        dialog.getWindow().setLayout(DensityUtils.dpToPx(272f), WRAP_CONTENT);
    }


    /**
     * A one-button notice that switchRouting uses when the current order state blocks the
     * requested action.
     */
    private void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }


    /**
     * Returns true when the profile is complete, even if ensureAvatarApproved blocks the route. Otherwise
     * the user is asked to finish the profile.
     */
    private boolean checkProfileAndRun(String type) {
        // Server routing needs both a bound phone and a complete profile.
        if (App.getInstance().hasBoundPhone() && App.getInstance().isUserInfoComplete()) {
            if (ensureAvatarApproved()) {
                loadUserStateAndRoute(type);
            }
            return true;
        } else {
            // 如果没完善跳转
            showCompleteProfileDialog(type);
            return false;
        }
    }


    /**
     * For type "1" the profile screen gets bind type 1, otherwise 3. A missing phone comes first
     * and opens the bind-phone screen with 1 instead. Nothing happens when userInfo is null.
     */
    private void showCompleteProfileDialog(final String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.go_regist));
        builder.setPositiveButton("去完善", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (userInfo != null) {
                    int bindType = 3;
                    if (type.equals("1")) {
                        bindType = 1;
                    }
                    if (!App.getInstance().hasBoundPhone()) {
                        BindPhoneActivity.start(context, 1);
                    } else if (!App.getInstance().isUserInfoComplete()) {
                        WriteInfoActivity.start(context, bindType);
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
    }


    /**
     * Index is shared by tabViews, fragments and the icons: 0 to 3 in tab order. Index 2 turns
     * statusBarHidden off, and isFullScreen returns that flag.
     */
    private void switchTab(int index) {
        // Example: switchTab(2) shows the status bar and switchTab(0) hides it. The bar is updated
        // even when index equals currentIndex.
        if (index == 2) {
            statusBarHidden = false;
        } else {
            statusBarHidden = true;
        }
        setStatusBarHidden(statusBarHidden);
        // When the index is the same, only the status bar changes, so tapping the current tab
        // again does not rebuild it.
        if (index != currentIndex) {
            tabViews.get(currentIndex).setSelected(false);
            tabViews.get(currentIndex).setTextColor(ContextCompat.getColor(context, R.color.gray));
            Drawable oldDrawable = null;
            Drawable newDrawable = null;
            switch (currentIndex) {
                case 0:
                    oldDrawable = ContextCompat.getDrawable(context, R.mipmap.now_gary);
                    break;
                case 1:
                    oldDrawable = ContextCompat.getDrawable(context, R.mipmap.splendid_gary);
                    break;
                case 2:
                    oldDrawable = ContextCompat.getDrawable(context, R.mipmap.expert_gary);
                    break;
                case 3:
                    oldDrawable = ContextCompat.getDrawable(context, R.mipmap.me_gary);
                    break;
            }
            switch (index) {
                case 0:
                    newDrawable = ContextCompat.getDrawable(context, R.mipmap.now_active);
                    break;
                case 1:

                    newDrawable = ContextCompat.getDrawable(context, R.mipmap.splendid_active);
                    // Tabs 1 to 3 each post their fragment wrapped in a ValueHolder on the bus
                    // when selected. Tab 0 posts nothing.
                    EventBus.getDefault().post(new ValueHolder<>(wonderfulFragment));

                    break;
                case 2:
                    newDrawable = ContextCompat.getDrawable(context, R.mipmap.expert_active);
                    EventBus.getDefault().post(new ValueHolder<>(superFragment));
                    break;
                case 3:
                    newDrawable = ContextCompat.getDrawable(context, R.mipmap.me_active);
                    EventBus.getDefault().post(new ValueHolder<>(myFragment));
                    break;
            }
            tabViews.get(currentIndex).setCompoundDrawablesWithIntrinsicBounds(null, oldDrawable, null, null);
            tabViews.get(index).setTextColor(ContextCompat.getColor(context, R.color.color_6148B2));
            tabViews.get(index).setCompoundDrawablesWithIntrinsicBounds(null, newDrawable, null, null);
            tabViews.get(index).setSelected(true);
            // currentIndex moves forward only inside this block, after the transaction that hides
            // the old fragment and shows or adds the new one is committed.
            if (fragments != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if ((fragments.get(index)) != null) {
                    if (!fragments.get(index).isAdded()) {//假如当前的fragment没有被添加
                        ft.hide(fragments.get(currentIndex)).add(R.id.content, fragments.get(index)).commitAllowingStateLoss();//则隐藏当前的界面，添加新的Fragement;
                    } else {
                        ft.hide(fragments.get(currentIndex)).show(fragments.get(index)).commitAllowingStateLoss();
                    }
                }
                DebugLog.debug("oldIndex==" + fragments.get(currentIndex).isVisible());
                DebugLog.debug("currentIndex==" + fragments.get(index).isVisible());
                currentIndex = index;
            }
        }
    }


    /**
     * Returns the last requested tab, which can be -1 after a menu-icon tap, while getSelectedTab
     * returns the tab actually shown.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }


    /**
     * Fetches the user's current CallOrder and routes by it. A success with data goes to
     * switchRouting. A success without data means nothing is in progress, so type "1" opens tab 0
     * and any other type opens FiveActivity. A response that is not a success routes nothing, and
     * API errors leave initChatFlag unchanged.
     */
    private void loadUserStateAndRoute(final String type) {
        ApiClient.getInstance().fetchCallOrder(new BaseObserver<BaseResponse<CallOrder>>() {


            @Override
            protected void onSuccess(BaseResponse<CallOrder> data) {
                if (data.isSuccess()) {
                    if (data.isSuccessWithData()) {
                        switchRouting(type, data);
                    } else if (type.equals("1")) {
                        selectedIndex = 0;
                        switchTab(selectedIndex);
                    } else {
                        Intent intent = new Intent(MainActivity.this, FiveActivity.class);
                        startActivity(intent);
                    }
                }
                // Cleared after every response that reaches onSuccess, so later routing passes do
                // full state routing instead of only resuming chat.
                initChatFlag = false;
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException error) {
            }

            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }
        });

    }

    /**
     * Routes on the server's view of the user (CallOrder) and the caller's type. Type "1" comes
     * from the now tab or a "1" link; type "2" is the default route and the menu icon.
     */
    private void switchRouting(String type, BaseResponse<CallOrder> data) {
        // Stays -1 for an unknown userStatus, which matches no case below, so nothing is routed.
        int state = -1;
        CallOrder callOrder = data.getData();
        DebugLog.error("RongIMClient ==> Connection == status==main1 ==" + RongIM.getInstance().getCurrentConnectionStatus());
        // A disconnected IM client is only logged. When the client is connected but the server
        // reports the user as offline ("0"), the account is marked online.
        if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
            DebugLog.error("RongIMClient ==> Connection == status==main2 ==" + RongIM.getInstance().getCurrentConnectionStatus());
        } else if (callOrder.getIsOnline().equals("0") && RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            AccountManager manager = new AccountManager();
            manager.markOnline();
        }
        DebugLog.error("RongIMClient ==> Connection == status==main3 ==" + RongIM.getInstance().getCurrentConnectionStatus());
        // On the launch pass, an ongoing chat (status "5") is reopened and no other state is
        // routed. Order type 0 also opens tab 0 and is then used up.
        if (initChatFlag) {
            if (callOrder.getUserStatus().equals("5")) {
                startChat(callOrder);
            }
            initChatFlag = false;
            if (pendingOrderType == 0) {
                selectedIndex = 0;
                switchTab(selectedIndex);
                pendingOrderType = -1;
            }
            return;
        }
        // 把服务端的用户状态映射为本地的处理分支
        switch (callOrder.getUserStatus()) {
            case "0":
                state = 0;
                break;
            case "1":
                state = 2;
                break;
            case "2":
                state = 3;
                break;
            case "3":
                state = 4;
                break;
            case "4":
                state = 1;
                break;
            case "5":
                state = 5;
                break;
            case "6":
                state = 6;
                break;
        }
        switch (state) {
            case 0:
            case 1:
                // For an idle user with type "1", a pending type "1" deep link claims its order
                // once and uriType is cleared. Otherwise the now tab opens. Type "2" opens
                // FiveActivity.
                if (type.equals("1")) {
                    if (!TextUtils.isEmpty(uriType) && uriType.equals("1")) {
                        grabLinkedOrder();
                        uriType = "";
                    } else {
                        selectedIndex = 0;
                        switchTab(selectedIndex);

                    }
                } else {
                    Intent intent = new Intent(MainActivity.this, FiveActivity.class);
                    startActivity(intent);
                }
                break;
            case 2:
                //正在发单
                if (type.equals("1")) {
                    showMessageDialog("你现在处于发单状态，暂不能抢单及发送邀约");

                    // A blocked deep link is cleared so the next routing pass does not try it
                    // again.
                    if ("1".equals(uriType)) {
                        uriType = "";
                    }

                } else {
                    // Stored in the field because openReplyPage reads the order number from there.
                    orderNum = callOrder.getOrderNo();
                    openReplyPage();
                }
                break;
            case 3:
                //正在抢单
                if (type.equals("1")) {
                    Intent responseIntent = new Intent(MainActivity.this.context, WaitActivity.class);
                    responseIntent.putExtra("orderNo", callOrder.getOrderNo());
                    startActivity(responseIntent);
                } else {
                    showMessageDialog("你现在处于抢单状态，暂不能发单及发送邀约");

                }
                break;
            case 4:
                //正在邀约
                if (type.equals("1")) {
                    Intent intent = new Intent(MainActivity.this.context, ChatAboutActivity.class);
                    intent.putExtra("UserStatusDataBean", callOrder);
                    startActivity(intent);
                } else {
                    showMessageDialog("你现在处于邀约状态，暂不能发单及邀约他人");
                }
                break;
            case 6:
                // State 6 opens ChatoverActivity for either type, passing the user type, order
                // number and order type. State 5 reopens the chat for either type.
                ChatoverActivity.start(MainActivity.this.context, callOrder.getUserType(), callOrder.getOrderNo(), callOrder.getOrderType());
                break;
            case 5:
                //聊天状态
                startChat(callOrder);
                break;
        }
    }


    private String orderNum;


    /**
     * 开始聊天
     */
    private void startChat(CallOrder callOrder) {
        // The other party is whichever of auid and uid is not this user. With auid "A", uid "B"
        // and myUserId "A", the chat opens with "B". Any other auid makes auid the target.
        String targetId = callOrder.getAuid().equals(myUserId) ? callOrder.getUid() : callOrder.getAuid();

        // An empty userType or orderType throws instead of opening a chat with missing fields.
        if (TextUtils.isEmpty(callOrder.getUserType())) {
            throw new NullPointerException("userType is null");
        }
        if (TextUtils.isEmpty(callOrder.getOrderType())) {
            throw new NullPointerException("orderType is null");
        }

        App.getInstance().openPrivateChat(MainActivity.this,
                targetId,
                callOrder.getNickname(),
                callOrder.getOrderNo(),
                callOrder.getUserType(),
                callOrder.getOrderType()
        );
    }


    /**
     * Reads the orderNum that switchRouting stores just before calling this method.
     */
    private void openReplyPage() {
        Intent intent = new Intent(context, ReponseActivity.class);
        intent.putExtra("orderNum", orderNum);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the log capture held by LogWriter when this screen is destroyed.
        LogWriter.getInstance(this).stopLogcat();
    }

    /**
     * Back asks for confirmation. Confirming calls logoutLocally and finishes this screen. The method
     * returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定退出应用？");
            // Back or a tap outside the dialog only closes it, as the cancel button does.
            builder.setCancelable(true);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    App.getInstance().logoutLocally();
                    MainActivity.this.finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
        return false;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the Umeng share SDK so flows it started from this screen
        // can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCount(NumberStats message) {
        // This check also protects myFragment, because initView creates the fragments before it
        // binds tipDot.
        if (tipDot == null) return;
        if (message == null) {
            tipDot.setVisibility(View.GONE);
            return;
        }
        // A non-empty sum shows the dot and passes the same string to myFragment. A null message
        // or an empty sum hides the dot.
        String count = StringUtils.sumBadgeCount(message.getXiTnum(), message.getHuDnum());
        if (TextUtils.isEmpty(count)) {
            tipDot.setVisibility(View.GONE);
        } else {
            tipDot.setVisibility(View.VISIBLE);
            myFragment.showTipCount(count);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(ValueHolder<OrderInfo> holder) {
        if (holder.getValue() != null && holder.getValue() instanceof OrderInfo) {
            OrderInfo order = holder.getValue();
            String msgid = order.getMsgid();
            // Message id "12" shows the dot and passes the event's message text to myFragment. Ids
            // "41", "33" and "40" go to nowFragment. Other ids are ignored.
            if (msgid.equals("12")) {
                tipDot.setVisibility(View.VISIBLE);
                myFragment.showTipCount(order.getMsg());
            } else if (msgid.equals("41") || msgid.equals("33") || msgid.equals("40")) {
                if (nowFragment != null) {
                    nowFragment.updateUnreadCount(msgid);
                }
            }

        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOverEvent(ValueHolder<CodeMessage> holder) {
        if (holder.getValue() != null && holder.getValue() instanceof CodeMessage) {
            CodeMessage message = holder.getValue();
            // Code 1 opens FiveActivity. Codes 2 and 3 open tab 0 and set nowFragment's saved page
            // to 0 or 1. Codes 4 and 5 open tab 1. Other codes do nothing.
            switch (message.getCode()) {
                case 1:
                    startActivity(new Intent(this, FiveActivity.class));
                    break;
                case 2:
                    switchTab(0);
                    nowFragment.setSavedPageIndex(0);
                    break;
                case 3:
                    switchTab(0);
                    nowFragment.setSavedPageIndex(1);
                    break;
                case 4:
                    switchTab(1);
                    break;
                case 5:
                    switchTab(1);
                    break;
            }
        }
    }


    /**
     * First-run tips shown in a chain: menu, then friend, then wait. Each is shown only while its
     * PrefUtils flag allows it.
     */
    private FirstAppPopup tipPopupMenu;
    private FirstAppPopup tipPopupFriend;
    private FirstAppPopup tipPopupWait;
    private LinearLayout leftLayout;


    /**
     * uri and uriType come from the latest intent's "uri" extra. switchRouting clears uriType
     * after it uses or blocks a type "1" link.
     */
    private Uri uri;
    private ProgressDialog progressDialog;
    private String myUserId;
    private String uriType;

    private void initPopupTips() {
        tipPopupMenu = new FirstAppPopup(context, "点击这里可以偷听和围观别人的小秘密", 2, false);
        tipPopupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Each tip opens from the previous tip's dismiss callback, so only one is on
                // screen at a time. Its pref is set to false right after showing, so later runs
                // skip it.
                if (!tipPopupMenu.isShowing() && tipPopupFriend != null && PrefUtils.shouldShowFriendTip()) {
                    int[] menuLocation = {0, 0};
                    menuIcon.getLocationOnScreen(menuLocation);
                    // The y value is menuIcon's on-screen top minus its height minus 20 dp. For
                    // example, a top of 1800 px, a height of 100 px and 20 dp at 60 px give 1640.
                    tipPopupFriend.showAt(menuIcon, DensityUtils.dpToPx(5f), menuLocation[1]-menuIcon.getHeight() - DensityUtils.dpToPx(20f));
                    PrefUtils.setFriendTipShown(false);
                }
            }
        });

        tipPopupFriend = new FirstAppPopup(context, "想要找个人聊聊天？点这里，随时随地一键有人陪", 1, false);
        tipPopupFriend.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!tipPopupFriend.isShowing() && tipPopupWait != null && PrefUtils.shouldShowWaitTip()) {
                    int[] menuLocation = {0, 0};
                    menuIcon.getLocationOnScreen(menuLocation);
                    // The wait tip is anchored on leftLayout but still takes its y from menuIcon,
                    // with a 5 dp offset instead of 20.
                    tipPopupWait.showAt(leftLayout, DensityUtils.dpToPx(10f), menuLocation[1]-menuIcon.getHeight() - DensityUtils.dpToPx(5f));
                    PrefUtils.setWaitTipShown(false);
                }
            }
        });

        tipPopupWait = new FirstAppPopup(context, "正在等待被抢的聊天订单和待约聊的朋友们都在这里", 0, false);
        tipPopupWait.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });


        // Handler() posts to the current thread's looper, so the runnable runs only after initView
        // has returned and rootLayout has been bound.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PrefUtils.shouldShowMenuTip()) {
                    tipPopupMenu.showAt(rootLayout, DensityUtils.dpToPx(15f), DensityUtils.dpToPx(279f));
                    PrefUtils.setMenuTipShown(false);
                }
            }
        }, 500);
    }

    /**
     * The tab shown now: 0 the now page, 1 wonderful, 2 experts, 3 my page.
     */
    public int getSelectedTab() {
        return currentIndex;
    }

}
