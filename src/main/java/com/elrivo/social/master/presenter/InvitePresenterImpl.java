/*
 * Sends the invitation screen's three requests through the shared ApiClient and hands each answer
 * to the view passed in at construction. Accept and refuse report success and failure through the
 * same view method, so the view has to read the response to tell them apart. A failed list load
 * reports nothing.
 */
package com.elrivo.social.master.presenter;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.bean.GrabOrderRequest;
import com.elrivo.social.bean.InviteFilter;
import com.elrivo.social.bean.OrderItem;
import com.elrivo.social.bean.PageResult;
import com.elrivo.social.master.contract.InviteContract;
import com.elrivo.social.net.ErrorHandler;
import com.elrivo.social.net.ResponseCallback;

/**
 * Invitations waiting for me (S_03_28), accepted (S_03_31) or refused (S_03_41).
 */
public class InvitePresenterImpl implements InviteContract.InvitePresenter {

    /**
     * Held for the presenter's whole life; each callback below calls it once its request returns.
     */
    private InviteContract.InviteView view;

    public InvitePresenterImpl(InviteContract.InviteView view) {
        this.view = view;
    }

    /**
     * A refused call hands the view a null list; a failed one leaves the list as it is.
     */
    @Override
    public void getInviteList(InviteFilter filter) {
        ApiClient.getInstance().getInviteList(filter, new ResponseCallback<ApiResponse<PageResult<OrderItem>>>() {
            @Override
            protected void onSuccess(ApiResponse<PageResult<OrderItem>> response) {
                view.showInviteList(response.getData());
            }

            @Override
            public void onError(ErrorHandler.ApiError error) {
            }
        });
    }

    @Override
    public void accept(GrabOrderRequest request) {
        ApiClient.getInstance().acceptInvitation(request, new ResponseCallback<ApiResponse>() {
            @Override
            protected void onSuccess(ApiResponse response) {
                view.onAcceptResult(response);
            }

            @Override
            public void onError(ErrorHandler.ApiError error) {
                // An error is turned into a response, so onAcceptResult has only one shape to
                // handle.
                view.onAcceptResult(failure(error));
            }
        });
    }

    @Override
    public void refuse(GrabOrderRequest request) {
        // Refusing an invitation goes through the cancelOrder endpoint with the same
        // GrabOrderRequest type used for accepting.
        ApiClient.getInstance().cancelOrder(request, new ResponseCallback<ApiResponse>() {
            @Override
            protected void onSuccess(ApiResponse response) {
                view.onRefuseResult(response);
            }

            @Override
            public void onError(ErrorHandler.ApiError error) {
                view.onRefuseResult(failure(error));
            }
        });
    }

    /**
     * A call that failed, as an unsuccessful response with the error's text.
     */
    private static ApiResponse failure(ErrorHandler.ApiError error) {
        // Only the message is set; every other field keeps whatever ApiResponse starts with.
        ApiResponse response = new ApiResponse();
        response.setMessage(error.getMessage());
        return response;
    }
}
