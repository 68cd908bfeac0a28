/*
 * Declares Retrofit form posts to app.php for phone and channel binding, channel login,
 * bound-channel lookup and wallet password setup. Each call returns an RxJava Observable of
 * BaseResponse that sends its request only when subscribed.
 */
package com.elrivo.social.api;

import com.elrivo.social.model.ChannelUser;
import com.elrivo.social.model.UsefulResult;
import com.elrivo.social.model.Session;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TopicApi<T> {


    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<UsefulResult>> fetchPhoneState(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> bindChannel(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> unbindChannel(@FieldMap HashMap<String, String> params);

    /**
     * sendBindPhoneSmsCode posts once per subscription, so resubscribing asks for another code.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> sendBindPhoneSmsCode(@FieldMap HashMap<String, String> params);

    /**
     * fetchBoundChannels is the only list reply in this interface, decoded into ChannelUser
     * entries.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<ChannelUser>>> fetchBoundChannels(@FieldMap HashMap<String, String> params);

    /**
     * loginWithChannel and bindPhone both decode into Session.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<Session>> loginWithChannel(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<Session>> bindPhone(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> setWalletPassword(@FieldMap HashMap<String, String> params);
}
