package com.elrivo.social.five.contract;

import com.elrivo.social.model.WalletInfo;

/**
 * Starting a chat: the presenter loads the wallet balance, the view starts the match with it.
 */
public class FiveContract {

    /**
     * The user's state when the screen starts (S_03_44 userStatus, "0" free); FiveView.onCheckResult
     * receives it.
     */
    public static class CheckResult {
        private final String userStatus;

        public CheckResult(String userStatus) {
            this.userStatus = userStatus;
        }

        public String getUserStatus() {
            return userStatus;
        }
    }

    /**
     * Callback a presenter may hand to its view; the views receive it and keep nothing of it.
     */
    public interface DataCallback {
    }

    public interface FiveView {
        void bindListeners();

        void onCheckResult(CheckResult result);

        void onBalanceLoaded(WalletInfo walletInfo);
    }
}
