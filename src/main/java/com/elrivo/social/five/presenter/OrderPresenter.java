/*
 * Talks to the API for the screen of a published order and passes each reply to OrderView.
 * loadOrder forwards the detail only when the reply succeeds with data. loadResponses always calls
 * back, with the data or with null, and agreeChat forwards the whole reply. The loading hooks do
 * nothing, and errors reach the view only for loadResponses.
 */
package com.elrivo.social.five.presenter;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.bean.OrderDetail;
import com.elrivo.social.bean.RequestParams;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.five.contract.OrderContract;
import com.elrivo.social.model.AcceptOrderRequest;
import com.elrivo.social.model.OrderNoRequest;

import java.util.List;

/**
 * My published order: its detail (S_03_33), the users who answered it (S_03_06), and agreeing to
 * chat with one of them (S_03_05).
 */
public class OrderPresenter {
    private OrderContract.OrderView view;

    public OrderPresenter(OrderContract.OrderView view) {
        this.view = view;
    }

    /**
     * Sends the order number as an OrderNoRequest; a failed or empty reply leaves the view without
     * a callback.
     */
    public void loadOrder(String orderNo) {
        ApiClient.getInstance().loadOrderDetail(new OrderNoRequest(orderNo), new BaseObserver<BaseResponse<OrderDetail>>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse<OrderDetail> response) {
                if (response.isSuccessWithData()) {
                    view.onOrderLoaded(response.getData());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
            }
        });
    }

    /**
     * params carries the query for one page of answers and is sent as given.
     */
    public void loadResponses(RequestParams params) {
        ApiClient.getInstance().loadResponders(params, new BaseObserver<BaseResponse<List<UserInfo>>>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse<List<UserInfo>> response) {
                // Forwards the data without checking for success, so the view may receive null and
                // must allow for it.
                view.onResponsesLoaded(response.getData());
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                // An API error is reported as null, the same as a reply with no data, so the view
                // always hears back.
                view.onResponsesLoaded(null);
            }
        });
    }

    /**
     * Sends the order number and the chosen user's id together as an AcceptOrderRequest.
     */
    public void agreeChat(String orderNo, String userId) {
        ApiClient.getInstance().pickResponder(new AcceptOrderRequest(orderNo, userId), new BaseObserver<BaseResponse<ApiResponse>>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse<ApiResponse> response) {
                // The whole reply goes to the view, which has to check whether the server agreed.
                view.onAgreeResult(response);
            }

            // On an API error the view gets no onAgreeResult.
            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
            }
        });
    }
}
