/*
 * Mediates between the response screen and ResponseModelImpl. Each public method starts one model
 * call and passes it a fresh BaseObserver whose onSuccess forwards the result to the view. The
 * view and model fields are the shared state: attachView sets both, and detachView clears only the
 * view. Responses that land after detachView are therefore dropped by the null check in each
 * onSuccess. The loading and error hooks of every observer are empty.
 */
package com.elrivo.social.ui.activity.responseActivity;

import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.OrderDetailInfo;
import com.elrivo.social.model.OrderQuery;

import java.util.List;

/**
 * model and view are set only in attachView, so calling any load or submit method before it throws
 * NullPointerException.
 */
public class ResponsePresenterImpl implements ResponseContract.ResponsePresenter {
    private ResponseContract.ResponseModel model;
    private ResponseContract.ResponseView view;

    @Override
    public void attachView(ResponseContract.ResponseView view) {
        this.view = view;
        // Each attachView call creates a fresh model.
        model = new ResponseModelImpl();
    }

    @Override
    public void detachView() {
        // model is left in place. Only the view reference is dropped, and that reference is what
        // the null checks in each onSuccess test.
        view = null;
    }

    @Override
    public void load() {

    }

    @Override
    public void loadResponses(OrderQuery query) {
        model.fetchResponses(query, new BaseObserver<BaseResponse<List<ChatUserInfo>>>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<List<ChatUserInfo>> result) {
                if (view != null) {
                    // There is no isSuccessWithData check here, so the view receives whatever
                    // getData returns, which may be null.
                    view.showResponses(result.getData());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {

            }
        });
    }

    @Override
    public void submitResponse(String orderNo, String userId) {
        model.submitResponse(orderNo, userId, new BaseObserver<BaseResponse>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse result) {
                if (view != null) {
                    // The whole response is passed on, so the view decides what counts as success.
                    view.showResult(result);
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {

            }
        });
    }

    @Override
    public void loadDetail(String orderNo) {
        model.fetchDetail(orderNo, new BaseObserver<BaseResponse<OrderDetailInfo>>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<OrderDetailInfo> result) {
                // Only a successful response that carries data reaches showDetail; in every other
                // case the view is not called.
                if (result.isSuccessWithData() && view != null) {
                    view.showDetail(result.getData());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {

            }
        });
    }


}
