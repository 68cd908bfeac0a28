/*
 * Fetches the user's certification state through ApiClient and passes it to the view's
 * showAuthInfo(AuthInfo) when the reply succeeds with data; errors are dropped and the loading
 * hooks do nothing.
 */
package com.elrivo.social.my.presenter;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.bean.AuthInfo;
import com.elrivo.social.my.contract.AuthContract;

/**
 * Loads the user's certification state for the certification list.
 */
public class AuthPresenterImpl implements AuthContract.AuthPresenter {
    private final AuthContract.AuthView view;

    public AuthPresenterImpl(AuthContract.AuthView view) {
        this.view = view;
        // view is assigned before this call, so a view that calls loadAuthInfo from inside
        // setPresenter already finds it set.
        view.setPresenter(this);
    }

    @Override
    public void loadAuthInfo() {
        ApiClient.getInstance().getAuthInfo(new BaseObserver<BaseResponse<AuthInfo>>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<AuthInfo> response) {
                // A failed reply, or a reply without data, leaves the list as it was.
                if (response.isSuccessWithData()) {
                    view.showAuthInfo(response.getData());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {

            }
        });
    }
}
