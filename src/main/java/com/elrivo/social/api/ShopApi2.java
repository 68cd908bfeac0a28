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

/**
 * Form calls here post to app.php like the other interfaces, so the params map alone selects the
 * action. Retrofit refuses null keys or values in it.
 */
public interface ShopApi2<T> {
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> submitForm(@FieldMap HashMap<String, String> params);

    @POST("app.php")
    Observable<BaseResponse> uploadFile(@Body RequestBody body);

    /**
     * The calls typed as List (loadArticles, loadCourses, loadCategories, loadPosts, loadAlbums,
     * loadComments, loadBrands, loadApplyList) expect the payload as a list. The other typed calls
     * expect a single object.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<LabelInfo>>> loadArticles(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<FunState>> loadOrders(@FieldMap HashMap<String, String> params);

    /**
     * loadGoods and loadPictures share OrderKey, so a change to that model affects both replies.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<OrderKey>> loadGoods(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<OrderKey>> loadPictures(@FieldMap HashMap<String, String> params);

    /**
     * cancelOrder, confirmPayment, loadCarts, saveDraft, clearCache and removeMember, like
     * submitForm, name no payload model in their BaseResponse.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> cancelOrder(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<TopicNameInfo>>> loadCourses(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> confirmPayment(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<OrderNotice>>> loadCategories(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<WxPayInfo>> loadDiscounts(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<UserZanStatus>> loadStore(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<ChatMessage2>>> loadPosts(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> loadCarts(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> saveDraft(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> clearCache(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<AuthStatus>> loadVoucher(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<VersionInfo>> loadRecommend(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<PayChannels>> loadHistory(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<ActivityInfo>> loadMembers(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> removeMember(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<ProvinceCityList>>> loadVideos(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<CityInfo>>> loadAlbums(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<AgeRange>>> loadComments(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<CommentInfo>>> loadBrands(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<UnreadStats>> loadReviews(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<ApplyInfo>>> loadApplyList(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<ChatMessage2>>> loadEvents(@FieldMap HashMap<String, String> params);
}
