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

/**
 * Form calls share the app.php path, so params alone chooses the action. Retrofit rejects a null
 * key or value in that map.
 */
public interface AccountApi<T> {
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<ServerTime>> loadWallet(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<IdentityVerification>> loadSettingsValue(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<CountStats>> loadTransactions(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<ChatUserInfo>> loadAccount(@FieldMap HashMap<String, String> params);

    /**
     * loadToken is the only call here whose payload is bound to String instead of a model class.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<String>> loadToken(@FieldMap HashMap<String, String> params);

    @POST("app.php")
    Observable<BaseResponse> uploadImage(@Body RequestBody body);

    @POST("app.php")
    Observable<BaseResponse> uploadLog(@Body RequestBody body);

    @POST("app.php")
    Observable<BaseResponse> pushData(@Body RequestBody body);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> ping(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<RealNameStatus>> loadScores(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<NoticeInfo>>> loadAlbumList(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> changePassword(@FieldMap HashMap<String, String> params);

    /**
     * ChatUserInfo is also the payload of loadAccount and of ContentApi.loadMessageList, so
     * changes to that model reach all three calls.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<ChatUserInfo>>> loadNotifications(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<OrderRecord>>> loadLinks(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<UserSummary>>> loadBadges(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> logout(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<CallOrder>> loadRecord(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<UserSummary2>>> loadSearchHistory(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<TopicRecord>>> loadRooms(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> submitFeedback(@FieldMap HashMap<String, String> params);
}
