/*
 * Loads what the chat-start screen needs from the API. start fetches the call order and hands its
 * userStatus to the view as a CheckResult, and loadBalance hands the view the wallet. Both calls
 * report only replies that succeed and carry data. Loading hooks and API errors do nothing, so on
 * failure the view gets no callback.
 */
package com.elrivo.social.five.presenter;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.model.WalletInfo;
import com.elrivo.social.five.contract.FiveContract;
import com.elrivo.social.model.CallOrder;

/**
 * Starting a chat: start reads the user's state (S_03_44), loadBalance the wallet (S_02_37).
 */
public class ChatPresenter {
    /**
     * Receives every result; the presenter keeps this reference for as long as the presenter
     * lives.
     */
    private FiveContract.FiveView view;

    public ChatPresenter(FiveContract.FiveView view) {
        this.view = view;
    }

    /**
     * The reply's CallOrder is reduced to its userStatus before it reaches the view.
     */
    public void start() {
        ApiClient.getInstance().fetchCallOrder(new BaseObserver<BaseResponse<CallOrder>>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse<CallOrder> response) {
                // A failed reply or one without data produces no callback.
                if (response.isSuccessWithData()) {
                    view.onCheckResult(new FiveContract.CheckResult(response.getData().getUserStatus()));
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
            }
        });
    }

    /**
     * Fetches the wallet; only a successful reply with data reaches onBalanceLoaded.
     */
    public void loadBalance() {
        ApiClient.getInstance().fetchWallet(new BaseObserver<BaseResponse<WalletInfo>>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse<WalletInfo> response) {
                if (response.isSuccessWithData()) {
                    view.onBalanceLoaded(response.getData());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
            }
        });
    }
}
