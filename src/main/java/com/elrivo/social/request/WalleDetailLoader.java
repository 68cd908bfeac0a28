/*
 * Requests the wallet through ApiClient and passes the whole response, not just its data, to the
 * caller's callback.
 */
package com.elrivo.social.request;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.model.WalletInfo;

/**
 * Loads the signed-in user's wallet (balance and totals). Errors are ignored, like in AccountManager.
 */
public class WalleDetailLoader {

    /**
     * callback may be null, and the response is then dropped. Because it accepts a DataCallback of
     * any supertype, a callback for a wider response type also fits.
     */
    public void getWalleDetail(final DataCallback<? super BaseResponse<WalletInfo>> callback) {
        ApiClient.getInstance().fetchWallet(new BaseObserver<BaseResponse<WalletInfo>>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<WalletInfo> response) {
                if (callback != null) {
                    callback.onResult(response);
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException ex) {

            }
        });
    }
}
