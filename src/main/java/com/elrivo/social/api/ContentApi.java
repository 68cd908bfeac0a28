package com.elrivo.social.api;

import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.OrderDetail;
import com.elrivo.social.model.OrderDetailInfo;
import com.elrivo.social.model.OrderNoInfo;
import com.elrivo.social.model.OrderDetailInfo2;
import com.elrivo.social.model.ListenStatus;
import com.elrivo.social.model.OrderListItem;
import com.elrivo.social.model.OrderStatus;
import com.elrivo.social.model.PagedList;
import com.elrivo.social.model.TopicUserInfo;
import com.elrivo.social.model.UserPair;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ContentApi<T> {

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> uploadAvatar(@FieldMap HashMap<String, String> params);

    /**
     * loadBannerAds and loadAdList share PagedList<TopicUserInfo>, so a change to that model
     * affects both replies.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<PagedList<TopicUserInfo>>> loadBannerAds(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<PagedList<TopicUserInfo>>> loadAdList(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<UserPair>> loadProfile(@FieldMap HashMap<String, String> params);

    /**
     * loadSettings and loadFollowers both decode into OrderNoInfo; keep that model in step with
     * both replies.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<OrderNoInfo>> loadSettings(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<OrderStatus>> loadTags(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<ListenStatus>> loadFavorites(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<OrderDetailInfo>> loadPhotos(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<OrderDetail>>> loadNotices(@FieldMap HashMap<String, String> params);

    /**
     * Same List<ChatUserInfo> payload as AccountApi.loadNotifications.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<ChatUserInfo>>> loadMessageList(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> markAsRead(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<OrderListItem>>> loadRankings(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> logClick(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> submitReport(@FieldMap HashMap<String, String> params);


    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<OrderDetailInfo2>> loadGroupInfo(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<OrderNoInfo>> loadFollowers(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> deleteItem(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> updateStatus(@FieldMap HashMap<String, String> params);

}
