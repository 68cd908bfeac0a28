/*
 * Loads online users for an attached OnlineView and hands each successful list to it. attachView
 * must come first, as it also creates the model that loadOnlineUsers calls.
 */
package com.elrivo.social.ui.fragment.nowfragment.onlinefrag;

import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.UserSearchRequest;

import java.util.List;

public class OnlinePresenterImpl implements OnlineContract.OnlinePresenter {
    private OnlineContract.OnlineModel model;
    private OnlineContract.OnlineView view;

    @Override
    public void load() {

    }

    @Override
    public void attachView(OnlineContract.OnlineView onlineView) {
        this.view = onlineView;
        this.model = new OnlineModelImpl();
    }

    @Override
    public void detachView() {
        // Only the view is cleared, so a request still in flight completes and the null check in
        // onSuccess keeps its result from the view.
        view = null;
    }

    @Override
    public void loadOnlineUsers(UserSearchRequest request) {
        model.requestOnlineUsers(request, new BaseObserver<BaseResponse<List<ChatUserInfo>>>() {
            @Override
            protected void hideLoading() {

            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<List<ChatUserInfo>> listBaseResponse) {
               if (view != null) {
                   // The list goes to the view as the server returned it; NothingFragment treats a
                   // null or empty list as the end of the data.
                   view.showOnlineUsers(listBaseResponse.getData());
               }

            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {

            }
        });
    }



}
