package com.elrivo.social.request;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.model.AutoTimeSettings;
import com.elrivo.social.model.OrderMessage;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.OrderStatusRequest;

import io.rong.imlib.model.Message;

/**
 * Sends requests about one target userId. Except in getChatStatus, every call ignores both the
 * response and any error.
 */
public class ContactActions {
    private String userId;

    /**
     * userId stays null until setUserId is called, and it is sent as is.
     */
    public ContactActions() {
    }

    public ContactActions(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Fire-and-forget: userId travels in an OrderNoRequest and nothing reports back.
     */
    public void subscribe() {
        ApiClient.getInstance().pauseChat(new OrderNoRequest(userId),
                new BaseObserver<ApiResponse>() {
                    @Override
                    protected void showLoading() {
                    }

                    @Override
                    protected void hideLoading() {
                    }

                    @Override
                    protected void onSuccess(ApiResponse response) {
                    }

                    @Override
                    public void onApiError(ExceptionHandler.ApiException ex) {
                    }
                });
    }

    public void unsubscribe() {
        ApiClient.getInstance().resumeChat(new OrderNoRequest(userId),
                new BaseObserver<ApiResponse>() {
                    @Override
                    protected void showLoading() {
                    }

                    @Override
                    protected void hideLoading() {
                    }

                    @Override
                    protected void onSuccess(ApiResponse response) {
                    }

                    @Override
                    public void onApiError(ExceptionHandler.ApiException ex) {
                    }
                });
    }

    /**
     * userId and text travel together in an OrderStatusRequest. The outcome is ignored.
     */
    public void requestFriend(String text) {
        ApiClient.getInstance().askForMoreTime(new OrderStatusRequest(userId, text), new BaseObserver<ApiResponse>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse response) {

            }

            @Override
            public void onApiError(ExceptionHandler.ApiException ex) {

            }
        });
    }

    /**
     * Same request shape as requestFriend. The outcome is ignored.
     */
    public void blockUser(String text) {
        ApiClient.getInstance().answerPerMinuteMode(new OrderStatusRequest(userId, text), new BaseObserver<ApiResponse>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse response) {

            }

            @Override
            public void onApiError(ExceptionHandler.ApiException ex) {

            }
        });
    }

    /**
     * Only userId is sent, and the outcome is ignored.
     */
    public void deleteFriend() {
        ApiClient.getInstance().openChat(new OrderNoRequest(userId), new BaseObserver<ApiResponse>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse response) {

            }

            @Override
            public void onApiError(ExceptionHandler.ApiException ex) {

            }
        });
    }

    /**
     * userId and text are sent together. The outcome is ignored.
     */
    public void rejectFriend(String text) {
        ApiClient.getInstance().answerExtension(new OrderStatusRequest(userId, text), new BaseObserver<ApiResponse>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(ApiResponse response) {
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException ex) {

            }
        });
    }

    /**
     * reason fills the text slot of OrderStatusRequest.
     */
    public void acceptFriend(String reason) {
        ApiClient.getInstance().declineMoreTime(new OrderStatusRequest(userId, reason), new BaseObserver<ApiResponse>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(ApiResponse response) {
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException ex) {

            }
        });
    }

    /**
     * msg must be non-null, since its UId is read here and sent with userId.
     */
    public void reportMessageRead(Message msg) {
        ApiClient.getInstance().sendReadReceipt(new OrderMessage(userId, msg.getUId()), new BaseObserver<ApiResponse>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(ApiResponse response) {
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException ex) {
            }
        });
    }

    /**
     * The callback gets the response only on success and never on an API error. A null callback is
     * allowed.
     */
    public void getChatStatus(final DataCallback callback) {
        ApiClient.getInstance().fetchTimeSettings( new OrderNoRequest(this.userId),
                new BaseObserver<ApiResponse<AutoTimeSettings>>() {
                    @Override
                    protected void showLoading() {
                    }

                    @Override
                    protected void hideLoading() {
                    }

                    @Override
                    protected void onSuccess(ApiResponse<AutoTimeSettings> response) {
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
