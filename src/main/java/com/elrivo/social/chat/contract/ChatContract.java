package com.elrivo.social.chat.contract;

import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.model.AutoTimeSettings;
import com.elrivo.social.model.WalletInfo;

/**
 * The voice chat screen and its presenter.
 */
public interface ChatContract {

    interface Presenter {
        /** The order of the chat, for the calls that take no order number. */
        void setOrderNum(String orderNum);

        /** Tells the server that this side opened the chat. */
        void startChat(String orderNum);

        /** Loads the chat clock (onChatStatus). */
        void getChatStatus();

        /** Called when the clock is paused: resumes it. */
        void checkOrderFinished();

        void loadTargetUser(String userId, String targetId);

        void loadFollowStatus(String targetId);

        void follow(String userId, String targetId);

        void unfollow(String userId, String targetId);

        void loadBlacklistStatus(String targetId);

        void addToBlacklist(String targetId);

        void removeFromBlacklist(String targetId);

        /** Reports the chat with the reason text; type and reasonType say what and which reason. */
        void report(String reason, String orderNum, String type, String reasonType);

        void getWalletBalance();

        /** The payer goes to recharge: pauses the chat clock. */
        void recharge();

        /** The payer agrees to pay for the chat's next minute. */
        void confirmPay(String orderNum);
    }

    interface View2 {
        void showLoading(String message);

        void hideLoading();

        void onChatInfo(Presenter presenter);

        void onChatStatus(AutoTimeSettings chatStatus);

        /** "1" following, "0" not. */
        void onFollowStatus(String status);

        void onFollowed();

        void onUnfollowed();

        void onUserInfoLoaded(UserInfo userInfo);

        void onBlacklistState(boolean isAdded);

        void onBlacklistAdded();

        void onBlacklistRemoved();

        void onReportSuccess();

        void onWalletBalance(WalletInfo walletBalance);
    }
}
