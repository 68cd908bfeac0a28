package com.elrivo.social.five.contract;

import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.bean.OrderDetail;
import com.elrivo.social.bean.UserInfo;

import java.util.List;

/**
 * The answers to my order: the presenter loads the order and pages of the users who answered, and
 * agrees to chat with one of them.
 */
public class OrderContract {

    /**
     * Callback a presenter may hand to its view; OrderView.setDataCallback receives it.
     */
    public interface DataCallback {
    }

    public interface OrderView {
        void bindListeners();

        void setDataCallback(DataCallback callback);

        void onOrderLoaded(OrderDetail order);

        void onResponsesLoaded(List<UserInfo> responseList);

        void onAgreeResult(ApiResponse<ApiResponse> response);
    }
}
