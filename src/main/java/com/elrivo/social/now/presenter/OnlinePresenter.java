/*
 * Turns two ApiClient calls into calls on the online-users view. Each request gets an anonymous
 * BaseObserver whose loading hooks are empty, so any progress display is left to the view. Results
 * arrive through onSuccess and errors through onApiError, and each handler makes a single view
 * call.
 */
package com.elrivo.social.now.presenter;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.model.CallOrder;
import com.elrivo.social.model.UserSearchRequest;
import com.elrivo.social.now.contract.OnlineContract;

import java.util.List;

/**
 * Loads pages of online users (S_03_09) and, before a chat, checks the signed-in user's own state
 * (S_03_44): one who is publishing, grabbing or inviting may not start another chat.
 */
public class OnlinePresenter {
    /**
     * The view given at construction; every result and error of both requests goes to it.
     */
    private OnlineContract.OnlineContractView view;

    public OnlinePresenter(OnlineContract.OnlineContractView view) {
        this.view = view;
    }

    public void loadUsers(UserSearchRequest request) {
        ApiClient.getInstance().loadOnlineUsers(request, new BaseObserver<BaseResponse<List<UserInfo>>>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse<List<UserInfo>> response) {
                // A missing list reaches showUsers as null, which ends paging.
                view.showUsers(response.getData());
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                // An error reaches the view the same way as a missing list, as showUsers(null).
                view.showUsers(null);
            }
        });
    }

    public void checkChat(final String userId) {
        ApiClient.getInstance().fetchCallOrder(new BaseObserver<BaseResponse<CallOrder>>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse<CallOrder> response) {
                // A failed response, or one without data, counts as status "", which falls to the
                // else branch and opens the chat. For example, data with userStatus "2" shows the
                // grab-state message instead.
                String status = response.isSuccessWithData() ? response.getData().getUserStatus() : "";
                if ("1".equals(status)) {
                    view.showMessage("你现在处于发单状态，暂不能抢单及发送邀约");
                } else if ("2".equals(status)) {
                    view.showMessage("你现在处于抢单状态，暂不能发单及发送邀约");
                } else if ("3".equals(status)) {
                    view.showMessage("你现在处于邀约状态，暂不能发单及邀约他人");
                } else {
                    view.openChat(userId);
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                // Server or network errors only show their message; the chat is not opened.
                view.showMessage(e.getMessage());
            }
        });
    }
}
