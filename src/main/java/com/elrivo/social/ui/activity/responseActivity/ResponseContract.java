/*
 * Groups the three interfaces of the response screen. The view asks the presenter, and the
 * presenter calls the model. The model answers asynchronously through the BaseObserver it is
 * given, not through a return value.
 */
package com.elrivo.social.ui.activity.responseActivity;

import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.base.LoadCallback;
import com.elrivo.social.base.LoadResult;
import com.elrivo.social.base.Marker;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.OrderDetailInfo;
import com.elrivo.social.model.OrderQuery;

import java.util.List;

public class ResponseContract {
    public interface ResponseModel extends Marker {
        void fetchResponses(OrderQuery query, BaseObserver<BaseResponse<List<ChatUserInfo>>> callback);

        void fetchDetail(String orderNo, BaseObserver<BaseResponse<OrderDetailInfo>> callback);

        void submitResponse(String orderNo, String userId, BaseObserver<BaseResponse> callback);
    }

    public interface ResponseView extends LoadResult {
        void showResponses(List<ChatUserInfo> typedUsers);

        void showDetail(OrderDetailInfo response);

        void showResult(BaseResponse response);

    }

    /**
     * attachView and load, which the implementation overrides, are not declared here, so they are
     * inherited through LoadCallback. detachView is added here.
     */
    public interface ResponsePresenter extends LoadCallback<ResponseView> {
        void loadResponses(OrderQuery query);

        void loadDetail(String orderNo);

        void submitResponse(String orderNo, String userId);

        void detachView();
    }
}
