/*
 * Fetches shared reference data from ApiClient: topics, provinces, labels, age ranges and cities.
 * Each list is stored in the App singleton when its response succeeds with data. loadAll fires all
 * five requests without waiting, so they may finish in any order, and each writes only its own App
 * field. Errors are dropped everywhere, and the optional callbacks differ in what they receive.
 */
package com.elrivo.social.request;

import com.elrivo.social.App;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.model.AgeRange;
import com.elrivo.social.model.CityInfo;
import com.elrivo.social.model.LabelInfo;
import com.elrivo.social.model.ProvinceCityList;
import com.elrivo.social.model.TopicNameInfo;

import java.util.List;

public class AppDataLoader {

    /**
     * Called by AccountManager after each successful login, with null callbacks, so only the App
     * fields change.
     */
    public void loadAll() {
        loadTopics();
        loadProvincesAll();
        getLabel(null);
        loadAges();
        getCity(null);
    }

    /**
     * Stores topics only; no caller hears the result.
     */
    public void loadTopics() {
        ApiClient.getInstance().fetchTopics( new BaseObserver<ApiResponse<List<TopicNameInfo>>>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse<List<TopicNameInfo>> response) {
                if (response.isSuccessWithData()){
                    App.getInstance().setTopics(response.getData());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException ex) {

            }
        });
    }

    /**
     * Same as getProvince without a callback.
     */
    public void loadProvincesAll() {
        getProvince(null);
    }

    /**
     * Unlike getLabel and getCity, the callback gets just the list, and only on success with data;
     * a failed response never reaches it.
     */
    public void getProvince(final DataCallback<List<ProvinceCityList>> callback) {
        ApiClient.getInstance().fetchProvinces(  new BaseObserver<ApiResponse<List<ProvinceCityList>>>() {
            @Override
            protected void showLoading() {

            }
            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse<List<ProvinceCityList>> response) {
                if (response.isSuccessWithData()) {
                    // Provinces are stored before the callback runs, so the callback can also read
                    // them from App.
                    App.getInstance().setProvinces(response.getData());
                    if (callback != null) {
                        callback.onResult(response.getData());
                    }
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException ex) {

            }
        });
    }

    /**
     * The callback gets the whole response, successful or not, after any labels are stored.
     */
    public void getLabel(final DataCallback<ApiResponse<List<LabelInfo>>> callback) {
        ApiClient.getInstance().fetchLabels( new BaseObserver<ApiResponse<List<LabelInfo>>>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse<List<LabelInfo>> response) {
                if (response.isSuccessWithData()){
                    App.getInstance().setLabels(response.getData());
                }
                if (callback!=null){
                    callback.onResult(response);
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException ex) {

            }
        });
    }

    /**
     * Stores age ranges on success; no caller can observe the result.
     */
    public void loadAges() {
        ApiClient.getInstance().fetchAges( new BaseObserver<ApiResponse<List<AgeRange>>>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse<List<AgeRange>> response) {
                if (response.isSuccessWithData()) {
                    App.getInstance().setAges(response.getData());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException ex) {

            }
        });
    }

    /**
     * Untyped callback that receives the whole response, successful or not, as in getLabel.
     */
    public void getCity(final DataCallback callback) {
        ApiClient.getInstance().fetchCities( new BaseObserver<ApiResponse<List<CityInfo>>>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse<List<CityInfo>> response) {
                if (response.isSuccessWithData()) {
                    App.getInstance().setCities(response.getData());
                }
                if (callback != null) {
                    callback.onResult(response);
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException ex) {

            }
        });
    }
}
