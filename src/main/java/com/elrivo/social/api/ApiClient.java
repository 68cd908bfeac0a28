/*
 * Sends server calls to one base URL, either as form posts or as multipart uploads, each keyed by
 * a serviceId string. Most calls also carry the uid and ticket that App holds, plus a data field
 * made from the request object's toString. The constructor builds one OkHttp client with a 10 MB
 * disk cache, three interceptors and 30-second timeouts, wraps it in a Retrofit with Gson and
 * RxJava 2 adapters, and then creates the typed service interfaces that the public methods call.
 * Each public method builds its fields and picks a service method; the call runs on the io
 * scheduler, delivers on the Android main thread, passes any error through ExceptionHandler, and
 * reaches the caller's Observer with nothing returned. A second group reads replies as raw JSON
 * through postFor and converts them to BaseResponse, with a data type chosen per call.
 */
package com.elrivo.social.api;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elrivo.social.App;
import com.elrivo.social.model.AcceptOrderRequest;
import com.elrivo.social.model.AcceptUserRequest;
import com.elrivo.social.model.AddFriendRequest;
import com.elrivo.social.model.CommentRequest;
import com.elrivo.social.model.ChannelBind;
import com.elrivo.social.model.ChannelRegister;
import com.elrivo.social.model.DelegateRequest;
import com.elrivo.social.model.FriendRequest;
import com.elrivo.social.model.FriendsRequest;
import com.elrivo.social.model.LogoutRequest;
import com.elrivo.social.model.LoginRequest;
import com.elrivo.social.model.MoneyRequest;
import com.elrivo.social.model.OnlineStatusRequest;
import com.elrivo.social.model.OrderCommentRequest;
import com.elrivo.social.model.OrderListRequest;
import com.elrivo.social.model.OrderMessage;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.OrderQuery;
import com.elrivo.social.model.OrderStatusRequest;
import com.elrivo.social.model.PageRequest;
import com.elrivo.social.model.PassiveQuery;
import com.elrivo.social.model.PasswordRequest;
import com.elrivo.social.model.PasswordRequest2;
import com.elrivo.social.model.PayRequest;
import com.elrivo.social.model.PhoneChangeRequest;
import com.elrivo.social.model.PhoneLoginRequest;
import com.elrivo.social.model.PhoneRequest;
import com.elrivo.social.model.ContentRequest;
import com.elrivo.social.model.ProfileRequest;
import com.elrivo.social.model.ProfileUpdate;
import com.elrivo.social.model.RealNameRequest;
import com.elrivo.social.model.RegisterRequest;
import com.elrivo.social.model.ReportRequest;
import com.elrivo.social.model.ScheduleRequest;
import com.elrivo.social.model.SendFilterRequest;
import com.elrivo.social.model.SmsRequest;
import com.elrivo.social.model.SysTypeRequest;
import com.elrivo.social.model.TopicPublishRequest;
import com.elrivo.social.model.TopicQueryRequest;
import com.elrivo.social.model.TopicSearchRequest;
import com.elrivo.social.model.UploadRequest;
import com.elrivo.social.model.UserIdRequest;
import com.elrivo.social.model.UserInfoRequest;
import com.elrivo.social.model.UserSearchRequest;
import com.elrivo.social.model.RealNameAuthRequest;
import com.elrivo.social.model.PasswordChangeRequest;
import com.elrivo.social.model.PhoneChangeRequest2;
import com.elrivo.social.model.ChannelRequest;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.StringUtils;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Instances differ only in base URL and extra headers. getInstance returns the one built lazily
 * from getDefaultUrl, while createWithUrl and createWithUrlAndHeaders each build a new client on
 * every call.
 */
public class ApiClient {
    /**
     * Fallback base URL, used only when the constructor is handed a null or empty URL. It is
     * public and not final, so a value assigned before an instance is built changes that fallback,
     * while instances already built keep the Retrofit they were made with.
     */
    public static String defaultUrl = "http://203.0.113.10/";

    /**
     * Applied to connect, write and read separately, so each of those phases may take up to 30
     * seconds before OkHttp fails the call with a timeout that reaches onError.
     */
    private static final int TIMEOUT_SECONDS = 30;

    /**
     * Static, and reassigned by every constructor run. createService always reads this field, so
     * on any instance it uses whichever Retrofit was built last, while proxies made earlier keep
     * the Retrofit they came from.
     */
    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;
    /**
     * One shared transformer for every instance and stream; it holds no fields of its own, so
     * sharing it carries no per-call state.
     */
    private static ErrorResumeTransformer errorTransformer = new ErrorResumeTransformer<>();
    /**
     * An instance field, so it is always null when the constructor starts and the cache folder is
     * worked out again on each construction.
     */
    private File cacheDir;
    /**
     * Stays null if building the Cache throws, and OkHttp then runs with no disk cache at all.
     */
    private Cache httpCache = null;

    /**
     * Service proxies that initServices creates from the Retrofit current at construction time.
     * Which proxy a method uses decides the Retrofit interface method called; the serviceId
     * travels as an ordinary field inside the body.
     */
    private com.elrivo.social.api.AppApi appApi;
    private TopicApi topicApi;
    private AccountApi accountApi;
    private ContentApi contentApi;
    private ShopApi shopApi;
    private ShopApi2 shopApi2;
    private SearchApi searchApi;

    /**
     * Returns the shared instance. The first call loads InstanceHolder and runs the no-argument
     * constructor, so the system property and environment variable for the base URL are read only
     * once per process.
     */
    public static ApiClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Never cached: each call builds a full new client and also replaces the static Retrofit and
     * OkHttp client for every instance.
     */
    public static ApiClient createWithUrl(String url) {
        return new ApiClient(url);
    }

