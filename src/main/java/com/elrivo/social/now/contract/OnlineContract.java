package com.elrivo.social.now.contract;

import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.five.contract.FiveContract;

import java.util.List;

/**
 * The online users page: the presenter loads pages of users and checks whether a chat may start;
 * the view shows the users, opens the chat or shows why it can't.
 */
public class OnlineContract {

    public interface OnlineContractView {
        void onCallbackReceived(FiveContract.DataCallback callback);

        void showUsers(List<UserInfo> userList);

        void openChat(String userId);

        void showMessage(String msg);
    }
}
