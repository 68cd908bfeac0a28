package com.elrivo.social.api;

import com.elrivo.social.model.WalletInfo;
import com.elrivo.social.model.NoticeInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Both calls decode into List<NoticeInfo>, the same payload as AccountApi.loadAlbumList, and all
 * post forms to app.php.
 */
public interface SearchApi<T> {


    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<NoticeInfo>>> loadHotItems(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<NoticeInfo>>> loadRecommendedItems(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<WalletInfo>> loadStatus(@FieldMap HashMap<String, String> params);
}
