package com.elrivo.social.ui.fragment.nowfragment.getorderfrag;

import android.content.Context;

import com.elrivo.social.base.LoadCallback;
import com.elrivo.social.base.LoadResult;
import com.elrivo.social.base.Marker;
import com.elrivo.social.model.PagedList;
import com.elrivo.social.model.TopicSearchRequest;
import com.elrivo.social.model.TopicUserInfo;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;

/**
 * Contract linking the order list view, its presenter and its model. The presenter loads order
 * pages and grabs single orders, and the view shows the pages and opens the wait screen.
 */
public class GetOrderContract {

    public interface GetOrderModel extends Marker {
        void requestOrders(TopicSearchRequest requestBean, BaseObserver<BaseResponse<PagedList<TopicUserInfo>>> callback);
        void requestGrabOrder(BaseObserver<BaseResponse> callback, String orderNo);
    }


    public interface GetOrderPresenter extends LoadCallback<GetOrderView> {
        void loadOrderList(Context context, TopicSearchRequest request);
        void grabOrder(Context context, String orderNo);

        void detachView();
    }

    /**
     * 订单View接口
     */
    public interface GetOrderView extends LoadResult {
        void onOrdersLoaded(PagedList<TopicUserInfo> pagedList);
        void startWaitActivity();
    }
}
