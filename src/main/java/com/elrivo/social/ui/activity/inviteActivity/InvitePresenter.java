/*
 * Connects the invite view to the invite model. attachView stores the view and creates an
 * InviteModel, loadInvites asks the model for a page of invites and hands the response data to the
 * view, and detachView drops the view. Calls must come in that order: attachView, then any number
 * of loadInvites, then detachView.
 */
package com.elrivo.social.ui.activity.inviteActivity;

import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.model.PagedList;
import com.elrivo.social.model.SendFilterRequest;
import com.elrivo.social.model.TopicUserInfo;

public class InvitePresenter implements InviteContract.Presenter {

    private InviteContract.Model model;
    private InviteContract.View2 view;

    @Override
    public void attachView(InviteContract.View2 view) {
        // attachView must run before loadInvites, since model and view stay null until then.
        this.view = view;
        model = new InviteModel();
    }

    @Override
    public void detachView() {
        // After this, responses that still arrive are dropped by the null check in onSuccess.
        view = null;
    }

    @Override
    public void load() {

    }

    @Override
    public void loadInvites(SendFilterRequest request) {
        model.requestInvites(request, new BaseObserver<ApiResponse<PagedList<TopicUserInfo>>>() {
            @Override
            protected void onSuccess(ApiResponse<PagedList<TopicUserInfo>> response) {
                if (view != null) {
                    view.showInvites(response.getData());
                }
            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {

            }
        });
    }
}
