/*
 * Wraps ApiClient's chat-order requests around one stored order number. Each method builds its
 * request from orderNo as it is at call time, so setOrderNo affects only later calls. A request
 * takes one of three shapes: an OrderNoRequest with the number alone, an OrderStatusRequest
 * pairing it with a string, or an OrderMessage pairing it with a message id. Only getChatStatus
 * passes a result back to its caller.
 */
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
 * Sends the chat calls of one order (orderNo). Except in getChatStatus, every call ignores both the
 * response and any error.
 */
public class ContactActions {
    /**
     * Read by every request method; null unless set through a constructor or setOrderNo.
     */
    private String orderNo;

    /**
     * orderNo stays null until setOrderNo is called, and it is sent as is.
     */
    public ContactActions() {
    }

    /**
     * Stores the number unchecked, so a null or empty value is sent as given.
     */
    public ContactActions(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Retargets later calls; requests already made keep the number they were built with.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Fire-and-forget: orderNo travels in an OrderNoRequest and nothing reports back.
     */
    public void pauseChat() {
        ApiClient.getInstance().pauseChat(new OrderNoRequest(orderNo),
                new BaseObserver<ApiResponse>() {
                    // The loading hooks are left empty, so nothing is done when a call starts or
                    // ends.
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
     * Mirrors pauseChat for the resume endpoint, with the same OrderNoRequest and nothing
     * reported.
     */
    public void resumeChat() {
        ApiClient.getInstance().resumeChat(new OrderNoRequest(orderNo),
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
     * orderNo and type travel together in an OrderStatusRequest. The outcome is ignored.
     */
    public void askForMoreTime(String type) {
        // type is passed through unchecked; no values for it are defined here.
        ApiClient.getInstance().askForMoreTime(new OrderStatusRequest(orderNo, type), new BaseObserver<ApiResponse>() {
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
     * Same request shape as askForMoreTime. The outcome is ignored.
     */
    public void answerPerMinuteMode(String answer) {
        ApiClient.getInstance().answerPerMinuteMode(new OrderStatusRequest(orderNo, answer), new BaseObserver<ApiResponse>() {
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
     * Only orderNo is sent, and the outcome is ignored.
     */
    public void openChat() {
        ApiClient.getInstance().openChat(new OrderNoRequest(orderNo), new BaseObserver<ApiResponse>() {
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
     * orderNo and answer are sent together. The outcome is ignored.
     */
    public void answerExtension(String answer) {
        ApiClient.getInstance().answerExtension(new OrderStatusRequest(orderNo, answer), new BaseObserver<ApiResponse>() {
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
     * type fills the second slot of OrderStatusRequest, as in askForMoreTime.
     */
    public void declineMoreTime(String type) {
        ApiClient.getInstance().declineMoreTime(new OrderStatusRequest(orderNo, type), new BaseObserver<ApiResponse>() {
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
     * msg must be non-null, since its UId is read here and sent with orderNo.
     */
    public void reportMessageRead(Message msg) {
        // getUId is read while the request is being built, so a null msg throws here, before
        // anything is sent.
        ApiClient.getInstance().sendReadReceipt(new OrderMessage(orderNo, msg.getUId()), new BaseObserver<ApiResponse>() {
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
     * Sends orderNo in an OrderNoRequest to the time-settings endpoint. The whole response, with
     * its AutoTimeSettings data, goes to the callback whether or not it succeeded. An API error is
     * dropped, so the callback hears nothing then, and a null callback makes the call
     * fire-and-forget.
     */
    public void getChatStatus(final DataCallback callback) {
        ApiClient.getInstance().fetchTimeSettings( new OrderNoRequest(this.orderNo),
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
