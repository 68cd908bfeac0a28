/*
 * Acts as the process-wide Application object. onCreate stores it in a static field that
 * getInstance() returns, and sets up crash and log tooling, the RongIM chat SDK (only in the main
 * process and the SDK's push process), a location helper, Umeng sharing and analytics, and
 * activity lifecycle counting. Most other methods are thin wrappers over PrefsObjectStore, each
 * using a fixed name pair, so cached lists, the login Session and the ChatUserInfo detail persist
 * across launches. loadTokenAndConnect fetches an IM token, saves it into the stored session and
 * connects RongIM; a successful connect starts a thread that logs connection status while a
 * session stays stored.
 */
package com.elrivo.social;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.im.ConnectionListener;
import com.elrivo.social.im.MessageReceiver;
import com.elrivo.social.location.LocationHelper;
import com.elrivo.social.model.AgeRange;
import com.elrivo.social.model.CityInfo;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.LabelInfo;
import com.elrivo.social.model.ProvinceCityList;
import com.elrivo.social.model.Session;
import com.elrivo.social.model.TopicNameInfo;
import com.elrivo.social.model.ValueHolder2;
import com.elrivo.social.im.RongYunPushOrderMessage;
import com.elrivo.social.receiver.ScreenBroadcastReceiver;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.ui.activity.conversationActivity.ConversationInfo;
import com.elrivo.social.ui.activity.conversationActivity.message.ChatAlertMessage;
import com.elrivo.social.ui.activity.conversationActivity.message.ChatMultiTipsMessage;
import com.elrivo.social.ui.activity.conversationActivity.message.ChatResponseMessage;
import com.elrivo.social.ui.activity.conversationActivity.message.ChatTipMessage;
import com.elrivo.social.ui.activity.conversationActivity.messageprovider.ChatAlertMessageItemProvider;
import com.elrivo.social.ui.activity.conversationActivity.messageprovider.ChatMultiTipsMessageItemProvider;
import com.elrivo.social.ui.activity.conversationActivity.messageprovider.ChatResponseMessageItemProvider;
import com.elrivo.social.ui.activity.conversationActivity.messageprovider.ChatTipMessageItemProvider;
import com.elrivo.social.ui.activity.loginActivity.LoginActivity;
import com.elrivo.social.utils.CrashReporter;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.DensityUtils;
import com.elrivo.social.utils.ErrorMonitor;
import com.elrivo.social.utils.LogWriter;
import com.elrivo.social.utils.MarketUtils;
import com.elrivo.social.utils.PrefsObjectStore;
import com.elrivo.social.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class App extends Application {
    /**
     * Assigned in onCreate, so getInstance() returns null before the Application has been created.
     */
    private static App instance;
    private UMShareAPI shareApi;
    private IWXAPI wxApi;
    /**
     * Created in onCreate and filled only through addActivity; the lifecycle callbacks never add
     * to it, so it holds only activities that registered themselves.
     */
    private List<Activity> activities;

    public LocationHelper locationHelper;
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, so it counts started
     * activities that have not yet stopped; isAppInForeground reads it.
     */
    private int activityCount;
    /**
     * Set in onActivityCreated only and never cleared, so it is the most recently created
     * activity, not necessarily the visible one, and may already be destroyed.
     */
    private Activity currentActivity;
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    {
        // Runs in an instance initializer during construction, so the platform keys are registered
        // with PlatformConfig before onCreate calls UMShareAPI.get in initUmeng.
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY",
                "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    public UMShareAPI getShareApi() {
        return shareApi;
    }

    public void setOrderNo(String orderNo) {
        // Each persisted value in this class passes the same string as both the store name and the
        // key; reads must use exactly the same pair.
        PrefsObjectStore.saveObject("orderNo", "orderNo", orderNo);
    }

    public String getOrderNo() {
        return (String) PrefsObjectStore.readObject("orderNo", "orderNo");
    }

    public void setInviteCount(int inviteCount) {//记录好友邀请数量
        PrefsObjectStore.saveObject("InviteCount", "InviteCount", inviteCount);
    }

    public Integer getInviteCount() {
        // Reads the store twice; a missing value becomes 0, so getTalkUserCount and
        // hasTalkInvitation see 0 and false before anything is saved.
        return (Integer) PrefsObjectStore.readObject("InviteCount", "InviteCount") == null ? Integer.valueOf(0) : (Integer) PrefsObjectStore.readObject("InviteCount", "InviteCount");
    }

    /** The users waiting to talk with this one: the invitations not answered yet. */
    public int getTalkUserCount() {
        return getInviteCount();
    }

    /** Asked to talk: an invitation is waiting. */
    public boolean hasTalkInvitation() {
        return getTalkUserCount() > 0;
    }

    public void setTopics(List<TopicNameInfo> list) {//记录话题
        PrefsObjectStore.saveObject("topic", "TopicNameDataBean", list);
    }

    public List<TopicNameInfo> getTopics() {
        // The cast is unchecked; the getters in this group return null when nothing has been
        // saved, as the null checks elsewhere in this class expect of readObject.
        return (List<TopicNameInfo>) PrefsObjectStore.readObject("topic", "TopicNameDataBean");
    }

    public void setProvinces(List<ProvinceCityList> list) {//记录省市
        PrefsObjectStore.saveObject("province", "ProvinceBean", list);
    }

    public List<ProvinceCityList> getProvinces() {
         return (List<ProvinceCityList>) PrefsObjectStore.readObject("province", "ProvinceBean");
    }

    public void setLabels(List<LabelInfo> list) {//记录标签
        PrefsObjectStore.saveObject("label", "LabelDataBean", list);
    }

    public List<LabelInfo> getLabels() {
        return (List<LabelInfo>) PrefsObjectStore.readObject("label", "LabelDataBean");
    }

    public void setAges(List<AgeRange> list) {//记录年龄
        PrefsObjectStore.saveObject("age", "AgeDataBean", list);
    }

    public List<AgeRange> getAges() {
        return (List<AgeRange>) PrefsObjectStore.readObject("age", "AgeDataBean");
    }

    public void setCities(List<CityInfo> list) {//记录城市
        PrefsObjectStore.saveObject("city", "CityBean", list);
    }

    public List<CityInfo> getCities() {
        return (List<CityInfo>) PrefsObjectStore.readObject("city", "CityBean");
    }

    public ChatUserInfo getUserDetail() {
        return (ChatUserInfo) PrefsObjectStore.readObject("UserDetailDataBean", "UserDetailDataBean");
    }

    /**
     * The signed-in user's nickname and avatar from the stored detail, and type "1" if they have
     * a voice introduction, "0" if not.
     */
    public com.elrivo.social.bean.UserConfig getUserConfig() {
        ChatUserInfo detail = getUserDetail();
        // Requires a stored user detail; getUserDetail returns null before setUserDetail has saved
        // one.
        return new com.elrivo.social.bean.UserConfig(detail.getUserNickName(), detail.getUserImg(),
                TextUtils.isEmpty(detail.getVoiceInf()) ? "0" : "1");
    }

    public void setUserDetail(ChatUserInfo userDetail) {
        // A null argument is ignored and the earlier detail stays stored; clearUserCache is the
        // way to remove it.
        if (userDetail!=null){
            PrefsObjectStore.saveObject("UserDetailDataBean", "UserDetailDataBean", userDetail);
        }
    }

    /**
     * 清除用户数据
     */
    public void clearUserCache() {
        // Removes both the session and the detail, so isLoggedIn, isUserInfoComplete and
        // hasBoundPhone all become false afterwards.
        PrefsObjectStore.clear(this, "UserBaseDataBean");
        PrefsObjectStore.clear(this, "UserDetailDataBean");
    }

    /**
     * 标记是否是第一次开启App
     * @param isFirst
     */
    public void setFirstOpen(Boolean isFirst) {
        // The store name is spelled as written here; isFirstOpen must read the same spelling.
        PrefsObjectStore.saveObject("FristOpenApp", "FristOpenApp", isFirst);
    }

    /**
     * 判断是否是第一次启动App
     * @return
     */
    public Boolean isFirstOpen() {
        Boolean isFrist = (Boolean) PrefsObjectStore.readObject("FristOpenApp", "FristOpenApp");
        if (isFrist == null) {
            // With nothing stored the app counts as opened for the first time, so a fresh install
            // reports true until setFirstOpen(false) is called.
            isFrist = true;
        }
        return isFrist;
    }

    /**
     * 判断用户是否登录
     * @return
     */
    public boolean isLoggedIn() {
        // Logged in only means a Session is stored; it says nothing about whether that session has
        // a token.
        return getUserBase() != null;
    }

    /**
     * 检测用户信息是否完成
     * @return
     */
    public boolean isUserInfoComplete() {
        ChatUserInfo user = getUserDetail();
        // All five fields must be non-empty; an age of "0000-00-00" also counts as missing, so a
        // user with that age is reported as incomplete.
        return (user != null)
                && !TextUtils.isEmpty(user.getUserImg())
                && !TextUtils.isEmpty(user.getUserNickName())
                && !TextUtils.isEmpty(user.getSex())
                && !TextUtils.isEmpty(user.getCity())
                && !TextUtils.isEmpty(user.getAge())
                && !"0000-00-00".equals(user.getAge());
    }

    /**
     * 检测用户是否已经绑定手机号
     * @return
     */
    public boolean hasBoundPhone() {
        ChatUserInfo user = getUserDetail();
        return (user != null)
                && !TextUtils.isEmpty(user.getPhone());
    }

    public void setUserBase(Session userBase) {
        PrefsObjectStore.saveObject("UserBaseDataBean", "UserBaseDataBean", userBase);
    }

    /**
     * 更新用户Token
     * @param userToken
     */
    public void updateUserToken(String userToken) {
        Session userBaseBean = getUserBase();
        // Without a stored session the new token is dropped and nothing is saved.
        if (userBaseBean != null) {
            userBaseBean.setUserToken(userToken);
            setUserBase(userBaseBean);
        }
    }

    /**
     * 更新用户Token和ID
     * @param userId
     * @param userToken
     */
    public void updateUserBaseInfo(String userId,String userToken){
        Session userBaseBean = getUserBase();
        // Unlike updateUserToken, this requires a stored session and does not check for one.
        userBaseBean.setUid(userId);
        userBaseBean.setUserToken(userToken);
        setUserBase(userBaseBean);
    }

    /**
     * 更新用户扩展字段信息
     */
    public void updateUserBaseExtra(String headerFlag){
        Session userBaseBean = getUserBase();

        // Requires a stored session; the new flag is what isAvatarApproved reads.
        userBaseBean.setHeaderFlag(headerFlag);
        setUserBase(userBaseBean);
    }

    /**
     * 判断头像是否已通过审核
     * @return true: 头像标记为通过 (headerFlag "1" 或未设置); false: 需要换一个头像
     */
    public boolean isAvatarApproved() {
        // Requires a stored session, the same as updateUserBaseExtra.
        Session userBaseBean = getUserBase();
        String data = userBaseBean.getHeaderFlag();
        // An empty or missing flag counts as approved, and so does "1"; any other value asks for
        // another avatar.
        return TextUtils.isEmpty(data) || (!TextUtils.isEmpty(data) && data.equals("1"));
    }

    /**
     * 获取用户基本信息
     * @return
     */
    private Session getUserBase() {
        // Every session read goes through here and reads the store again, so getUid, getTicket and
        // getLoginType each see the latest saved Session.
        return (Session) PrefsObjectStore.readObject("UserBaseDataBean", "UserBaseDataBean");
    }

    public String getUserToken() {
        Session userBaseBean = getUserBase();
        // Gives "" without a stored session, so hasUserToken() is false then.
        return userBaseBean == null ? "" : userBaseBean.getUserToken();
    }

    /**
     * 判断用户是否有Token
     * @return
     */
    public boolean hasUserToken() {
        return !TextUtils.isEmpty(getUserToken());
    }

    public String getUid() {
        Session userBaseBean = getUserBase();
        // Gives "" instead of null without a session, the same as getTicket and getLoginType.
        return userBaseBean == null ? "" : userBaseBean.getUid();
    }

    public String getTicket() {
        Session userBaseBean = getUserBase();
        return userBaseBean == null ? "" : userBaseBean.getTicket();
    }

    public String getLoginType() {
        Session userBaseBean = getUserBase();
        return userBaseBean == null ? "" : userBaseBean.getLoginType();
    }
    public void openPrivateChat(Context context, String targetId, String title, String toUserImg, String toUserNickname, String voiceSign){
        // Logs the RongIM connection status before opening the chat, as a debugging aid.
        DebugLog.error("RongIMClient ==> Connection == status=="+RongIM.getInstance().getCurrentConnectionStatus());
        // Saves the peer's avatar, nickname and voice sign, both in memory and in the store,
        // before the chat screen opens, so getConversationInfo can return them.
        getInstance().saveConversationInfo(toUserImg, toUserNickname, voiceSign);
        RongIM.getInstance().startPrivateChat(context, targetId, title);
    }

    private ConversationInfo conversationInfo;
    public void saveConversationInfo(String toUserImg,String toUserNickName,String voiceSign){
        // The field keeps the latest value in memory so getConversationInfo can skip the store
        // read until the process restarts.
        conversationInfo = new ConversationInfo(toUserImg,toUserNickName,voiceSign);
        setConversationInfo(conversationInfo);
    }

    public void setSecondOpen(Boolean isTwoOpen_) {
        PrefsObjectStore.saveObject("isSencond", "isSencond", isTwoOpen_);
    }

    public Boolean isSecondOpen() {
        Boolean isTwoOpen = (Boolean) PrefsObjectStore.readObject("isSencond", "isSencond");
        // Defaults to false when missing, unlike isFirstOpen, which defaults to true.
        if (isTwoOpen == null) isTwoOpen = false;
        return isTwoOpen;
    }
    public void setConversationInfo(ConversationInfo conversationInfo) {
        PrefsObjectStore.saveObject("ConversationInfo", "ConversationInfo",conversationInfo);
    }
    public ConversationInfo getConversationInfo() {
        // The in-memory copy wins; after a process restart the field is null and the stored copy
        // is read instead.
        if(conversationInfo != null){
            return conversationInfo;
        }
        return (ConversationInfo) PrefsObjectStore.readObject("ConversationInfo", "ConversationInfo");
    }
    public void setUserInfoList(LinkedHashMap<String,UserInfo> userInfoList){
        PrefsObjectStore.saveObject("UserInfoList", "UserInfoList", userInfoList);
    }
    public LinkedHashMap<String,UserInfo> getUserInfoList(){
        return (LinkedHashMap<String,UserInfo>) PrefsObjectStore.readObject("UserInfoList", "UserInfoList");
    }

    public void setReconnectCount(int count){
        PrefsObjectStore.saveObject("ReconnectCount", "ReconnectCount",count);
    }

    public int getReconnectCount(){
        Integer count=(Integer) PrefsObjectStore.readObject("ReconnectCount", "ReconnectCount");
        // Defaults to 0 when no count has been saved.
        if(count == null){
            count=0;
        }
        return count;
    }

    /** True while a voice chat (VoiceChatActivity) is open, from its start until it ends. */
    private boolean inChat;

    public boolean isInChat() {
        return inChat;
    }

    public void setInChat(boolean inChat) {
        this.inChat = inChat;
    }
    /**
     * 获取App对象
     * @return
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so the initializers that follow can reach the Application through
        // getInstance().
        instance = this;
        // Created before any activity can call addActivity.
        activities=new ArrayList<>();
        // The tool initializers receive the Application as their context before any activity
        // exists.
        ToastUtils.setAppContext(this);
        CrashReporter.init(this);
        MarketUtils.initialize(this);
        LogWriter.getInstance(this).startLogcat();
        // 只在主进程和融云推送进程中初始化融云
        if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext()))
                || "io.rong.push".equals(getProcessName(getApplicationContext()))) {
            // Application.onCreate runs once in every process of the app; the check above limits
            // RongIM setup to the process named after the package and the io.rong.push process. If
            // getProcessName returns null, both equals checks are false and the setup is skipped.
            initRongCloud();
        }
        // The public locationHelper field stays null until this line runs.
        initLocationHelper();
        initUmeng();
        registerActivityCallbacks();
        logDeviceInfo();

        // Installed last, after the SDKs and callbacks above are set up.
        ErrorMonitor.getInstance().install(this);
    }

    private void logDeviceInfo() {
        int screenWidth = DensityUtils.getScreenWidth(this);
        int screenHeight = DensityUtils.getScreenHeight(this);
        DebugLog.debug("手机分辨率："+screenWidth+" × "+screenHeight);
        DebugLog.debug("手机密度："+ DensityUtils.getDensity(this));

    }

    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Overwritten by each newly created activity.
                currentActivity = activity;

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Start and stop calls pair up: going from A to B gives B started (2) and then A
                // stopped (1), so the count stays above 0 while moving between screens.
                activityCount++;
                DebugLog.error("RongIMClient ==> Connection == status =="+RongIM.getInstance().getCurrentConnectionStatus());
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Drops to 0 only when the last started activity stops, for example when the user
                // leaves the app.
                activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * True between the first activity start and the last activity stop, based on activityCount.
     */
    public boolean isAppInForeground() {
        return activityCount > 0;
    }

    private void initWeChat(Activity activity) {
        // A new IWXAPI is created and registered under the same app id on every call.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false); //IWXAPI 是第三方app和微信通信的openapi接口
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public IWXAPI getWxApi(Activity activity) {
        // Each call builds a fresh IWXAPI through initWeChat, replacing the previous one in wxApi.
        initWeChat(activity);
        return wxApi;
    }

    private void initRongCloud() {
        DebugLog.debug("initRongYunSDK");
        // 初始化融云
        RongIM.init(this);
        // Tells RongIM to attach the current user's info to outgoing messages.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        // 注册自定义消息类型
        RongIM.registerMessageType(ChatAlertMessage.class);
        RongIM.registerMessageTemplate(new ChatAlertMessageItemProvider());
        RongIM.registerMessageType(ChatMultiTipsMessage.class);
        RongIM.registerMessageTemplate(new ChatMultiTipsMessageItemProvider());
        RongIM.registerMessageType(ChatResponseMessage.class);
        RongIM.registerMessageTemplate(new ChatResponseMessageItemProvider());
        RongIM.registerMessageType(ChatTipMessage.class);
        RongIM.registerMessageTemplate(new ChatTipMessageItemProvider());


        // Registered as a message type with no display template.
        RongIM.registerMessageType(RongYunPushOrderMessage.class);

        // 监听连接状态变化
        RongIM.setConnectionStatusListener(new ConnectionListener());
        // 设置消息接收监听器
        RongIM.setOnReceiveMessageListener(new MessageReceiver());
    }

    private void initUmeng() {
        // Lets Umeng analytics capture uncaught exceptions, alongside the CrashReporter and
        // ErrorMonitor set up in onCreate.
        MobclickAgent.setCatchUncaughtExceptions(true);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        // shareApi is created here, so getShareApi returns null until onCreate has reached
        // initUmeng.
        shareApi = UMShareAPI.get(this);
        shareApi.setShareConfig(config);

        // The remaining calls set the analytics scenario, turn on encrypted reporting and debug
        // mode, and turn off Umeng's automatic activity duration tracking.
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
    }

    private void initLocationHelper() {
        // Built with the application context, so the helper holds no reference to any activity.
        locationHelper = new LocationHelper(getApplicationContext());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded by the code that onCreate runs.
        MultiDex.install(this);
    }
    /**
     * 连接融云服务器，成功后开始监测连接状态
     */
    public void connectRongCloud(String userToken) {
        // The token is masked as "***" in the log; an empty token is logged as "".
        DebugLog.debug("RongIMClient:connect userToken==" + (TextUtils.isEmpty(userToken) ? "" : "***"));
        // An empty token does nothing at all: no connect call is made and no callback runs.
        if (!TextUtils.isEmpty(userToken)) {
            RongIM.connect(userToken, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(Object s) {
                    // The success value is cast to String and passed to onUserConnected.
                    onUserConnected((String) s);
                }

                @Override
                public void onTokenIncorrect() {
                    // A rejected token is only logged; this method does not fetch a new token or
                    // retry.
                    DebugLog.error("RongIMClient ==> Connection == onTokenIncorrect");
                    DebugLog.debug("RongIMClient:connect userTokenonTokenIncorrect");
                }

                public void onUserConnected(String s) {
                    DebugLog.error("RongIMClient ==> Connection == onSuccess == userToken=="+s);
                    DebugLog.debug("RongIMClient:connect userToken==" + s);
                    // Each successful connect restarts the monitor thread.
                    startConnectionMonitor();
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    // Connection errors are only logged; nothing here tries to connect again.
                    DebugLog.error("RongIMClient ==> Connection == onError == "+e);
                    DebugLog.debug("RongIMClient:connect userToken" + e);
                }
            });
        }
    }

    /**
     * 获取token
     */
    public void loadTokenAndConnect() {
        // The loading hooks and onApiError are empty, so a failed request does nothing visible.
        ApiClient.getInstance().fetchImToken(new BaseObserver<BaseResponse<ValueHolder2>>() {
            @Override
            protected void hideLoading() {
            }

            @Override
            protected void showLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse<ValueHolder2> valueHolderBaseResponse) {
                // Only a successful response that carries data is used; any other response leaves
                // the stored token and the connection unchanged.
                if (valueHolderBaseResponse.isSuccessWithData()) {
                    String userToken = valueHolderBaseResponse.getData().getValue();
                    // The token is saved into the stored session before connecting, so
                    // getUserToken returns it right away; if no session is stored, updateUserToken
                    // drops it but the connect still happens.
                    App.getInstance().updateUserToken(userToken);
                    connectRongCloud(userToken);
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
            }
        });
    }
    /**
     * Holds the current status-logging thread so a new connect can stop the previous one.
     */
    private Thread connectionMonitor;
    private void startConnectionMonitor(){
        if (connectionMonitor != null) {
            // The interrupt wakes the old thread from sleep with InterruptedException, which ends
            // its loop, so only one monitor keeps running.
            connectionMonitor.interrupt();
        }
        connectionMonitor = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The loop checks isLoggedIn every 5000 ms, so after clearUserCache the thread
                    // exits within about 5 seconds.
                    while (isLoggedIn()){
                        Thread.sleep(5000);
                        DebugLog.error("RongIMClient ==> Connection == status=="+RongIM.getInstance().getCurrentConnectionStatus());
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        connectionMonitor.start();
    }
    /**
     * 处理被踢下线问题
     *
     * @param activity
     */
    public void handleKickedOff(final Activity activity) {
        AccountManager accountManager = new AccountManager();
        // The account is logged out before anything is shown, whichever branch follows.
        accountManager.logout(false);
        // In the background the login screen opens straight away and the given activity finishes.
        // In the foreground a dialog that cannot be cancelled waits for its button, which opens
        // the login screen.
        if (!isAppInForeground()) {
            goToLogin();
            activity.finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("用户账户在其他设备登录");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    goToLogin();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    public void goToMain(Activity activity) {
        goToMainWithUri(activity, null);
    }

    public void goToMainWithUri(Activity activity, String uriString) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes the existing task, so MainActivity becomes the only
        // screen left in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if(!TextUtils.isEmpty(uriString)) {
            // The "uri" extra is added only for a non-empty string, so goToMain, which passes
            // null, sends none.
            intent.putExtra("uri", uriString);
        }
        activity.startActivity(intent);
        // Finishes the calling activity after starting the main screen.
        activity.finish();
    }

    /**
     * 注册Screen 广播
     */
    private void registerScreenReceiver() {
        ScreenBroadcastReceiver screenReceiver = new ScreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // The receiver is registered on the Application context for screen on, screen off and user
        // present broadcasts; no reference to it is kept.
        registerReceiver(screenReceiver, filter);
    }

    public void exitApp() {
        Intent intent = new Intent(App.this, MainActivity.class);
        // The "exit" extra is true for this launch; NEW_TASK is required because the Application,
        // not an activity, starts the intent.
        intent.putExtra("exit", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void logoutLocally() {
        // Clears the session and detail, the AccountInfo store, and the IM and analytics sign-in,
        // in that order.
        App.getInstance().clearUserCache();
        PrefsObjectStore.clear(App.getInstance(), "AccountInfo");
        App.getInstance().logoutIM();
    }
    public void logoutIM() {
        // Logs out of RongIM and ends the Umeng analytics profile session.
        RongIM.getInstance().logout();
        MobclickAgent.onProfileSignOff();
    }
    public void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Uses the same task-clearing flags as goToMainWithUri, so the login screen becomes the
        // task's only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 获取emoji字体
     * @return Typeface 字体
     */
    public Typeface getEmojiTypeface() {
        Typeface typeface = null;
        // Returns null for the one manufacturer string checked here, and also when the asset fails
        // to load; callers must handle null.
        if (!"smartisan".equals(Build.MANUFACTURER)) {
            try {
                typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "emoji/emoji.ttf");
            } catch (Exception ignored) {
            }
        }

        return typeface;
    }

    /**
     * 获取App版本名
     * @return
     */
    public String getVersionName() {
        String version = null;
        try {
            // Returns null if the package lookup throws.
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取App平台名
     * @return
     */
    public String getPlatformType(){
        // A fixed value sent as the platform type; it never varies at runtime.
        return "3";
    }

    public String getChannelNumber() {
        // Read through getMetaDataString, so the integer meta-data value comes back as a string.
        return getMetaDataString("CHANNEL_NUMBER");
    }

    public String getMetaDataString(String key) {
        String value = null;
        if (!TextUtils.isEmpty(key)) {
            try {
                PackageManager pm = getPackageManager();
                ApplicationInfo info = null;
                if (pm != null) {
                    info = pm.getApplicationInfo(
                            getPackageName(), PackageManager.GET_META_DATA);
                    if(info != null && info.metaData != null) {
                        // Reads the value as an int and appends "", so 1019 becomes "1019";
                        // Bundle.getInt gives 0 for a missing key, which becomes "0". The result
                        // is null only for an empty key or when there is no meta-data bundle.
                        value = info.metaData.getInt(key)+"";
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 获取当前进程名
     * @param context
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        // 当前应用pid
        int pid = android.os.Process.myPid();
        // 任务管理类
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // 遍历所有运行中的进程
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        // Compares each running process's pid with this one's and returns its name, or null when
        // none matches.
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)// 得到当前进程
                return info.processName;// 返回进程名
        }
        return null;
    }

    /**
     * 存放activity
     * @param activity
     */
    public void addActivity(Activity activity){
        // Adds each activity at most once, so a repeated registration leaves the list unchanged.
        if(!activities.contains(activity)){
            activities.add(activity);
        }
    }

    /**
     * 删除activity
     */
    public void removeActivity(Activity activity){
        // Only an activity already in the list is removed and finished; any other activity is left
        // running.
        if(activities.contains(activity)){
            activities.remove(activity);
            if(activity!=null){
                activity.finish();
            }
        }
    }
    /**
     * 删除特定的activity
     */
    public void finishActivitiesOf(Class activity){
        // Matches by simple class name, so classes with the same simple name in different packages
        // are all finished.
        String className = activity.getSimpleName();
        List<Activity> list = new ArrayList<>();
        for(Activity item:activities){
            String itemClass = item.getClass().getSimpleName();
            if(itemClass.equals(className)&&item!=null){
                list.add(item);
                item.finish();
            }
        }
        // Removed after the loop, because removing while iterating the list would throw
        // ConcurrentModificationException.
        activities.removeAll(list);
    }

    public void exitProcess(){
        // Finishes every listed activity without clearing the list, then kills the process, which
        // ends everything anyway.
        for(Activity item:activities){
            if (item!=null){
                item.finish();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
