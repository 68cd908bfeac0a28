package com.elrivo.social.api;

import a.w;
import a.y;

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
import com.elrivo.social.model.PhotoUploadRequest;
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

import io.a.ab;
import io.a.x;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static String defaultUrl = "http://203.0.113.10/";

    private static final int TIMEOUT_SECONDS = 30;

    private static Retrofit retrofit;
    private static y okHttpClient;
    private static ErrorResumeTransformer errorTransformer = new ErrorResumeTransformer<>();
    private File cacheDir;
    private a.c_2 httpCache = null;

    private com.elrivo.social.api.AppApi postApi;
    private TopicApi activityApi;
    private AccountApi mediaApi;
    private ContentApi groupApi;
    private ShopApi chatApi;
    private ShopApi2 profileApi;
    private SearchApi messageApi;

    public static ApiClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static ApiClient createWithUrl(String url) {
        return new ApiClient(url);
    }

    public static ApiClient createWithUrlAndHeaders(String url, Map<String, String> headers) {
        return new ApiClient(url, headers);
    }

    private ApiClient() {
        this(getDefaultUrl(), null);
    }

    private static String getDefaultUrl() {
          DebugLog.debug("BuildConfig.DEBUG==false");
          return "http://www.app.example/";
    }

    private ApiClient(String url) {
        this(url, null);
    }

    private ApiClient(final String url, final Map<String, String> headers) {
        DebugLog.debug("url==" + url);
        String baseUrl = TextUtils.isEmpty(url) ? defaultUrl : url;
        //创建缓存文件夹
        if (cacheDir == null) {
            cacheDir = new File(App.getInstance().getCacheDir(), "app_cache");
            if (!cacheDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                cacheDir.mkdirs();
            }
        }
        try {
            if (httpCache == null) {
                httpCache = new a.c_2(cacheDir, 10 * 1024 * 1024);// 10MB
            }
        } catch (Exception e) {
            DebugLog.error("Could not create http cache");
        }

        y.a_2 builder = new y.a_2();
        builder
                .a(httpCache)
                .a(new UserAgentInterceptor())
                .a(new HeaderInterceptor(headers))
                .a(new AuthInterceptor(App.getInstance()))
                .a(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .c(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .b(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .c();

        okHttpClient = builder.c();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setLenient()
                        .serializeNulls()  //null 序列化
                        .create()))
                .addCallAdapterFactory(com.a.a.a.a.g.a())
                .build();
        initServices();
    }

    private void initServices() {
        postApi = createService(com.elrivo.social.api.AppApi.class);
        activityApi = createService(TopicApi.class);
        mediaApi = createService(AccountApi.class);
        groupApi = createService(ContentApi.class);
        chatApi = createService(ShopApi.class);
        profileApi = createService(ShopApi2.class);
        messageApi = createService(SearchApi.class);

    }

    public <T> T createService(Class<T> cls) {
        if (cls == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(cls);
    }

    io.a.ac schedulerTransformer = new io.a.ac() {

        @Override
        public ab a(x upstream) {
            return upstream
                    .c(io.a.l.a_2.b())
                    .f(io.a.l.a_2.b())
                    .a(io.a.a.b.a_2.a());
        }
    };

    public void sendChatNotice(OrderStatusRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_42");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());

        chatApi.postShopA(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void sendChatStatus(OrderStatusRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_51");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());

        chatApi.postShopA(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void sendChatRead(OrderStatusRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_23");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());

        chatApi.postShopB(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void sendChatRecall(OrderStatusRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_43");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());

        chatApi.postShopC(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void sendChatMessage(LogoutRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_32");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());

        chatApi.postShopD(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void sendGroupJoin(OrderNoRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_45");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());

        chatApi.postShopE(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void sendGroupLeave(OrderNoRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_46");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());

        chatApi.postShopF(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void sendDeviceEvent(OrderMessage request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_06_04");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());

        chatApi.postShopG(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void sendGroupInvite(OrderNoRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_48");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());

        chatApi.postShopH(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void sendGroupKick(OrderNoRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_47");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());

        chatApi.postShopI(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitPost(@NonNull SmsRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_01");
        request.setKey(request.getSmsSign("S_02_01"));
        map.put("data", request.toString());
        postApi.postPlain(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitComment(@NonNull LoginRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_02");
        map.put("data", request.toString());
        postApi.postEhList(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitReply(@NonNull LoginRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_03");
        map.put("data", request.toString());
        postApi.postEhItem(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void fetchFeed(io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_40");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        postApi.postEhDetail(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitVote(@NonNull RegisterRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_14");
        map.put("data", request.toString());
        postApi.postPlainE(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void fetchMyPosts(io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_16");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        postApi.postPlainF(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitFollow(@NonNull PasswordRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_17");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());
        postApi.postPlainG(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitLike(@NonNull PhoneChangeRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_20");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());
        postApi.postPlainI(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void reportContent(@NonNull PhoneChangeRequest2 request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_18");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());
        postApi.postPlainH(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void reportUser(@NonNull PasswordChangeRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_19");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());
        postApi.postPlainH(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void updatePost(@NonNull SmsRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_31");
        request.setKey(request.getSmsSign("S_02_31"));
        map.put("data", request.toString());
        postApi.postPlainJ(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void updatePostLocation(@NonNull SmsRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_32");
        request.setKey(request.getSmsSign("S_02_32"));
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        postApi.postPlainK(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void updatePostAttachment(@NonNull SmsRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_33");
        request.setKey(request.getSmsSign("S_02_33"));
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        postApi.postPlainK(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void fetchTopics(io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_04_07");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        postApi.postErList(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void uploadAvatar(@NonNull UserInfoRequest request, String path, io.a.ad<?> observer) {
        File file = new File(path);
        a.x requestBody = new a.x.a_2()
                .a(a.x.e)
                .a("serviceId", "S_02_28")
                .a("uid", App.getInstance().getUserName())
                .a("ticket", App.getInstance().getUserAvatar())
                .a("data", request.toString())
                .a("userImg", file.getName(), a.ac.create(w.a("image/*"), file))
                .a();
        mediaApi.pushData(requestBody)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitTextEntry(String content, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_04");
        map.put("data", new UserIdRequest(content).toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        mediaApi.loadAccount(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void uploadMedia(@NonNull ProfileUpdate request, String imgPath, String music, io.a.ad<?> observer) {
        a.x.a_2 multiBuilder = new a.x.a_2()
                .a(a.x.e)
                .a("serviceId", "S_02_05")
                .a("uid", App.getInstance().getUserName())
                .a("ticket", App.getInstance().getUserAvatar())
                .a("data", request.toString());

        if (request.getIsChangeImg().equals("1") && !TextUtils.isEmpty(imgPath)) {
            File file = new File(imgPath);
            multiBuilder.a("userImg", file.getName(), a.ac.create(w.a("image/*"), file));
        }

        if (request.getIsChangeVoice().equals("1") && !TextUtils.isEmpty(music)) {
            File file = new File(music);
            multiBuilder.a("voiceInf", file.getName(), a.ac.create(w.a("audio/*"), file));
        }

        mediaApi.uploadImage(multiBuilder.a())
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void uploadFaceImages(String serviceId, @NonNull RealNameAuthRequest request, String firstImgPath, String secondImgPath, String thirdImgPath, io.a.ad<?> observer) {
        a.x.a_2 multiBuilder = new a.x.a_2()
                .a(a.x.e)
                .a("serviceId", serviceId)
                .a("uid", App.getInstance().getUserName())
                .a("ticket", App.getInstance().getUserAvatar())
                .a("data", request.toString());

        File firstFile = new File(firstImgPath);
        File secondFile = new File(secondImgPath);
        File thirdFile = new File(thirdImgPath);

        multiBuilder.a("handlePic", firstFile.getName(), a.ac.create(w.a("image/*"), firstFile));
        multiBuilder.a("face", secondFile.getName(), a.ac.create(w.a("image/*"), secondFile));
        multiBuilder.a("noface", thirdFile.getName(), a.ac.create(w.a("image/*"), thirdFile));

        mediaApi.uploadLog(multiBuilder.a())
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void uploadFaceImagesDefault(@NonNull RealNameAuthRequest request, String firstImgPath, String secondImgPath, String thirdImgPath, io.a.ad<?> observer) {
        uploadFaceImages("S_02_08", request, firstImgPath, secondImgPath, thirdImgPath, observer);
    }

    public void submitEntry(@NonNull UserIdRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_09");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        mediaApi.loadSettingsValue(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void uploadFaceImagesAlt(@NonNull RealNameAuthRequest request, String firstImgPath, String secondImgPath, String thirdImgPath, io.a.ad<?> observer) {
        uploadFaceImages("S_02_10", request, firstImgPath, secondImgPath, thirdImgPath, observer);
    }

    public void fetchHomeBanner(io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_22");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        mediaApi.submitFeedback(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitStatus(@NonNull FriendsRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_11");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        mediaApi.loadBadges(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitSchedule(@NonNull ScheduleRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_11");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        mediaApi.loadSearchHistory(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitAgreement(UserSearchRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_09");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        mediaApi.loadNotifications(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void fetchCategories(io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_44");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        mediaApi.loadRecord(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void fetchProfile(ProfileRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_05_01");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());
        mediaApi.loadRooms(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitSettings(OrderListRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_05_02");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());
        mediaApi.loadLinks(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void fetchSettings(io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_05_03");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        mediaApi.loadTransactions(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitPayment(PageRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_04_05");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());
        mediaApi.loadAlbumList(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitRefund(UploadRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_39");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());
        mediaApi.loadToken(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitOrder(ReportRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_41");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());
        mediaApi.logout(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitInvoice(AcceptUserRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_44");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());
        mediaApi.changePassword(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void fetchOrders(io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_43");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        mediaApi.loadScores(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void fetchWallet(io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_04_06");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        mediaApi.ping(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void fetchActivity(@NonNull PhoneLoginRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_23");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        activityApi.loadChatRoom(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitActivity(@NonNull PasswordRequest2 request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_24");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        activityApi.sendGift(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void fetchActivityList(io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_26");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        activityApi.loadTopics(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitComments(ChannelBind request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_27");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        activityApi.followUser(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitRating(ChannelRegister request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_29");
        map.put("data", request.toString());
        activityApi.loadTopicDetail(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitFeedback(ChannelRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_30");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        activityApi.unfollowUser(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitDraft(SmsRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_34");
        request.setKey(request.getSmsSign("S_02_34"));
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        activityApi.reportUser(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitTag(PhoneRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_35");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        activityApi.loadCoupons(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitMemberRole(@NonNull OrderNoRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_25");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        groupApi.loadProfile(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitGroupSetting(@NonNull TopicPublishRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_02");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        groupApi.loadFollowers(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitGroupNotice(@NonNull OrderNoRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_04");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        groupApi.submitReport(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitGroupRule(@NonNull OrderQuery request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_06");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        groupApi.loadMessageList(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitGroupTag(@NonNull AcceptOrderRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_05");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        groupApi.markAsRead(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitGroupMedia(@NonNull AddFriendRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_03");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        groupApi.loadSettings(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitGroupAlbum(@NonNull SendFilterRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_28");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        groupApi.loadBannerAds(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitGroupMember(@NonNull OrderNoRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_31");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        groupApi.updateStatus(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitGroupEvent(@NonNull OrderNoRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_41");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        groupApi.deleteItem(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitGroupVote(@NonNull OrderCommentRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_07");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        groupApi.uploadAvatar(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitGroupPoll(@NonNull TopicSearchRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_08");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        groupApi.loadAdList(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitGroupBadge(@NonNull TopicQueryRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_10");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        groupApi.loadNotices(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitGroupRank(@NonNull PassiveQuery request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_29");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        groupApi.loadRankings(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitGroupLevel(@NonNull OrderNoRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_30");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        groupApi.loadGroupInfo(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitGroupReport(@NonNull OrderNoRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_37");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        groupApi.loadFavorites(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitGroupBan(@NonNull OrderNoRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_40");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        groupApi.loadTags(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitGroupUnban(@NonNull OrderNoRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_33");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        groupApi.loadPhotos(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitGroupArchive(@NonNull OrderNoRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_50");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        groupApi.logClick(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitProfile(@NonNull FriendRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_12");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.submitForm(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitProfileAvatar(@NonNull FriendRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_13");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.submitForm(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitProfileCover(@NonNull FriendRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_15");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.loadOrders(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitProfileTag(@NonNull OrderNoRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_12");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.cancelOrder(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitProfileBio(PageRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_13");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.loadCategories(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitProfileLink(CommentRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_14");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.confirmPayment(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitProfileHide(OrderNoRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_15");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.loadBrands(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitProfileBlock(OrderNoRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_16");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.loadCarts(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitProfileMute(OrderNoRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_26");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.loadStore(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitProfileUnmute(OrderNoRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_25");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.loadEvents(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void fetchNotifications(io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_01_01");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.loadCourses(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void fetchUnread(io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_01_02");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.loadVideos(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void fetchMessageList(io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_01_03");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.loadArticles(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void fetchMessageDetail(io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_01_04");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.loadComments(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void clearMessages(io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_01_05");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.loadAlbums(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void uploadPhotos(PhotoUploadRequest request, List<String> pathList, io.a.ad<?> observer) {
        String[] favorKey = {"onePic", "twoPic", "threePic", "fourPic", "fivePic"};
        a.x.a_2 requestPayload;
        requestPayload = new a.x.a_2()
                .a(a.x.e)//设置类型
                .a("serviceId", "S_02_42")
                .a("uid", App.getInstance().getUserName())
                .a("ticket", App.getInstance().getUserAvatar())
                .a("data", request.toString());
        if (pathList != null && !pathList.isEmpty()) {
            for (int i = 0; i < pathList.size(); i++) {
                DebugLog.debug("mimeType===" + StringUtils.getMimeType(pathList.get(i)));
                File file = new File(pathList.get(i));
                requestPayload.a(favorKey[i], file.getName(), a.ac.create(w.a("image/*"), file));
            }
        }
        profileApi.uploadFile(requestPayload.a())
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitDelete(DelegateRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_03_49");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());
        profileApi.loadReviews(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitBlock(@NonNull PayRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_01");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.loadDiscounts(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitUnblock(@NonNull PayRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_02");
        map.put("data", request.toString());
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.loadGoods(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void fetchBlocked(io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_03");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.loadPosts(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitCheckIn(RealNameRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_17");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());
        profileApi.loadPictures(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitCheckOut(RealNameRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_08");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());
        profileApi.loadPictures(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitSearch(MoneyRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_10");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());
        profileApi.saveDraft(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitSearchHistory(MoneyRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_15");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());
        profileApi.clearCache(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void fetchFavorites(io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_11");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.loadVoucher(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void fetchFollowers(io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_01_06");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.loadRecommend(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitShare(SysTypeRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_16");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());
        profileApi.loadHistory(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void fetchFollowing(io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_01_07");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        profileApi.loadMembers(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitReport(OnlineStatusRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_01_111");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());
        profileApi.removeMember(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void fetchRecommend(io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_02_37");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        messageApi.loadStatus(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitLog(PageRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_19");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());
        messageApi.loadRecommendedItems(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public void submitTrack(PageRequest request, io.a.ad<?> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId", "S_08_18");
        map.put("uid", App.getInstance().getUserName());
        map.put("ticket", App.getInstance().getUserAvatar());
        map.put("data", request.toString());
        messageApi.loadHotItems(map)
                .a(schedulerTransformer)//线程调度
                .a(errorTransformer)          //错误统一处理
                .e(observer);          //订阅
    }

    public static class ResponseTransformer<T> implements io.a.f.h<com.elrivo.social.api.BaseResponse<T>, T> {
        @Override
        public T a(com.elrivo.social.api.BaseResponse<T> response) throws Exception {
            DebugLog.debug("RetrofitLog:----response.getCode()==" + response.getCode() + "response.getMessage()==" + response.getMessage());
            if (response.isSuccess()) {
                return response.getData();
            } else {
                throw new RuntimeException(response.getCode() + response.getMessage() !=null? response.getMessage():"");
            }
        }
    }

    public static class ErrorResumeFunction<T> implements io.a.f.h<Throwable, x<T>> {

        @Override
        public x<T> a(Throwable throwable) throws Exception {
            DebugLog.debug("RetrofitLog:----throwable==" + throwable.toString());
            return x.b(ExceptionHandler.handleException(throwable));
        }

    }

    private static class ErrorResumeTransformer<T> implements io.a.ac {

        @Override
        public ab a(x upstream) {
            return upstream.p(new ErrorResumeFunction<>());
        }
    }

    /***
     * single holder pattern
     */
    private static class InstanceHolder {
        private static ApiClient INSTANCE = new ApiClient();
    }

}
