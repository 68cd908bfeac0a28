/*
 * Turns the get-order screen's two requests into calls on the ApiClient singleton, passing the
 * caller's observer straight through so results arrive in the presenter's callbacks.
 */
package com.elrivo.social.ui.fragment.nowfragment.getorderfrag;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.PagedList;
import com.elrivo.social.model.TopicSearchRequest;
import com.elrivo.social.model.TopicUserInfo;

public class GetOrderModelImpl implements GetOrderContract.GetOrderModel {
    @Override
    public void requestGrabOrder(BaseObserver<BaseResponse> baseObserver, String orderNo) {
        // The order number is wrapped in an OrderNoRequest body; the string is not checked here.
        OrderNoRequest orderNoRequest=new OrderNoRequest(orderNo);
        ApiClient.getInstance().grabOrder(orderNoRequest,baseObserver);
    }

    @Override
    public void requestOrders(TopicSearchRequest request, BaseObserver<BaseResponse<PagedList<TopicUserInfo>>> baseObserver) {
        ApiClient.getInstance().fetchOpenOrders(request,baseObserver);
    }

}
