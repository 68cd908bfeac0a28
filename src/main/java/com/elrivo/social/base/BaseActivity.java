/*
 * Base for the app's screens. onCreate runs in a fixed order: hand the saved bundle to the photo
 * helper, register with App, the key receiver and EventBus, inflate getLayoutId, bind views, set
 * the status bar, attach the keyboard watcher and build the avatar dialog, and only then call
 * initView and initData. The same instance relays activity results and permission answers to its
 * TakePhoto helper and times how long the screen was away between stop and resume. It also reacts
 * on the main thread to chat connection changes, order notices and finish requests posted on
 * EventBus. onDestroy unregisters the receivers and the EventBus subscription and removes the
 * screen from App.
 */
package com.elrivo.social.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.elrivo.social.App;
import com.elrivo.social.MainActivity;
import com.elrivo.social.R;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.CodeMessage;
import com.elrivo.social.model.ValueHolder;
import com.elrivo.social.im.OrderInfo;
import com.elrivo.social.receiver.ChatReConnectReceiver;
import com.elrivo.social.receiver.KeyReceiver;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.ui.activity.conversationActivity.ConversationActivity;
import com.elrivo.social.ui.activity.myinformation.InformationActivity;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.PhotoConfig;
import com.elrivo.social.utils.StatusBarUtils;
import com.elrivo.social.utils.ToastUtils;
import com.elrivo.social.view.ErrorIconView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Action the reconnect receiver listens for; it reaches every screen between onCreate and
     * onDestroy except ConversationActivity.
     */
    public static final String CHAT_RECONNECT_ACTION = "action.chat.reconnect";
    /**
     * Set to this in onCreate; null before that.
     */
    public Context context = null;
    private KeyReceiver keyReceiver;
    private ChatReConnectReceiver reconnectReceiver;

    private View headerView;
    private KeyboardListener keyboardListener;

    /**
     * Created lazily by getTakePhoto, which all TakePhoto calls from this screen go through.
     */
    private TakePhoto takePhoto;
    /**
     * Kept only while a permission check answered WAIT, so onRequestPermissionsResult can finish
     * the pending call.
     */
    private InvokeParam invokeParam;
    /**
     * While true, getTakePhoto reapplies the compress config on every call.
     */
    private boolean compressEnabled = false;

    private ProgressDialog progressDialog;

    /**
     * Both stamps come from SystemClock.elapsedRealtime, in milliseconds, so time asleep counts
     * and wall-clock changes do not.
     */
    private long stopTime = 0;
    private long resumeTime = 0;
    private long duration = 0;
    /**
     * True from the end of onCreate until onStop, so onResume stamps resumeTime only on a return
     * after a stop, never on the first resume after creation.
     */
    private boolean resumed = false;
    /**
     * Per-instance count of CONNECTING events since the last CONNECTED.
     */
    private int reconnectCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The photo helper gets the saved bundle before super.onCreate restores the rest of the
        // activity.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        context = this;
        // Paired with removeActivity at the end of onDestroy.
        App.getInstance().addActivity(this);
        // Read before initErrorDialog so the dialog can show this user's avatar; stays null if App
        // returns no user detail.
        userProfile = App.getInstance().getUserDetail();
        registerKeyReceiver();

        // Registered before the subclass hooks, so events posted while initView or initData run
        // are delivered.
        EventBus.getDefault().register(this);
        int layoutId = getLayoutId();
        setContentView(layoutId);

        ButterKnife.bind(this);
        StatusBarUtils.initStatusBar(this);
        // isFullScreen is the inverse of useDefaultStatusBar, so by default the bar stays visible.
        // The flags saved when hiding are what a later setStatusBarHidden(false) restores.
        setStatusBarHidden(isFullScreen());

        // getTopView falls back to getStatusBarView, which returns null, so screens without a
        // spacer skip the visibility switch.
        headerView = getTopView();
        if (Build.VERSION.SDK_INT < 19) {
            /*
             * 19以下SDK版本
             */
            if (headerView != null) {
                headerView.setVisibility(View.GONE);
            }
        } else {
            /*
             * 19及以上SDK版本
             */
            if (headerView != null) {
                headerView.setVisibility(View.VISIBLE);
            }
        }

        // Must follow setContentView: the watcher resizes the first child of the content frame,
        // which exists only once the layout is inflated.
        keyboardLayoutWatcher = KeyboardLayoutWatcher.attach(this);

        // The dialog is built before the subclass hooks, so ensureAvatarApproved already works inside
        // initView/initData.
        initErrorDialog();
        initView();
        initData();

        resumed = true;

        // ConversationActivity gets no reconnect receiver. onDestroy repeats the same test, and
        // the two must match, because unregistering a receiver that was never registered throws.
        if(this instanceof ConversationActivity){

        }else {
            registerReconnectReceiver();
        }

    }

    private void registerReconnectReceiver()
    {
        // The receiver is given this activity and hears only CHAT_RECONNECT_ACTION broadcasts.
        reconnectReceiver = new ChatReConnectReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(CHAT_RECONNECT_ACTION);

        registerReceiver(reconnectReceiver,filter);
    }

    private void registerKeyReceiver() {
        keyReceiver = new KeyReceiver();
        // The system sends ACTION_CLOSE_SYSTEM_DIALOGS when, for example, the home or recent-apps
        // key dismisses system dialogs.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(keyReceiver, filter);
    }

    /**
     * 隐藏虚拟按键，沉浸模式
     */
    private void setImmersiveMode() {
        // Assigns the flags outright, so any systemUiVisibility bits set earlier in the window
        // attributes are replaced.
        final Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(attrs);
    }

    /**
     * Value returned by StatusBarUtils.hideStatusBar; 0 until the bar is first hidden, and passed
     * back when it is shown again.
     */
    private int savedUiFlags;

    public void setStatusBarHidden(boolean isHidden) {
        if (isHidden) {
            savedUiFlags = StatusBarUtils.hideStatusBar(this);
        } else {
            StatusBarUtils.showStatusBar(this, savedUiFlags);
        }
    }

    private void setShowWhenLockedFlags() {
        // Lets the window appear over the lock screen, turn the screen on and keep it on while
        // visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        if (!resumed) {
            resumeTime = SystemClock.elapsedRealtime();
            resumed = true;
        }
        super.onResume();

        //友盟统计
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this); //统计时长

    }

    @Override
    protected void onPause() {
        super.onPause();

        //友盟统计
        MobclickAgent.onPageEnd(getClass().getSimpleName()); //统计页面
        MobclickAgent.onPause(this); //统计时长

    }

    @Override
    protected void onStop() {
        // Stamped on every stop; paired with resumeTime, it gives the time spent away.
        stopTime = SystemClock.elapsedRealtime();
        resumed = false;
        super.onStop();
    }

    public long getStayedSeconds() {
        // Gap from the last stop to the following resume, in whole seconds: stopped at 10000 ms
        // and resumed at 25500 ms gives 15500 / 1000 = 15, with the remainder dropped. Before any
        // stop both stamps are 0, so it returns 0.
        duration = resumeTime - stopTime;

        return duration / 1000;
    }

    @Override
    protected void onDestroy() {
        if(this instanceof ConversationActivity){

        }else {
            unregisterReceiver(reconnectReceiver);
        }
        unregisterReceiver(keyReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        App.getInstance().removeActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto write its own state into the bundle that onCreate later hands back to it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to TakePhoto first and then to super, so subclasses that call super
        // still see all results.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The answer is turned into a permission type. handlePermissionsResult uses it to go on
        // with or drop the call saved in invokeParam, which is null if no check waited.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);

    }

    /**
     * On first use it wraps TakePhotoImpl in TakePhotoInvocationHandler, so TakePhoto calls pass
     * through invoke for a permission check first. Compression is reapplied on each call while
     * compressEnabled is true.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        if (compressEnabled) {
            takePhoto.onEnableCompress(PhotoConfig.getCompressConfig(), false);
        }
        return takePhoto;
    }

    public void setCompressEnabled(boolean compressEnabled) {
        this.compressEnabled = compressEnabled;
    }

    /**
     * Same as setCompressEnabled: the flag controls compression, not whether photos can be taken.
     */
    public void setTakePhotoEnabled(boolean compressEnabled) {
        setCompressEnabled(compressEnabled);
    }

    /**
     * The three TakePhoto callbacks do nothing by default; screens that take photos override them
     * to get the result.
     */
    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Called by the invocation handler before a TakePhoto method runs. Only a WAIT answer,
        // where the user's permission reply is still pending, stores the parameters for
        // onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    //接收到融云连接状态通知。
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckAccountException(RongIMClient.ConnectionStatusListener.ConnectionStatus errorCode) {
        DebugLog.debug("RongIMClient:" + errorCode.toString());
        // Each live screen gets this event and keeps its own reconnectCount. Every CONNECTING adds
        // one, and CONNECTED marks the account online and resets it to 0. After any status the
        // count is copied to App, so three CONNECTING events then CONNECTED publish 1, 2, 3, then
        // 0. A kick goes to App with this screen; other statuses change nothing.
        switch (errorCode) {
            case DISCONNECTED:
                DebugLog.debug("RongIMClient:融云断开连接，正在进行重新连接");
                break;
            case CONNECTED:
                new AccountManager().markOnline();
                reconnectCount = 0;
                break;
            case CONNECTING:
                reconnectCount++;
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT://帐号在别的设备登录，本设备被踢下线
                App.getInstance().handleKickedOff(this);
                break;
        }
        App.getInstance().setReconnectCount(reconnectCount);
    }

    /**
     * Volume keys always change the music stream, showing the volume panel and playing the
     * feedback sound, and are consumed here; every other key goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        boolean isConsumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP://增加声音
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                isConsumed = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN://减小声音
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                isConsumed = true;
                break;
        }
        return isConsumed ? isConsumed : super.onKeyDown(keyCode, event);
    }

    /**
     * All three show a short toast; the int form takes a string resource id.
     */
    public void showToast(String msg) {
        ToastUtils.showShort(this, msg);
    }

    public void showToast(CharSequence msg) {
        ToastUtils.showShort(this, msg);
    }

    public void showToast(int resId) {
        ToastUtils.showShortRes(this, resId);
    }

    public void log(String msg) {
        DebugLog.debug(msg);
    }

    // Screens answer either this or useDefaultStatusBar (its opposite).
    public boolean isFullScreen() {
        // With the default useDefaultStatusBar of true this returns false, so onCreate keeps the
        // status bar visible.
        return !useDefaultStatusBar();
    }

    public boolean useDefaultStatusBar() {
        return true;
    }

    public int getSavedUiFlags() {
        return savedUiFlags;
    }

    /**
     * Read once in onCreate, before ButterKnife binds; the bound views must exist in this layout.
     */
    public abstract int getLayoutId();

    // Screens give their status bar spacer under either name.
    public View getTopView() {
        return getStatusBarView();
    }

    /**
     * Default null means no spacer, so onCreate changes no visibility.
     */
    public View getStatusBarView() {
        return null;
    }

    /**
     * Runs in onCreate after binding, once the keyboard watcher and the avatar dialog exist;
     * initData follows it.
     */
    public abstract void initView();

    public abstract void initData();

    public void hideKeyboard() {
        //隐藏软键盘
        View v = getWindow().peekDecorView();
        // peekDecorView gives null before the window has a decor, and then there is nothing to
        // hide. HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED.
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Taken from App in onCreate; used only for the icon in the error dialog.
     */
    private ChatUserInfo userProfile;
    /**
     * Built once per screen in initErrorDialog and reused by show and dismiss.
     */
    private AlertDialog errorDialog;

    private void initErrorDialog() {

        ErrorIconView view = new ErrorIconView(this);
        if (userProfile != null) {
            view.setIcon(userProfile.getUserImg());
        }
        // The handler reacts only to the close and change-icon ids: both dismiss the dialog, and
        // the second also opens InformationActivity with 0. Because setCancelable is false, back
        // presses and outside touches do not close it.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_close:
                        dismissErrorDialog();
                        break;

                    case R.id.btn_change_icon:
                        dismissErrorDialog();
                        InformationActivity.start(BaseActivity.this,0);
                        break;
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);
        errorDialog = builder.create();
    }

    /**
     * When App.isAvatarApproved() is false, this shows the dialog and returns false. Callers should
     * stop their action on false.
     */
    public boolean ensureAvatarApproved() {
        if (!App.getInstance().isAvatarApproved()) {
            showErrorDialog();
            return false;
        }
        return true;
    }

    private void showErrorDialog() {
        // The isShowing check means repeated failed avatar checks do not stack show calls.
        if (errorDialog != null && !errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    private void dismissErrorDialog() {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    private int getNavigationBarHeight() {
        // Only a device with neither a permanent menu key nor a back key is taken to draw an
        // on-screen bar. Its height is then read from a platform dimen resource by name; otherwise
        // it is 0.
        boolean hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();  // 是否存在menu key
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);  // 是否存在Back key
        if (!hasMenuKey && !hasBackKey) {
            Resources resources = getResources();
            int id = resources.getIdentifier("nabigation_bar_height"
                    , "dimen", "android");
            return resources.getDimensionPixelSize(id);

        } else {
            return 0;
        }
    }

    public void showProgress(String msg) {
        // Keeps one dialog per screen: the first call creates and shows it, and later calls change
        // its message and show it again.
        if (progressDialog != null) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        } else {
            progressDialog = ProgressDialog.show(this, null, msg);
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Generic types are erased, so EventBus delivers every ValueHolder here, and the instanceof
     * test keeps only those holding a CodeMessage. Each such event finishes every open screen
     * except MainActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOverEvent(ValueHolder<CodeMessage> holder) {
        if ((holder.getValue() != null) && (holder.getValue() instanceof CodeMessage) && !(this instanceof MainActivity)) {
            finish();
        }
    }

    //接受订单事件通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderInfo orderInfo) {
        // Only message ids 14 and 3 open a private chat, and only while App's current activity is
        // not a ConversationActivity.
        if (orderInfo != null) {
            String messageId = orderInfo.getMsgid();
            if ((messageId.equals("14") || messageId.equals("3")) && !(App.getInstance().getCurrentActivity() instanceof ConversationActivity)) {
                App.getInstance().openPrivateChat(this, orderInfo.getFuid(), orderInfo.getFname(), orderInfo.getOrderNo(), orderInfo.getUserType(), orderInfo.getOrderType());
            }
        }
    }

    private KeyboardLayoutWatcher keyboardLayoutWatcher;

    /**
     * Forwards to the watcher attached in onCreate; before that the watcher is null and the
     * listener is dropped. Only one listener is kept, so a new one replaces the old.
     */
    public void setOnKeyboardListener(KeyboardListener listener) {
        if (keyboardLayoutWatcher != null) {
            keyboardLayoutWatcher.setOnKeyboardListener(listener);
        }

    }
}
