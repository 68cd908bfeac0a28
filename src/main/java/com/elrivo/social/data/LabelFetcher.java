package com.elrivo.social.data;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.bean.AttentionStatus;
import com.elrivo.social.model.UserIdRequest;
import com.elrivo.social.request.DataCallback;

/**
 * The signed-in user's blacklist on the server (the calls of the user home page). Each callback
 * gets the reply; API errors are ignored, like in version A's request classes.
 */
public class LabelFetcher {

    public void getBlacklistStatus(String userId, final DataCallback<ApiResponse<AttentionStatus>> callback) {
        ApiClient.getInstance().queryBlacklist(new UserIdRequest(userId), new Observer<ApiResponse<AttentionStatus>>(callback));
    }

    public void addToBlacklist(String userId, DataCallback<ApiResponse> callback) {
        ApiClient.getInstance().addBlacklist(new UserIdRequest(userId), new Observer<ApiResponse>(callback));
    }

    public void removeFromBlacklist(String userId, DataCallback<ApiResponse> callback) {
        ApiClient.getInstance().removeBlacklist(new UserIdRequest(userId), new Observer<ApiResponse>(callback));
    }

    /** Hands the reply to the callback. */
    private static class Observer<T> extends BaseObserver<T> {
        private final DataCallback<T> callback;

        Observer(DataCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        protected void showLoading() {
        }

        @Override
        protected void hideLoading() {
        }

        @Override
        protected void onSuccess(T response) {
            if (callback != null) {
                callback.onResult(response);
            }
        }

        @Override
        public void onApiError(ExceptionHandler.ApiException e) {
        }
    }
}
