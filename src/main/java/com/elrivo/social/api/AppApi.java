/*
 * Declares the sign-in, SMS and password calls for Retrofit. Every method posts the caller's map
 * as URL-encoded form fields to the same path, app.php, and returns an Observable that emits the
 * decoded reply once subscribed. Since the path is shared, the calls differ only by the fields the
 * caller puts in params and by the type given to the reply's data.
 */
package com.elrivo.social.api;

import com.elrivo.social.model.Session;
import com.elrivo.social.model.ValueHolder2;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sign-in, SMS and password calls. The replies of register, login and autoLogin carry the Session,
 * fetchImToken's the IM token; the others carry no data.
 */
public interface AppApi {
    /**
     * Raw BaseResponse leaves the reply's data untyped, so a caller of this general post reads
     * code and msg or handles data itself.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> post(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<Session>> register(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<Session>> login(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<Session>> autoLogin(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> resetPassword(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> logout(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> changePassword(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> postPhoneChange(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> checkOldPhoneCode(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> sendResetPasswordSmsCode(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> sendPhoneChangeSmsCode(@FieldMap HashMap<String, String> params);

    /**
     * The only call here whose data is typed as ValueHolder2.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<ValueHolder2>> fetchImToken(@FieldMap HashMap<String, String> params);
}
