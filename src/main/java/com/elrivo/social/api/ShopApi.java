/*
 * Declares the chat-order calls for Retrofit. Each posts the caller's map as URL-encoded form
 * fields to app.php and returns an Observable of the decoded envelope. Because the path is the
 * same for every call, only the fields in params tell one call's request from another's.
 */
package com.elrivo.social.api;

import com.elrivo.social.model.AutoTimeSettings;
import com.elrivo.social.model.FinishFlag;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Calls made while a chat order runs. Only finishChat and fetchTimeSettings carry data.
 */
public interface ShopApi {
    /**
     * Raw BaseResponse, like every call here except finishChat and fetchTimeSettings, so data is
     * not decoded into a model class.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> postMoreTimeChoice(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> answerExtension(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> answerPerMinuteMode(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<FinishFlag>> finishChat(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> pauseChat(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> resumeChat(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> sendReadReceipt(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> openChat(@FieldMap HashMap<String, String> params);

    /**
     * Data decodes into AutoTimeSettings; a reply without data leaves getData() null and hasData()
     * false.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<AutoTimeSettings>> fetchTimeSettings(@FieldMap HashMap<String, String> params);
}
