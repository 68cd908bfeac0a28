/*
 * Declares Retrofit calls for account, profile, verification, review, friend and order data, each
 * a POST to the relative path app.php resolved against the client's base URL. Most calls send a
 * form-encoded field map, while updateProfile, uploadRealNameAuth and submitUserInfo send a
 * caller-built OkHttp RequestBody as it stands. Each method returns an RxJava Observable of
 * BaseResponse, typed with the model the reply is decoded into or left raw where no model is
 * named. Path and method are the same for every call, so neither of them tells the operations
 * apart.
 */
package com.elrivo.social.api;

import okhttp3.RequestBody;

import com.elrivo.social.model.UserSummary;
import com.elrivo.social.model.UserSummary2;
import com.elrivo.social.model.CountStats;
import com.elrivo.social.model.OrderRecord;
import com.elrivo.social.model.TopicRecord;
import com.elrivo.social.model.RealNameStatus;
import com.elrivo.social.model.ServerTime;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.CallOrder;
import com.elrivo.social.model.NoticeInfo;
import com.elrivo.social.model.IdentityVerification;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccountApi<T> {
    /**
     * Retrofit rejects a null field map, and a null key or value inside it, so callers must fill
     * every entry before calling. The request goes out only when the Observable is subscribed, and
     * it is sent again for each new subscription.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<ServerTime>> fetchServerTime(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<IdentityVerification>> fetchRealNameInfo(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<CountStats>> fetchReviewCounts(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<ChatUserInfo>> fetchUserDetail(@FieldMap HashMap<String, String> params);

    /**
     * fetchImageBase64 is the only call here whose payload is bound to String instead of a model class.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<String>> fetchImageBase64(@FieldMap HashMap<String, String> params);

    /**
     * No converter touches a RequestBody parameter, so the media type and encoding sent are the
     * ones the caller gave the body.
     */
    @POST("app.php")
    Observable<BaseResponse> updateProfile(@Body RequestBody body);

    @POST("app.php")
    Observable<BaseResponse> uploadRealNameAuth(@Body RequestBody body);

    @POST("app.php")
    Observable<BaseResponse> submitUserInfo(@Body RequestBody body);

    /**
     * markOnline, reportUser, reportOrder and callS0222 bind no payload model, so the caller gets
     * only what the raw BaseResponse itself holds.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> markOnline(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<RealNameStatus>> fetchRealNameStatus(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<NoticeInfo>>> fetchIncomeRecords(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> reportUser(@FieldMap HashMap<String, String> params);

    /**
     * ChatUserInfo is also the payload of fetchUserDetail and of ContentApi.fetchResponders, so
     * changes to that model reach all three calls.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<ChatUserInfo>>> fetchOnlineUsers(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<OrderRecord>>> fetchMyReviews(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<UserSummary>>> fetchFriends(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> reportOrder(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<CallOrder>> fetchCallOrder(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<UserSummary2>>> fetchExpertRanking(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<TopicRecord>>> fetchMyTopics(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> callS0222(@FieldMap HashMap<String, String> params);
}
