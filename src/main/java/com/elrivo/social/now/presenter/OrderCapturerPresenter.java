/*
 * Drives the open-orders view from two ApiClient calls, each handled by an anonymous BaseObserver
 * with empty loading hooks. Loading a page refreshes the view's timestamp and then hands it the
 * page. Grabbing an order uses the response's own success flag to choose between the success
 * callback and the result dialog, and shows a transport error as a toast on the passed Context.
 */
package com.elrivo.social.now.presenter;

import android.content.Context;
import android.widget.Toast;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.bean.OrderItem;
import com.elrivo.social.bean.PageResult;
import com.elrivo.social.im.OrderInfo;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.TopicSearchRequest;
import com.elrivo.social.now.contract.OrderCapturerContract;

/**
 * Loads pages of open orders (S_03_08) and grabs one (S_03_04). A grab the server takes opens the
 * wait screen; one it refuses shows the server's message.
 */
public class OrderCapturerPresenter {
    private OrderCapturerContract.OrderCapturerView view;

    public OrderCapturerPresenter(OrderCapturerContract.OrderCapturerView view) {
        this.view = view;
    }

    public void loadOrders(Context context, TopicSearchRequest request) {
        ApiClient.getInstance().loadOrderList(request, new BaseObserver<BaseResponse<PageResult<OrderItem>>>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse<PageResult<OrderItem>> response) {
                // A missing page reaches the view as null.
                view.refreshTimestamp();
                // The timestamp is refreshed before the page is handed over, and only when the
                // server answered; an error skips it.
                view.onOrdersLoaded(response.getData());
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                // A failed load gives the view null, the same value a reply without a page gives.
                view.onOrdersLoaded(null);
            }
        });
    }

    public void acceptOrder(final Context context, final String orderNo) {
        ApiClient.getInstance().grabOrder(new OrderNoRequest(orderNo), new BaseObserver<BaseResponse<OrderInfo>>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse<OrderInfo> response) {
                // The reply arrived but may still be a refusal. isSuccess decides, and a refused
                // response goes whole to the dialog so it can show the server's text.
                if (response.isSuccess()) {
                    // The view gets back the order number that was sent, not data from the reply.
                    view.onAcceptSuccess(orderNo);
                } else {
                    view.showResultDialog(response);
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                // context and orderNo are final so the anonymous observer can capture them; the
                // toast is the only error feedback for a grab.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
