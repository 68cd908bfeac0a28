package com.elrivo.social.now.contract;

import android.view.View;

import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.bean.OrderItem;
import com.elrivo.social.bean.PageResult;
import com.elrivo.social.five.contract.FiveContract.DataCallback;
import com.elrivo.social.im.OrderInfo;

/**
 * The open orders page: the presenter loads pages of orders and grabs one; the view shows them,
 * and after a grab opens the wait screen or shows the server's answer.
 */
public class OrderCapturerContract {

    public interface OrderCapturerView {
        void initViews(View view);

        void refreshTimestamp();

        void onOrdersLoaded(PageResult<OrderItem> result);

        void onAcceptSuccess(String message);

        void showResultDialog(ApiResponse<OrderInfo> response);

        void onDataCallback(DataCallback dataCallback);
    }
}
