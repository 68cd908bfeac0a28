package com.elrivo.social.master.contract;

import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.model.WalletInfo;

/**
 * The invite-one-user screen: the user's card, the wallet balance for paying, the invitation order
 * and its cancel.
 */
public class TalkAboutContract {

    /**
     * A way of paying for the invitation.
     */
    public interface PayChannel {
    }

    public interface View {
        void showUserInfo(UserInfo info);

        void showPrice(WalletInfo info);

        /**
         * The invitation order was placed: wait for the answer on it.
         */
        void startWaiting(String peerId);

        void onSendFailed();

        void onCancelFailed();

        void onOrderCancelled();

        void onPayChannelSelected(PayChannel channel);
    }
}
