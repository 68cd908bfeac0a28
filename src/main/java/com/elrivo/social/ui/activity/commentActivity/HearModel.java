/*
 * Model for the order detail screen, turning each call into an ApiClient request. Each method
 * wraps the order number in an OrderNoRequest, and results reach the caller's observer.
 */
package com.elrivo.social.ui.activity.commentActivity;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.model.CommentInfo;
import com.elrivo.social.model.ListenStatus;
import com.elrivo.social.model.OrderDetailInfo2;
import com.elrivo.social.model.OrderNoRequest;

import java.util.List;

public class HearModel implements HearContract.Model {

    @Override
    public void fetchComments(String orderNo, BaseObserver<BaseResponse<List<CommentInfo>>> observer) {
        ApiClient.getInstance().fetchComments(new OrderNoRequest(orderNo), observer);
    }

    @Override
    public void fetchDetail(String orderNo, BaseObserver<BaseResponse<OrderDetailInfo2>> observer) {
        // Details come from the chat summary endpoint, typed as OrderDetailInfo2.
        ApiClient.getInstance().fetchChatSummary(new OrderNoRequest(orderNo), observer);
    }

    @Override
    public void fetchListenStatus(String orderNo, BaseObserver<BaseResponse<ListenStatus>> observer) {
        // Listen state is requested by order number alone; no user id is sent.
        ApiClient.getInstance().fetchListenState(new OrderNoRequest(orderNo), observer);
    }
}
