/*
 * Presenter for the order detail screen. Each load method calls the model and passes the result to
 * the attached view. Comments, details and listen status are loaded separately, so the view is
 * updated in up to three independent callbacks.
 */
package com.elrivo.social.ui.activity.commentActivity;

import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.model.CommentInfo;
import com.elrivo.social.model.ListenStatus;
import com.elrivo.social.model.OrderDetailInfo2;

import java.util.List;

/**
 * attachView must run before any load method, because it stores the view and creates the model.
 * Calling a load method first dereferences a null model. API errors are ignored and never reach
 * the view.
 */
public class HearPresenter implements HearContract.Presenter {

    private HearContract.Model model;

    private HearContract.View2 view;

    @Override
    public void load() {
    }

    @Override
    public void attachView(HearContract.View2 view) {
        this.view = view;
        // Each attach creates a new model, so re-attaching replaces both the view and the model.
        this.model = new HearModel();
    }

    @Override
    public void loadComments(String orderNo) {
        model.fetchComments(orderNo, new BaseObserver<BaseResponse<List<CommentInfo>>>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse<List<CommentInfo>> data) {
                // Unlike the other two loads there is no success check, so showComments gets
                // getData() even from a response marked as failed.
                view.showComments(data.getData());
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException apiException) {
            }
        });
    }

    @Override
    public void loadDetail(String orderNo) {
        model.fetchDetail(orderNo, new BaseObserver<BaseResponse<OrderDetailInfo2>>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse<OrderDetailInfo2> data) {
                // Failed responses, or responses without data, leave the view untouched.
                if (data.isSuccessWithData()) {
                    view.showDetail(data.getData());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException apiException) {
            }
        });
    }

    @Override
    public void loadListenStatus(String orderNo, String userId) {
        model.fetchListenStatus(orderNo, new BaseObserver<BaseResponse<ListenStatus>>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse<ListenStatus> data) {
                if (data.isSuccessWithData()) {
                    // Only getIfListen is passed on. The userId of loadListenStatus is not sent
                    // with the request.
                    view.showListenStatus(data.getData().getIfListen());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException apiException) {
            }
        });
    }
}
