/*
 * Turns each model call into one ApiClient request and holds no state of its own. The supplied
 * observer receives the outcome, and nothing is kept between calls.
 */
package com.elrivo.social.ui.activity.responseActivity;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.model.AcceptOrderRequest;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.OrderDetailInfo;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.OrderQuery;

import java.util.List;

public class ResponseModelImpl implements ResponseContract.ResponseModel {
    @Override
    public void fetchResponses(OrderQuery query, BaseObserver<BaseResponse<List<ChatUserInfo>>> callback) {
        // The query object is handed over unchanged, with no wrapping request.
        ApiClient.getInstance().fetchResponders(query, callback);
    }

    @Override
    public void submitResponse(String orderNo, String userId, BaseObserver<BaseResponse> callback) {
        // orderNo and userId travel together in one AcceptOrderRequest body.
        AcceptOrderRequest request = new AcceptOrderRequest(orderNo, userId);
        ApiClient.getInstance().pickResponder(request, callback);
    }

    @Override
    public void fetchDetail(String orderNo, BaseObserver<BaseResponse<OrderDetailInfo>> callback) {
        // Unlike fetchResponses, this wraps the order number in an OrderNoRequest before it is
        // sent.
        ApiClient.getInstance().fetchOrderDetail(new OrderNoRequest(orderNo), callback);
    }
}
