/*
 * Drives the get-order screen: it asks the model for a page of open orders or to grab one order,
 * then routes each result to the attached view or to a short toast. attachView must run first,
 * since it both stores the view and creates the model that every request uses. After detachView
 * the view is null, so responses that arrive later reach no view, while toasts still appear
 * whenever a context was passed.
 */
package com.elrivo.social.ui.fragment.nowfragment.getorderfrag;

import android.content.Context;
import android.widget.Toast;

import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.model.PagedList;
import com.elrivo.social.model.TopicSearchRequest;
import com.elrivo.social.model.TopicUserInfo;

public class GetOrderPresenterImpl implements GetOrderContract.GetOrderPresenter {
    private GetOrderContract.GetOrderModel model;
    private GetOrderContract.GetOrderView view;

    @Override
    public void load() {

    }

    @Override
    public void attachView(GetOrderContract.GetOrderView getOrderView) {
        this.view = getOrderView;
        // The model is created only here, so loadOrderList or grabOrder called before attachView
        // would meet a null model.
        model = new GetOrderModelImpl();
    }

    @Override
    public void detachView() {
        // Only the view is cleared; the model stays, and the null checks in the callbacks rely on
        // this field.
        view = null;
    }

    @Override
    public void loadOrderList(final Context context, TopicSearchRequest request) {
        // The context only shows the error toasts.
        model.requestOrders(request, new BaseObserver<BaseResponse<PagedList<TopicUserInfo>>>() {
            @Override
            protected void hideLoading() {
            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<PagedList<TopicUserInfo>> baseResponse) {
                // The PagedList from the response goes to the view as it came; this path reads no
                // isSuccess flag, unlike the grab request.
                if (view != null) {
                    view.onOrdersLoaded(baseResponse.getData());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException apiException) {
                // A failed load shows up only as a short toast with the exception's message; the
                // view is not told.
                if (context != null) {
                    Toast.makeText(context, apiException.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void grabOrder(final Context context, String orderNo) {
        model.requestGrabOrder(new BaseObserver<BaseResponse>() {
            @Override
            protected void hideLoading() {

            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                // Only a response with isSuccess true opens the wait screen. Any other outcome
                // shows the server's message.
                if(baseResponse.isSuccess()){
                    if (view != null) {
                        view.startWaitActivity();
                    }
                } else if (context != null) {
                    Toast.makeText(context, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onApiError(ExceptionHandler.ApiException apiException) {
                if (context != null) {
                    Toast.makeText(context, apiException.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        },orderNo);
    }
}
