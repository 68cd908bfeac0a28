/*
 * Groups the model, view and presenter interfaces for the order detail screen. The presenter takes
 * an order number, asks the model, and passes the results to the view. Each model call reports
 * back through an observer instead of returning a value.
 */
package com.elrivo.social.ui.activity.commentActivity;

import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.base.LoadCallback;
import com.elrivo.social.base.LoadResult;
import com.elrivo.social.base.Marker;
import com.elrivo.social.model.CommentInfo;
import com.elrivo.social.model.ListenStatus;
import com.elrivo.social.model.OrderDetailInfo2;

import java.util.List;

public class HearContract {

    public interface Model extends Marker {
        void fetchComments(String orderNo, BaseObserver<BaseResponse<List<CommentInfo>>> observer);

        void fetchDetail(String orderNo, BaseObserver<BaseResponse<OrderDetailInfo2>> observer);

        void fetchListenStatus(String orderNo, BaseObserver<BaseResponse<ListenStatus>> observer);
    }

    /**
     * Receives data from the presenter; LoadResult adds the shared load reporting.
     */
    public interface View2 extends LoadResult {

        void showComments(List<CommentInfo> comments);

        void showDetail(OrderDetailInfo2 orderDetailInfo2);

        /**
         * Takes only the listen flag string, not the whole ListenStatus object.
         */
        void showListenStatus(String ifListen);
    }

    public interface Presenter extends LoadCallback<View2> {

        void loadComments(String orderNo);

        void loadDetail(String orderNo);

        /**
         * userId is part of the signature but the model call takes only the order number.
         */
        void loadListenStatus(String orderNo, String userId);
    }
}
