/*
 * Runs the invite-one-user screen's four server calls through ApiClient and reports each outcome
 * to the view given at construction. It implements no contract interface; callers use its public
 * methods directly. Placing and cancelling an order always end in exactly one view call, on
 * success or failure alike, while the balance and profile loads may end without one.
 */
package com.elrivo.social.master.presenter;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.master.contract.TalkAboutContract;
import com.elrivo.social.model.OrderNoInfo;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.WalletInfo;
import com.elrivo.social.net.ErrorHandler;
import com.elrivo.social.net.ResponseCallback;
import com.elrivo.social.utils.MoneyUtils;
import com.elrivo.social.utils.ToastUtils;

/**
 * Inviting one user to a chat: the user's profile (S_02_04), my balance (S_02_37), the
 * invitation order (S_03_03) and its cancel (S_03_41).
 */
public class TalkAboutPresenter {

    private TalkAboutContract.View view;

    public TalkAboutPresenter(TalkAboutContract.View view) {
        this.view = view;
    }

    /**
     * Loads my balance for the pay dialog.
     */
    public void start() {
        ApiClient.getInstance().fetchWallet(new ResponseCallback<ApiResponse<WalletInfo>>() {
            @Override
            protected void onSuccess(ApiResponse<WalletInfo> response) {
                // The balance is shown only when the call succeeded and carried data; otherwise,
                // as on error, the pay dialog gets no price.
                if (response.isSuccessWithData()) {
                    view.showPrice(response.getData());
                }
            }

            @Override
            public void onError(ErrorHandler.ApiError error) {
            }
        });
    }

    public void loadUserInfo(String userId) {
        ApiClient.getInstance().getTalkAboutUser(userId, new ResponseCallback<ApiResponse<UserInfo>>() {
            @Override
            protected void onSuccess(ApiResponse<UserInfo> response) {
                // The data goes to the view without a status check, so showUserInfo may receive
                // whatever getData returns for a refused call.
                view.showUserInfo(response.getData());
            }

            @Override
            public void onError(ErrorHandler.ApiError error) {
                ToastUtils.showLongApp(error.getMessage());
            }
        });
    }

    /**
     * Fees in yuan; chatType 1 voice, 0 text. The order number is the peer the answer comes for.
     */
    public void createOrder(String userId, String baseFee, String addFee, String chatType) {
        // Both fees pass through MoneyUtils.yuanToFen before sending; chatType is passed on
        // untouched.
        ApiClient.getInstance().createTalkAbout(userId, MoneyUtils.yuanToFen(baseFee), MoneyUtils.yuanToFen(addFee), chatType,
                new ResponseCallback<ApiResponse<OrderNoInfo>>() {
                    @Override
                    protected void onSuccess(ApiResponse<OrderNoInfo> response) {
                        // isSuccessWithData is used rather than isSuccess because the order number
                        // is read from the data on the next line.
                        if (response.isSuccessWithData()) {
                            view.startWaiting(response.getData().getOrderNo());
                        } else {
                            ToastUtils.showLongApp(response.getMessage());
                            view.onSendFailed();
                        }
                    }

                    @Override
                    public void onError(ErrorHandler.ApiError error) {
                        // The toast comes first, then onSendFailed, so the user sees the reason
                        // while the view handles the failure.
                        ToastUtils.showLongApp(error.getMessage());
                        view.onSendFailed();
                    }
                });
    }

    /**
     * A cancelled invitation ends the request (back to the invite panel); one the server refuses
     * to cancel keeps waiting.
     */
    public void cancelOrder(String orderNo) {
        ApiClient.getInstance().cancelOrder(new OrderNoRequest(orderNo), new ResponseCallback<ApiResponse>() {
            @Override
            protected void onSuccess(ApiResponse response) {
                // Cancelling needs no payload, so plain isSuccess decides the outcome.
                if (response.isSuccess()) {
                    view.onOrderCancelled();
                } else {
                    ToastUtils.showLongApp(response.getMessage());
                    view.onCancelFailed();
                }
            }

            @Override
            public void onError(ErrorHandler.ApiError error) {
                ToastUtils.showLongApp(error.getMessage());
                view.onCancelFailed();
            }
        });
    }
}