    /**
     * Like createWithUrl, but the map goes to HeaderInterceptor; the constructors without headers
     * pass null in its place.
     */
    public static ApiClient createWithUrlAndHeaders(String url, Map<String, String> headers) {
        return new ApiClient(url, headers);
    }

    /**
     * Passes null headers, so HeaderInterceptor is always built with null for the shared instance.
     */
    private ApiClient() {
        this(getDefaultUrl(), null);
    }

    /**
     * Looks first for the elrivo.baseUrl system property, then the ELRIVO_BASE_URL environment
     * variable, then a fixed address. The result is never null, but an empty property value comes
     * back as "", which the constructor then swaps for defaultUrl.
     */
    private static String getDefaultUrl() {
          DebugLog.debug("BuildConfig.DEBUG==false");
          // The getenv value is the default argument, so the environment is read even when the
          // property is set. With both unset this gives null, and the next line replaces it.
          String url = System.getProperty("elrivo.baseUrl", System.getenv("ELRIVO_BASE_URL"));
          return url != null ? url : "http://www.app.example/";
    }

    private ApiClient(String url) {
        this(url, null);
    }

    /**
     * Order matters here: the cache and client must exist before Retrofit is built, and Retrofit
     * must be assigned before initServices runs, because createService reads the static field.
     */
    private ApiClient(final String url, final Map<String, String> headers) {
        DebugLog.debug("url==" + url);
        // isEmpty is true for both null and "", so either falls back to defaultUrl. Retrofit's
        // baseUrl rejects a URL whose path does not end in a slash with IllegalArgumentException,
        // which would escape this constructor.
        String baseUrl = TextUtils.isEmpty(url) ? defaultUrl : url;
        //创建缓存文件夹
        if (cacheDir == null) {
            // App.getInstance() must return a live application object here, or this line throws
            // NullPointerException before any client exists. The folder app_cache sits under the
            // app's cache directory.
            cacheDir = new File(App.getInstance().getCacheDir(), "app_cache");
            // The result of mkdirs is ignored, so a folder that cannot be created is not detected
            // at this point.
            if (!cacheDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                cacheDir.mkdirs();
            }
        }
        // Any exception while creating the Cache is only logged. httpCache then stays null, and
        // the builder below receives a null cache, which OkHttp accepts as running without
        // caching.
        try {
            if (httpCache == null) {
                // 10 * 1024 * 1024 = 10,485,760 bytes is the most OkHttp keeps on disk before it
                // evicts the least recently used entries.
                httpCache = new Cache(cacheDir, 10 * 1024 * 1024);// 10MB
            }
        } catch (Exception e) {
            DebugLog.error("Could not create http cache");
        }

        // Application interceptors run in the order they are added: UserAgentInterceptor first,
        // then HeaderInterceptor with the caller's map, then AuthInterceptor. Each one sees the
        // request the previous one passed on.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder
                .cache(httpCache)
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(new HeaderInterceptor(headers))
                .addInterceptor(new AuthInterceptor(App.getInstance()))
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        // Replaces the static client. Services that earlier instances created still hold the
        // Retrofit built before this one, so they keep the old client and its headers.
        okHttpClient = builder.build();
        // The lenient Gson accepts loosely formed JSON in replies.
        // RxJava2CallAdapterFactory.create() makes calls synchronous, so each request runs on the
        // thread that subscribes, which the scheduler transformer sets to the io pool.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setLenient()
                        .serializeNulls()  //null 序列化
                        .create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        initServices();
    }

    /**
     * Creates one proxy per service interface. Retrofit checks a method's annotations the first
     * time that method is called, so a badly annotated method fails only when it is invoked, not
     * here.
     */
    private void initServices() {
        appApi = createService(com.elrivo.social.api.AppApi.class);
        topicApi = createService(TopicApi.class);
        accountApi = createService(AccountApi.class);
        contentApi = createService(ContentApi.class);
        shopApi = createService(ShopApi.class);
        shopApi2 = createService(ShopApi2.class);
        searchApi = createService(SearchApi.class);
        // beanApi is also set here, so the lazy creation in postFor runs only while this field is
        // still null.
        beanApi = createService(BeanApi.class);

    }

