package com.elrivo.social.ui.fragment.nowfragment.getorderfrag;

import android.content.Context;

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
        model = new GetOrderModelImpl();
    }

    @Override
    public void loadOrderList(Context context, TopicSearchRequest request) {
        // The context argument is not used by either request.
        model.requestOrders(request, new BaseObserver<BaseResponse<PagedList<TopicUserInfo>>>() {
            @Override
            protected void hideLoading() {
            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<PagedList<TopicUserInfo>> baseResponse) {
                // getData() is passed on as is, including null, so the view must cope with a
                // missing page.
                view.onOrdersLoaded(baseResponse.getData());
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException apiException) {

            }
        });
    }

    @Override
    public void fetchOrderDetail(Context context, String orderNo) {
        model.requestOrderDetail(new BaseObserver<BaseResponse>() {
            @Override
            protected void hideLoading() {

            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                // Only a response with isSuccess true opens the wait screen. Any other outcome
                // leaves the view as it is.
                if(baseResponse.isSuccess()){
                    view.startWaitActivity();
                }

            }

            @Override
            public void onApiError(ExceptionHandler.ApiException apiException) {

            }
        },orderNo);
    }
}
