package com.elrivo.social.master.contract;

import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.base.BaseEvent;
import com.elrivo.social.bean.GrabOrderRequest;
import com.elrivo.social.bean.InviteFilter;
import com.elrivo.social.bean.OrderItem;
import com.elrivo.social.bean.PageResult;

/**
 * The received-invitations screen: the presenter loads the list for a filter and accepts or refuses
 * one invitation; the view shows the list and the answers.
 */
public class InviteContract {

    public interface InviteView {
        void showInviteList(PageResult<OrderItem> result);

        void onAcceptResult(ApiResponse response);

        void onRefuseResult(ApiResponse response);

        void onEvent(BaseEvent event);
    }

    public interface InvitePresenter {
        void getInviteList(InviteFilter filter);

        void accept(GrabOrderRequest request);

        void refuse(GrabOrderRequest request);
    }
}