    /**
     * Public so callers can build their own interface on the current static Retrofit. A null class
     * throws RuntimeException before Retrofit is touched.
     */
    public <T> T createService(Class<T> cls) {
        if (cls == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(cls);
    }

    /**
     * An instance field, initialized before the constructor body runs, so it exists before any
     * method is called. The transformer is raw, so the compiler does not check that the Observer's
     * item type matches what a service emits; a mismatch appears as ClassCastException inside the
     * Observer.
     */
    ObservableTransformer schedulerTransformer = new ObservableTransformer() {

        @Override
        public ObservableSource apply(Observable upstream) {
            // subscribeOn puts the synchronous HTTP call, and any map step before it, on the io
            // pool. observeOn moves delivery, errors included, to the Android main thread, and
            // unsubscribeOn keeps disposal off the main thread.
            return upstream
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * Shares shopApi.postMoreTimeChoice with declineMoreTime; only the serviceId differs. The data
     * field is whatever OrderStatusRequest's toString produces.
     */
    public void askForMoreTime(OrderStatusRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_42");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());

        // errorTransformer is applied after observeOn, so ExceptionHandler.handleException runs on
        // the main thread, and onError receives its result rather than the raw exception.
        shopApi.postMoreTimeChoice(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Same fields and the same shopApi method as askForMoreTime, with S_03_51 in place of S_03_42.
     */
    public void declineMoreTime(OrderStatusRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_51");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());

        shopApi.postMoreTimeChoice(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Takes the same OrderStatusRequest type as the two calls above, but has a shopApi method of
     * its own.
     */
    public void answerExtension(OrderStatusRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_23");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());

        shopApi.answerExtension(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Built like answerExtension, with serviceId S_03_43 and shopApi.answerPerMinuteMode.
     */
    public void answerPerMinuteMode(OrderStatusRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_43");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());

        shopApi.answerPerMinuteMode(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Takes a LogoutRequest rather than an order request, and its toString becomes the data field
     * for shopApi.finishChat.
     */
    public void finishChat(LogoutRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_32");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());

        shopApi.finishChat(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Paired with resumeChat: both send an OrderNoRequest to shopApi, each through its own method,
     * with S_03_45 here and S_03_46 there.
     */
    public void pauseChat(OrderNoRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_45");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());

        shopApi.pauseChat(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Built the same way as pauseChat; the two differ only in serviceId and shopApi method.
     */
    public void resumeChat(OrderNoRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_46");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());

        shopApi.resumeChat(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends an OrderMessage's toString as data. It is the only call in this class with an S_06
     * serviceId.
     */
    public void sendReadReceipt(OrderMessage request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_06_04");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());

        shopApi.sendReadReceipt(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Another OrderNoRequest call on shopApi; the serviceId S_03_48 and shopApi.openChat are all
     * that set it apart.
     */
    public void openChat(OrderNoRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_48");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());

        shopApi.openChat(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * OrderNoRequest call on shopApi under S_03_47; the reply type is whatever fetchTimeSettings
     * declares.
     */
    public void fetchTimeSettings(OrderNoRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_47");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());

        shopApi.fetchTimeSettings(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sent without uid or ticket. setKey runs before toString, so the data string reflects the key
     * that getSmsSign computed for this same serviceId.
     */
    public void sendRegisterSmsCode(@NonNull SmsRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_01");
        request.setKey(request.getSmsSign("S_02_01"));
        map.put("data", request.toString());
        // Goes through appApi.post, the same method that addBlacklist and removeBlacklist use with
        // other serviceIds.
        appApi.post(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sent without uid or ticket; besides serviceId, the LoginRequest's toString is the only
     * payload.
     */
    public void register(@NonNull LoginRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_02");
        map.put("data", request.toString());
        appApi.register(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Same fields and request type as register, with serviceId S_02_03 and appApi.login.
     */
    public void login(@NonNull LoginRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_03");
        map.put("data", request.toString());
        appApi.login(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Has no data field: the uid and ticket App holds when this runs are the whole payload.
     */
    public void autoLogin(Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_40");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        appApi.autoLogin(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sent without uid or ticket, with a RegisterRequest serialized as data.
     */
    public void resetPassword(@NonNull RegisterRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_14");
        map.put("data", request.toString());
        appApi.resetPassword(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends only serviceId, uid and ticket. This method does not change what App stores, so the
     * uid and ticket stay set after the call.
     */
    public void logout(Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_16");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        appApi.logout(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends the PasswordRequest as data together with uid and ticket, through
     * appApi.changePassword.
     */
    public void changePassword(@NonNull PasswordRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_17");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        appApi.changePassword(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Uses a PhoneChangeRequest. changePhone, by contrast, takes the separate PhoneChangeRequest2
     * class.
     */
    public void checkOldPhoneCode(@NonNull PhoneChangeRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_20");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        appApi.checkOldPhoneCode(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Shares appApi.postPhoneChange with checkPassword; the serviceId and the request class passed
     * in tell the two apart.
     */
    public void changePhone(@NonNull PhoneChangeRequest2 request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_18");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        appApi.postPhoneChange(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends a PasswordChangeRequest under S_02_19 through the same appApi.postPhoneChange that
     * changePhone uses.
     */
    public void checkPassword(@NonNull PasswordChangeRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_19");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        appApi.postPhoneChange(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sent without uid or ticket. The key is signed with this method's own serviceId, so a copy of
     * this method has to change the id in both places.
     */
    public void sendResetPasswordSmsCode(@NonNull SmsRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_31");
        request.setKey(request.getSmsSign("S_02_31"));
        map.put("data", request.toString());
        appApi.sendResetPasswordSmsCode(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Shares appApi.sendPhoneChangeSmsCode with sendNewPhoneSmsCode, and each signs the key with
     * its own serviceId. Unlike the register and reset codes, uid and ticket are sent as well.
     */
    public void sendOldPhoneSmsCode(@NonNull SmsRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_32");
        request.setKey(request.getSmsSign("S_02_32"));
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        appApi.sendPhoneChangeSmsCode(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Same as sendOldPhoneSmsCode except that S_02_33 is used both as the serviceId and for
     * getSmsSign.
     */
    public void sendNewPhoneSmsCode(@NonNull SmsRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_33");
        request.setKey(request.getSmsSign("S_02_33"));
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        appApi.sendPhoneChangeSmsCode(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends only serviceId, uid and ticket; the token comes back in the reply that the Observer
     * receives.
     */
    public void fetchImToken(Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_04_07");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        appApi.fetchImToken(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Its text parts repeat the usual four fields, and a userImg part streams the file at path. A
     * null path makes new File throw NullPointerException here; a missing file fails only when
     * OkHttp writes the body, and that failure reaches onError.
     */
    public void submitUserInfo(@NonNull UserInfoRequest request, String path, Observer<?> observer) {
        File file = new File(path);
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("serviceId", "S_02_28")
                .addFormDataPart("uid", App.getInstance().getUid())
                .addFormDataPart("ticket", App.getInstance().getTicket())
                .addFormDataPart("data", request.toString())
                .addFormDataPart("userImg", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        accountApi.submitUserInfo(requestBody)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Wraps the id in a UserIdRequest for data. getTalkAboutUser and getUserHomeInfo send the same
     * S_02_04 call but read the reply through postFor as UserInfo.
     */
    public void fetchUserDetail(String userId, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_04");
        map.put("data", new UserIdRequest(userId).toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        accountApi.fetchUserDetail(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    public void updateProfile(@NonNull ProfileUpdate request, String imgPath, String music, Observer<?> observer) {
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("serviceId", "S_02_05")
                .addFormDataPart("uid", App.getInstance().getUid())
                .addFormDataPart("ticket", App.getInstance().getTicket())
                .addFormDataPart("data", request.toString());

        // equals is called on the flag's value, so a null isChangeImg or isChangeVoice throws
        // NullPointerException. Callers must set both flags before calling.
        if (request.getIsChangeImg().equals("1") && !TextUtils.isEmpty(imgPath)) {
            File file = new File(imgPath);
            multiBuilder.addFormDataPart("userImg", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }

        if (request.getIsChangeVoice().equals("1") && !TextUtils.isEmpty(music)) {
            File file = new File(music);
            multiBuilder.addFormDataPart("voiceInf", file.getName(), RequestBody.create(MediaType.parse("audio/*"), file));
        }

        accountApi.updateProfile(multiBuilder.build())
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Shared body of submitRealNameAuth and resubmitRealNameAuth, which differ only in serviceId.
     * All three images are required: each path goes straight into new File, so a null path throws
     * at once and a missing file fails when the body is written.
     */
    public void uploadRealNameAuth(String serviceId, @NonNull RealNameAuthRequest request, String firstImgPath, String secondImgPath, String thirdImgPath, Observer<?> observer) {
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("serviceId", serviceId)
                .addFormDataPart("uid", App.getInstance().getUid())
                .addFormDataPart("ticket", App.getInstance().getTicket())
                .addFormDataPart("data", request.toString());

        File firstFile = new File(firstImgPath);
        File secondFile = new File(secondImgPath);
        File thirdFile = new File(thirdImgPath);

        // The part names handlePic, face and noface are fixed and follow the argument order:
        // first, second, third.
        multiBuilder.addFormDataPart("handlePic", firstFile.getName(), RequestBody.create(MediaType.parse("image/*"), firstFile));
        multiBuilder.addFormDataPart("face", secondFile.getName(), RequestBody.create(MediaType.parse("image/*"), secondFile));
        multiBuilder.addFormDataPart("noface", thirdFile.getName(), RequestBody.create(MediaType.parse("image/*"), thirdFile));

        accountApi.uploadRealNameAuth(multiBuilder.build())
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Passes S_02_08 to the shared upload. resubmitRealNameAuth passes S_02_10 with the same
     * arguments.
     */
    public void submitRealNameAuth(@NonNull RealNameAuthRequest request, String firstImgPath, String secondImgPath, String thirdImgPath, Observer<?> observer) {
        uploadRealNameAuth("S_02_08", request, firstImgPath, secondImgPath, thirdImgPath, observer);
    }

    /**
     * Takes a ready UserIdRequest rather than a bare id, unlike fetchUserDetail.
     */
    public void fetchRealNameInfo(@NonNull UserIdRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_09");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        accountApi.fetchRealNameInfo(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Same upload as submitRealNameAuth under S_02_10, so the three image paths carry the same
     * requirements.
     */
    public void resubmitRealNameAuth(@NonNull RealNameAuthRequest request, String firstImgPath, String secondImgPath, String thirdImgPath, Observer<?> observer) {
        uploadRealNameAuth("S_02_10", request, firstImgPath, secondImgPath, thirdImgPath, observer);
    }

    /** S_02_22: nothing calls it and its reply carries no data, so what it asks of the server is not known. */
    public void callS0222(Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_22");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        accountApi.callS0222(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends a FriendsRequest through accountApi.fetchFriends, with the usual uid and ticket.
     */
    public void fetchFriends(@NonNull FriendsRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_11");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        accountApi.fetchFriends(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Takes a ScheduleRequest and goes through accountApi, although its serviceId is in the S_03
     * series.
     */
    public void fetchExpertRanking(@NonNull ScheduleRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_11");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        accountApi.fetchExpertRanking(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * loadOnlineUsers sends the same S_03_09 call but reads the reply through postFor as a list of
     * UserInfo.
     */
    public void fetchOnlineUsers(UserSearchRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_09");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        accountApi.fetchOnlineUsers(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Has no data field. getUserStatus sends the same S_03_44 and reads it through postFor as
     * FriendStatus.
     */
    public void fetchCallOrder(Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_44");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        accountApi.fetchCallOrder(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends a ProfileRequest as data under S_05_01 through accountApi.
     */
    public void fetchMyTopics(ProfileRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_05_01");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        accountApi.fetchMyTopics(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends an OrderListRequest as data, the second of the three S_05 calls.
     */
    public void fetchMyReviews(OrderListRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_05_02");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        accountApi.fetchMyReviews(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Has no data field; only serviceId, uid and ticket are sent.
     */
    public void fetchReviewCounts(Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_05_03");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        accountApi.fetchReviewCounts(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * PageRequest is also the request type of fetchListenedChats, fetchRechargeRecords and
     * fetchWithdrawRecords; only the serviceId and service method differ.
     */
    public void fetchIncomeRecords(PageRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_04_05");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        accountApi.fetchIncomeRecords(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends an UploadRequest's toString as data; this call sends no file.
     */
    public void fetchImageBase64(UploadRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_39");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        accountApi.fetchImageBase64(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * reportRecordedChat uses the same S_02_41 with a bean.CommentRequest through shopApi2.post
     * instead of accountApi.reportOrder.
     */
    public void reportOrder(ReportRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_41");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        accountApi.reportOrder(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends an AcceptUserRequest as data under S_02_44.
     */
    public void reportUser(AcceptUserRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_44");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        accountApi.reportUser(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Has no data field; the reply's type comes from accountApi.fetchRealNameStatus.
     */
    public void fetchRealNameStatus(Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_43");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        accountApi.fetchRealNameStatus(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Has no data field. sendOnlineStatus sends an OnlineStatusRequest under a different serviceId
     * through shopApi2.
     */
    public void markOnline(Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_04_06");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        accountApi.markOnline(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends a PhoneLoginRequest through topicApi, the interface that also carries the channel and
     * wallet-password calls.
     */
    public void bindPhone(@NonNull PhoneLoginRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_23");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        topicApi.bindPhone(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Takes PasswordRequest2, not the PasswordRequest that changePassword uses.
     */
    public void setWalletPassword(@NonNull PasswordRequest2 request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_24");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        topicApi.setWalletPassword(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Has no data field; it is the read side of the bind and unbind channel calls.
     */
    public void fetchBoundChannels(Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_26");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        topicApi.fetchBoundChannels(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends a ChannelBind as data with uid and ticket. The request is not marked NonNull, but
     * calling toString on null throws NullPointerException.
     */
    public void bindChannel(ChannelBind request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_27");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        topicApi.bindChannel(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sent without uid or ticket; the ChannelRegister's toString is the whole payload besides
     * serviceId.
     */
    public void loginWithChannel(ChannelRegister request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_29");
        map.put("data", request.toString());
        topicApi.loginWithChannel(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends a ChannelRequest under S_02_30 through topicApi.unbindChannel.
     */
    public void unbindChannel(ChannelRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_30");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        topicApi.unbindChannel(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Signs the key with S_02_34 before serializing, like the other SMS calls, and also sends uid
     * and ticket. A null request throws NullPointerException at setKey.
     */
    public void sendBindPhoneSmsCode(SmsRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_34");
        request.setKey(request.getSmsSign("S_02_34"));
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        topicApi.sendBindPhoneSmsCode(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends a PhoneRequest as data through topicApi.
     */
    public void fetchPhoneState(PhoneRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_35");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        topicApi.fetchPhoneState(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Uses an S_02 serviceId, yet goes through contentApi with an OrderNoRequest.
     */
    public void fetchOrderUsers(@NonNull OrderNoRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_25");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        contentApi.fetchOrderUsers(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends a TopicPublishRequest as data under S_03_02.
     */
    public void publishOrder(@NonNull TopicPublishRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_02");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        contentApi.publishOrder(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends an OrderNoRequest under S_03_04 through contentApi.grabOrder.
     */
    public void grabOrder(@NonNull OrderNoRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_04");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        contentApi.grabOrder(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Takes an OrderQuery. loadResponders sends the same S_03_06 with a bean.RequestParams and
     * reads a list of UserInfo.
     */
    public void fetchResponders(@NonNull OrderQuery request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_06");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        contentApi.fetchResponders(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends an AcceptOrderRequest as data under S_03_05.
     */
    public void pickResponder(@NonNull AcceptOrderRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_05");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        contentApi.pickResponder(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * createTalkAbout uses this same contentApi.inviteToChat, but builds data from a map instead
     * of an AddFriendRequest.
     */
    public void inviteToChat(@NonNull AddFriendRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_03");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        contentApi.inviteToChat(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * getInviteList sends the same S_03_28 with the same request type but reads the reply as a
     * page of OrderItem.
     */
    public void fetchInvitations(@NonNull SendFilterRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_28");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        contentApi.fetchInvitations(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends an OrderNoRequest under S_03_31 through contentApi.acceptInvitation.
     */
    public void acceptInvitation(@NonNull OrderNoRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_31");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        contentApi.acceptInvitation(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends an OrderNoRequest under S_03_41 with the usual uid and ticket.
     */
    public void cancelOrder(@NonNull OrderNoRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_41");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        contentApi.cancelOrder(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends an OrderCommentRequest as data under S_03_07.
     */
    public void rateChat(@NonNull OrderCommentRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_07");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        contentApi.rateChat(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * loadOrderList sends the same S_03_08 and request type through postFor, reading a page of
     * OrderItem.
     */
    public void fetchOpenOrders(@NonNull TopicSearchRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_08");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        contentApi.fetchOpenOrders(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends a TopicQueryRequest under S_03_10 through contentApi.
     */
    public void fetchRecordedChats(@NonNull TopicQueryRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_10");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        contentApi.fetchRecordedChats(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends a PassiveQuery as data under S_03_29.
     */
    public void fetchUserOrders(@NonNull PassiveQuery request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_29");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        contentApi.fetchUserOrders(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends an OrderNoRequest under S_03_30 through contentApi.fetchChatSummary.
     */
    public void fetchChatSummary(@NonNull OrderNoRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_30");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        contentApi.fetchChatSummary(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends an OrderNoRequest under S_03_37 through contentApi.fetchListenState.
     */
    public void fetchListenState(@NonNull OrderNoRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_37");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        contentApi.fetchListenState(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends an OrderNoRequest under S_03_40 through contentApi.fetchOrderStatus.
     */
    public void fetchOrderStatus(@NonNull OrderNoRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_40");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        contentApi.fetchOrderStatus(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * loadOrderDetail sends the same S_03_33 and reads the reply through postFor as OrderDetail.
     */
    public void fetchOrderDetail(@NonNull OrderNoRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_33");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        contentApi.fetchOrderDetail(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends an OrderNoRequest under S_03_50 through contentApi.chargeMinute.
     */
    public void chargeMinute(@NonNull OrderNoRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_50");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        contentApi.chargeMinute(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Shares shopApi2.post with unfollow and reportRecordedChat; only the serviceId and data
     * differ.
     */
    public void follow(@NonNull FriendRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_12");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.post(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Identical to follow except for S_02_13.
     */
    public void unfollow(@NonNull FriendRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_13");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.post(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Uses the same FriendRequest type as follow and unfollow, but has a service method of its
     * own.
     */
    public void fetchFollowState(@NonNull FriendRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_15");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.fetchFollowState(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends an OrderNoRequest under S_03_12 through shopApi2.payToListen.
     */
    public void payToListen(@NonNull OrderNoRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_12");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.payToListen(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends a PageRequest as data under S_03_13 through shopApi2.
     */
    public void fetchListenedChats(PageRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_13");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.fetchListenedChats(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Takes model.CommentRequest; reportRecordedChat takes the separate bean.CommentRequest class.
     */
    public void sendComment(CommentRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_14");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.sendComment(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends an OrderNoRequest under S_03_15 through shopApi2.fetchComments.
     */
    public void fetchComments(OrderNoRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_15");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.fetchComments(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends an OrderNoRequest under S_03_16 through shopApi2.like.
     */
    public void like(OrderNoRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_16");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.like(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends an OrderNoRequest under S_03_26 through shopApi2.fetchLikeState.
     */
    public void fetchLikeState(OrderNoRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_26");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.fetchLikeState(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends an OrderNoRequest under S_03_25 through shopApi2.fetchTranscript.
     */
    public void fetchTranscript(OrderNoRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_25");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.fetchTranscript(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * First of the S_01 lookups that send no data; each differs only in serviceId and shopApi2
     * method.
     */
    public void fetchTopics(Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_01_01");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.fetchTopics(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * No data; serviceId S_01_02.
     */
    public void fetchProvinces(Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_01_02");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.fetchProvinces(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * No data; serviceId S_01_03.
     */
    public void fetchLabels(Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_01_03");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.fetchLabels(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * No data; serviceId S_01_04.
     */
    public void fetchAges(Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_01_04");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.fetchAges(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * No data; serviceId S_01_05.
     */
    public void fetchCities(Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_01_05");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.fetchCities(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends the four text parts and then one image part per path in list order. pathList may be
     * null or empty, and then only the text parts go out.
     */
    public void sendFeedback(ContentRequest request, List<String> pathList, Observer<?> observer) {
        // Part names for up to five images. A list with more than five paths reaches index 5 and
        // throws ArrayIndexOutOfBoundsException before any request is sent.
        String[] favorKey = {"onePic", "twoPic", "threePic", "fourPic", "fivePic"};
        MultipartBody.Builder requestPayload;
        requestPayload = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)//设置类型
                .addFormDataPart("serviceId", "S_02_42")
                .addFormDataPart("uid", App.getInstance().getUid())
                .addFormDataPart("ticket", App.getInstance().getTicket())
                .addFormDataPart("data", request.toString());
        if (pathList != null && !pathList.isEmpty()) {
            // Example: three paths produce parts onePic, twoPic and threePic, each named after its
            // file.
            for (int i = 0; i < pathList.size(); i++) {
                DebugLog.debug("mimeType===" + StringUtils.getMimeType(pathList.get(i)));
                File file = new File(pathList.get(i));
                requestPayload.addFormDataPart(favorKey[i], file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            }
        }
        // Shares shopApi2.uploadFile with submitAuth, and the serviceId in the body tells them
        // apart.
        shopApi2.uploadFile(requestPayload.build())
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends a DelegateRequest as data under S_03_49 through shopApi2.
     */
    public void fetchMessages(DelegateRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_49");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        shopApi2.fetchMessages(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * payByWechat and payByAlipay take the same PayRequest and differ only in serviceId and
     * shopApi2 method.
     */
    public void payByWechat(@NonNull PayRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_01");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.payByWechat(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Same fields as payByWechat with S_08_02.
     */
    public void payByAlipay(@NonNull PayRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_02");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.payByAlipay(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Has no data field; serviceId S_08_03.
     */
    public void fetchChatMessages(Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_03");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.fetchChatMessages(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Shares shopApi2.postAlipayAccount with bindAlipay and the same RealNameRequest type; the two
     * differ only in serviceId.
     */
    public void fetchAlipayAuthKey(RealNameRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_17");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        shopApi2.postAlipayAccount(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Same as fetchAlipayAuthKey with S_08_08.
     */
    public void bindAlipay(RealNameRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_08");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        shopApi2.postAlipayAccount(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * withdrawToAlipay and withdrawToBalance both send a MoneyRequest, each under its own
     * serviceId and shopApi2 method.
     */
    public void withdrawToAlipay(MoneyRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_10");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        shopApi2.withdrawToAlipay(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Same shape as withdrawToAlipay with S_08_15.
     */
    public void withdrawToBalance(MoneyRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_15");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        shopApi2.withdrawToBalance(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Has no data field; serviceId S_08_11.
     */
    public void fetchAuthStatus(Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_11");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.fetchAuthStatus(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Has no data field and still sends uid and ticket; serviceId S_01_06.
     */
    public void fetchVersionInfo(Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_01_06");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.fetchVersionInfo(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends a SysTypeRequest as data under S_08_16.
     */
    public void fetchPayChannels(SysTypeRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_16");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        shopApi2.fetchPayChannels(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Has no data field; serviceId S_01_07.
     */
    public void fetchCampaign(Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_01_07");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        shopApi2.fetchCampaign(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * The serviceId has three digits after the last underscore, unlike the others; it goes out
     * exactly as written.
     */
    public void sendOnlineStatus(OnlineStatusRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_01_111");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        shopApi2.sendOnlineStatus(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Uses searchApi, as the two record lists below do; it has no data field.
     */
    public void fetchWallet(Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_37");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        searchApi.fetchWallet(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends a PageRequest under S_08_19 through searchApi.
     */
    public void fetchRechargeRecords(PageRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_19");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        searchApi.fetchRechargeRecords(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Sends a PageRequest under S_08_18 through searchApi.
     */
    public void fetchWithdrawRecords(PageRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_18");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        searchApi.fetchWithdrawRecords(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Unwraps a BaseResponse: on success it returns getData(), otherwise it throws
     * RuntimeException. Used inside an RxJava map, a null data value makes RxJava signal
     * NullPointerException instead of emitting.
     */
    public static class ResponseTransformer<T> implements Function<com.elrivo.social.api.BaseResponse<T>, T> {
        @Override
        public T apply(com.elrivo.social.api.BaseResponse<T> response) throws Exception {
            DebugLog.debug("RetrofitLog:----response.getCode()==" + response.getCode() + "response.getMessage()==" + response.getMessage());
            if (response.isSuccess()) {
                return response.getData();
            } else {
                // The message is the code followed directly by the message with no separator, or
                // the code alone when the message is null. Example: code 5 with message "busy"
                // gives "5busy".
                throw new RuntimeException(response.getCode() + (response.getMessage() != null ? response.getMessage() : ""));
            }
        }
    }

    /**
     * Logs the throwable, then re-emits as an error whatever ExceptionHandler.handleException
     * returns for it. The stream therefore still ends in onError and never in a recovered value.
     */
    public static class ErrorResumeFunction<T> implements Function<Throwable, Observable<T>> {

        @Override
        public Observable<T> apply(Throwable throwable) throws Exception {
            DebugLog.debug("RetrofitLog:----throwable==" + throwable.toString());
            return Observable.error(ExceptionHandler.handleException(throwable));
        }

    }

    private static class ErrorResumeTransformer<T> implements ObservableTransformer {

        @Override
        public ObservableSource apply(Observable upstream) {
            // A new ErrorResumeFunction per stream. The transformer is raw, so each compose drops
            // generic type checking for the chain after it.
            return upstream.onErrorResumeNext(new ErrorResumeFunction<>());
        }
    }

    // version B: invitations
    /** Version B's replies as JSON, read into its bean classes, which no typed service interface names. */
    interface BeanApi {
        /**
         * Form-encoded POST to app.php relative to the base URL. Each map entry becomes one form
         * field, and the converter's lenient Gson parses the body into a JsonObject.
         */
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("app.php")
        Observable<com.google.gson.JsonObject> post(@retrofit2.http.FieldMap HashMap<String, String> params);
    }

    /**
     * Set by initServices and, if still null, by postFor from the current static Retrofit.
     */
    private BeanApi beanApi;

    /** Posts the call; the reply with its data read as the given type. */
    private Observable<BaseResponse> postFor(HashMap<String, String> map, java.lang.reflect.Type type) {
        // initServices normally sets beanApi already; this check creates it only if it is still
        // null.
        if (beanApi == null) {
            beanApi = createService(BeanApi.class);
        }
        // Wraps the requested data type in BaseResponse. Example: PageResult<OrderItem> yields
        // BaseResponse<PageResult<OrderItem>>, so Gson builds the page and its items as those
        // classes rather than as maps.
        final java.lang.reflect.Type reply = com.google.gson.reflect.TypeToken.getParameterized(BaseResponse.class, type).getType();
        // A new default Gson converts each reply. The map runs on the io thread with the call, and
        // a parse failure such as JsonSyntaxException reaches onError through errorTransformer.
        // The result is a raw BaseResponse, so Observers get the wrapper with code and message,
        // not the unwrapped data.
        return beanApi.post(map).map(json -> new com.google.gson.Gson().<BaseResponse>fromJson(json, reply));
    }

    /** S_03_28: the invitations waiting for me, filtered on the inviter. */
    public void getInviteList(@NonNull SendFilterRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_28");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        // The Observer receives the whole BaseResponse whose data is the page, since postFor does
        // not unwrap it.
        postFor(map, com.google.gson.reflect.TypeToken.getParameterized(com.elrivo.social.bean.PageResult.class, com.elrivo.social.bean.OrderItem.class).getType())
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /** S_02_04: a user's profile. */
    public void getTalkAboutUser(String userId, Observer<?> observer) {
        // Same request as fetchUserDetail, but the reply is read through postFor, so the Observer
        // gets BaseResponse with UserInfo data.
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_04");
        map.put("data", new UserIdRequest(userId).toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        postFor(map, com.elrivo.social.bean.UserInfo.class)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /** S_03_03: invites the user to a chat of the type (1 voice, 0 text); fee and tip in fen. */
    public void createTalkAbout(String userId, String amount, String addMoney, String chatType, Observer<?> observer) {
        // Unlike inviteToChat, data is a JSON object built here from four strings. amount and
        // addMoney pass through as given, with no parsing or range checks.
        HashMap<String, String> data = new HashMap<>();
        data.put("userId", userId);
        data.put("amount", amount);
        data.put("addMoney", addMoney);
        data.put("chatType", chatType);
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_03");
        // Gson writes the map as one flat JSON object of string values, with keys in HashMap
        // iteration order, which is not fixed.
        map.put("data", new com.google.gson.Gson().toJson(data));
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        contentApi.inviteToChat(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    // version B: user home page, experts
    public void getUserHomeInfo(String userId, Observer<?> observer) {
        // Sends the same request and reads the same reply type as getTalkAboutUser.
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_04");
        map.put("data", new UserIdRequest(userId).toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        postFor(map, com.elrivo.social.bean.UserInfo.class)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * The reply's data is read as AttentionStatus.
     */
    public void queryBlacklist(UserIdRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_20");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        postFor(map, com.elrivo.social.bean.AttentionStatus.class)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Uses appApi.post rather than postFor, so the reply has that method's declared type and its
     * data is not read as a bean.
     */
    public void addBlacklist(UserIdRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_21");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        appApi.post(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Same as addBlacklist with S_08_22.
     */
    public void removeBlacklist(UserIdRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_22");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        appApi.post(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    // version B: voice chat, messages, friends
    /** S_03_44, the signed-in user's state, read as model.FriendStatus. */
    public void getUserStatus(Observer<?> observer) {
        // Same serviceId as fetchCallOrder, which reads the reply through accountApi instead of
        // postFor.
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_44");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        postFor(map, com.elrivo.social.model.FriendStatus.class)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    // version B: now page, publishing
    public void loadOnlineUsers(@NonNull UserSearchRequest request, Observer<?> observer) {
        // Same request as fetchOnlineUsers, read through postFor.
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_09");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        // data is read as List<UserInfo>, so Gson expects a JSON array there; an object would
        // raise JsonSyntaxException, which reaches onError.
        postFor(map, com.google.gson.reflect.TypeToken.getParameterized(List.class, com.elrivo.social.bean.UserInfo.class).getType())
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Same request as fetchOpenOrders; the data is read as PageResult<OrderItem>.
     */
    public void loadOrderList(@NonNull TopicSearchRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_08");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        postFor(map, com.google.gson.reflect.TypeToken.getParameterized(com.elrivo.social.bean.PageResult.class, com.elrivo.social.bean.OrderItem.class).getType())
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Same request as fetchOrderDetail; the data is read as OrderDetail.
     */
    public void loadOrderDetail(@NonNull OrderNoRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_33");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        postFor(map, com.elrivo.social.bean.OrderDetail.class)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * Same serviceId as fetchResponders but with a bean.RequestParams; the data is read as a list
     * of UserInfo, so it must arrive as a JSON array.
     */
    public void loadResponders(@NonNull com.elrivo.social.bean.RequestParams request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_06");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        postFor(map, com.google.gson.reflect.TypeToken.getParameterized(List.class, com.elrivo.social.bean.UserInfo.class).getType())
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }


    // version B: certifications, listening
    /** S_11_01: the user's certification state. */
    public void getAuthInfo(Observer<?> observer) {
        // Has no data field; only uid and ticket identify whose state comes back.
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_11_01");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        postFor(map, com.elrivo.social.bean.AuthInfo.class)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /** S_11_02: the user's earlier application of the request's type ("1" voice actor, "2" consultant). */
    public void getAuthDetail(com.elrivo.social.bean.AuthRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_11_02");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        // The reply is read as VoiceAuthInfo whatever type the request names.
        postFor(map, com.elrivo.social.bean.VoiceAuthInfo.class)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /**
     * S_11_03 (first application) / S_11_04 (update): the form and the files, part name to path;
     * only paths of files on this device are sent, the others stay as the server has them.
     */
    public void submitAuth(String serviceId, com.elrivo.social.bean.AuthRequest request, Map<String, String> files, Observer<?> observer) {
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("serviceId", serviceId)
                .addFormDataPart("uid", App.getInstance().getUid())
                .addFormDataPart("ticket", App.getInstance().getTicket())
                .addFormDataPart("data", request.toString());
        // files must not be null, since entrySet is called on it directly. An empty map sends only
        // the four text parts.
        for (Map.Entry<String, String> part : files.entrySet()) {
            // Null or empty paths, and paths that are not regular files (missing, or a directory),
            // are skipped. Example: record pointing to an existing file and photo set to "" adds
            // only the record part.
            File file = TextUtils.isEmpty(part.getValue()) ? null : new File(part.getValue());
            if (file != null && file.isFile()) {
                multiBuilder.addFormDataPart(part.getKey(), file.getName(), RequestBody.create(MediaType.parse("record".equals(part.getKey()) ? "audio/*" : "image/*"), file));
            }
        }
        // Same upload method as sendFeedback, so the serviceId passed in is the only thing telling
        // the server which form this is.
        shopApi2.uploadFile(multiBuilder.build())
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /** S_11_05: the address of the example picture of the request's type. */
    public void getAuthExample(com.elrivo.social.bean.AuthRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_11_05");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        // The data is read as a String, so the Observer receives a BaseResponse whose data is that
        // string.
        postFor(map, String.class)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /** S_11_06: the recording of a voice chat, for a user who may listen to it. */
    public void getChatVoice(OrderNoRequest request, Observer<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_11_06");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        // The data is read as VoiceInfo.
        postFor(map, com.elrivo.social.bean.VoiceInfo.class)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /** S_02_41: a report on a recorded chat. */
    public void reportRecordedChat(com.elrivo.social.bean.CommentRequest request, Observer<?> observer) {
        // Shares S_02_41 with reportOrder, but sends a bean.CommentRequest through shopApi2.post.
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_41");
        map.put("uid", App.getInstance().getUid());
        map.put("ticket", App.getInstance().getTicket());
        map.put("data", request.toString());
        shopApi2.post(map)
                .compose(schedulerTransformer)//线程调度
                .compose(errorTransformer)          //错误统一处理
                .subscribe(observer);          //订阅
    }

    /***
     * single holder pattern
     */
    private static class InstanceHolder {
        /**
         * The JVM runs this initializer once, on the first getInstance call, even when threads
         * race, so the shared client is built lazily without locks. If the constructor throws,
         * that call fails with ExceptionInInitializerError and later calls with
         * NoClassDefFoundError.
         */
        private static ApiClient INSTANCE = new ApiClient();
    }

}
