package com.elrivo.social.model;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.ExceptionHandler;

/**
 * Blacklist calls for another user: query, add and remove. Each reply goes to the callback; a
 * failed call reaches no callback.
 */
public class LabelFetcher {

    public interface Callback {
        void onResult(ApiResponse response);
    }

    public void queryBlacklist(String userId, Callback callback) {
        ApiClient.getInstance().queryBlacklist(new UserIdRequest(userId), observer(callback));
    }

    public void addBlacklist(String userId, Callback callback) {
        ApiClient.getInstance().addBlacklist(new UserIdRequest(userId), observer(callback));
    }

    public void removeBlacklist(String userId, Callback callback) {
        ApiClient.getInstance().removeBlacklist(new UserIdRequest(userId), observer(callback));
    }

    private BaseObserver<ApiResponse> observer(final Callback callback) {
        return new BaseObserver<ApiResponse>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(ApiResponse response) {
                callback.onResult(response);
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
            }
        };
    }
}
