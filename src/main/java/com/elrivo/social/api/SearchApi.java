/*
 * Declares three Retrofit form posts to app.php for wallet data: two record lists and one
 * WalletInfo object, each delivered as an RxJava Observable of BaseResponse.
 */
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
 * fetchWithdrawRecords and fetchRechargeRecords decode into List<NoticeInfo>, the same payload as
 * AccountApi.fetchIncomeRecords, and all post forms to app.php.
 */
public interface SearchApi<T> {


    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<NoticeInfo>>> fetchWithdrawRecords(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<NoticeInfo>>> fetchRechargeRecords(@FieldMap HashMap<String, String> params);

    /**
     * fetchWallet decodes a single object rather than a list.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<WalletInfo>> fetchWallet(@FieldMap HashMap<String, String> params);
}
