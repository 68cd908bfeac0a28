/*
 * Declares Retrofit calls, all POSTs to app.php, for labels, topics, comments, likes, payment,
 * withdrawal, region and age lists, version and campaign info, and messages. Two methods, post and
 * uploadFile, are generic. Every other method sends a url-encoded field map and returns an RxJava
 * Observable of BaseResponse, typed with the model its reply is decoded into. Nothing is sent
 * until the Observable is subscribed, and each subscription sends its own request.
 */
package com.elrivo.social.api;

import okhttp3.RequestBody;

import com.elrivo.social.model.ActivityInfo;
import com.elrivo.social.model.AgeRange;
import com.elrivo.social.model.ApplyInfo;
import com.elrivo.social.model.AuthStatus;
import com.elrivo.social.model.CommentInfo;
import com.elrivo.social.model.FunState;
import com.elrivo.social.model.LabelInfo;
import com.elrivo.social.model.OrderKey;
import com.elrivo.social.model.OrderNotice;
import com.elrivo.social.model.PayChannels;
import com.elrivo.social.model.ProvinceCityList;
import com.elrivo.social.model.UnreadStats;
import com.elrivo.social.model.UserZanStatus;
import com.elrivo.social.model.VersionInfo;
import com.elrivo.social.model.WxPayInfo;
import com.elrivo.social.model.ChatMessage2;
import com.elrivo.social.model.CityInfo;
import com.elrivo.social.model.TopicNameInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ShopApi2<T> {
    /**
     * post and uploadFile bind no payload model. post takes a field map, while uploadFile takes a
     * caller-built RequestBody that is sent without conversion, so its media type comes from the
     * body itself.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> post(@FieldMap HashMap<String, String> params);

    @POST("app.php")
    Observable<BaseResponse> uploadFile(@Body RequestBody body);

    /**
     * The calls typed as List (fetchLabels, fetchTopics, fetchListenedChats, fetchChatMessages,
     * fetchCities, fetchAges, fetchComments, fetchApplyList) expect the payload as a list. The other
     * typed calls expect a single object.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<LabelInfo>>> fetchLabels(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<FunState>> fetchFollowState(@FieldMap HashMap<String, String> params);

    /**
     * payByAlipay and postAlipayAccount share OrderKey, so a change to that model affects both replies.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<OrderKey>> payByAlipay(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<OrderKey>> postAlipayAccount(@FieldMap HashMap<String, String> params);

    /**
     * payToListen, sendComment, like, withdrawToAlipay, withdrawToBalance and sendOnlineStatus, as
     * post does, name no payload model in their BaseResponse.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> payToListen(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<TopicNameInfo>>> fetchTopics(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> sendComment(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<OrderNotice>>> fetchListenedChats(@FieldMap HashMap<String, String> params);

    /**
     * payByWechat decodes into WxPayInfo while the two Alipay calls share OrderKey, so each
     * payment channel has its own reply model.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<WxPayInfo>> payByWechat(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<UserZanStatus>> fetchLikeState(@FieldMap HashMap<String, String> params);

    /**
     * fetchChatMessages and fetchTranscript both decode into List<ChatMessage2>, so that model
     * must fit both replies.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<ChatMessage2>>> fetchChatMessages(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> like(@FieldMap HashMap<String, String> params);

    /**
     * withdrawToAlipay and withdrawToBalance each post once per subscription, so a repeated
     * subscribe sends a second withdrawal request.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> withdrawToAlipay(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> withdrawToBalance(@FieldMap HashMap<String, String> params);

    /**
     * fetchAuthStatus decodes into AuthStatus, a different model from the RealNameStatus returned
     * by AccountApi.fetchRealNameStatus.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<AuthStatus>> fetchAuthStatus(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<VersionInfo>> fetchVersionInfo(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<PayChannels>> fetchPayChannels(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<ActivityInfo>> fetchCampaign(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> sendOnlineStatus(@FieldMap HashMap<String, String> params);

    /**
     * fetchProvinces and fetchTranscript are list-typed as well, so their payloads must also
     * arrive as lists.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<ProvinceCityList>>> fetchProvinces(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<CityInfo>>> fetchCities(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<AgeRange>>> fetchAges(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<CommentInfo>>> fetchComments(@FieldMap HashMap<String, String> params);

    /**
     * fetchMessages decodes into UnreadStats, a single object, not a list of messages.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<UnreadStats>> fetchMessages(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<ApplyInfo>>> fetchApplyList(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<ChatMessage2>>> fetchTranscript(@FieldMap HashMap<String, String> params);
}
