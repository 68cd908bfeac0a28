/*
 * Connects a View2 to DetailModelImpl. attachView stores the view and creates the model. Each load
 * or update method then forwards its arguments to the model, along with a callback that passes an
 * accepted result on to the view. attachView must run before any other method, since view and
 * model are null until then. Responses without data, or without success, leave the view unchanged.
 */
package com.elrivo.social.ui.activity.detailActivity;

import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.FunState;
import com.elrivo.social.model.OrderListItem;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.request.DataCallback;

import java.util.List;

public class DetailPresenterImpl implements DetailContract.Presenter {

    private DetailContract.View2 view;
    private DetailContract.Model model;

    @Override
    public void attachView(DetailContract.View2 view) {
        this.view = view;
        // Every attach replaces the model with a new instance, together with its own
        // AccountManager.
        this.model = new DetailModelImpl();
    }

    @Override
    public void load() {

    }

    @Override
    public void loadUserProfile(String userId) {
        model.requestUserProfile(userId, new DataCallback<BaseResponse<ChatUserInfo>>() {
            @Override
            public void onResult(BaseResponse<ChatUserInfo> o) {
                // Only a response that carries data reaches the view; otherwise the callback does
                // nothing.
                if (o.hasData()) {
                    view.showUserProfile(o.getData());
                }
            }
        });

    }

    @Override
    public void loadAttentionState(String userId, String fridId) {
        model.requestAttentionState(userId, fridId, new DataCallback<BaseResponse<FunState>>() {
            @Override
            public void onResult(BaseResponse<FunState> o) {
                if (o.hasData()) {
                    view.showAttentionState(o.getData());
                }
            }
        });
    }


    @Override
    public void updateAttention(String userId, String fridId, boolean isAttention) {
        model.requestAttentionUpdate(userId, fridId, isAttention, new DataCallback<BaseResponse>() {
            @Override
            public void onResult(BaseResponse o) {
                // Only success is checked here. The view receives the whole response plus the
                // requested isAttention, so it knows which direction succeeded.
                if (o.isSuccess()) {
                    view.showAttention(o, isAttention);
                }
            }
        });
    }

    @Override
    public void loadTalkAbout(String userId, String fridId, String page) {
        // The loading hooks and onApiError have empty bodies, so only a successful response with
        // data changes the view.
        model.requestTalkAbout(userId, fridId, page, new BaseObserver<BaseResponse<List<OrderListItem>>>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse<List<OrderListItem>> o) {
                if (o.hasData()) {
                    view.showTalkAbout(o.getData());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
            }
        });
    }
}
