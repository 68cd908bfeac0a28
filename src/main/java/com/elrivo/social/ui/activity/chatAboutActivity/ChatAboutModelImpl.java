/*
 * Implements the model by delegation: user info goes through a new AccountManager, and the
 * chat-about request goes through the shared ApiClient instance. Neither method keeps state or
 * changes data; results reach the caller only through the passed callback or observer.
 */
package com.elrivo.social.ui.activity.chatAboutActivity;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.model.AddFriendRequest;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.OrderNoInfo;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.request.DataCallback;

public class ChatAboutModelImpl implements ChatAboutContract.Model {

    @Override
    public void fetchChatInfo(String userId, DataCallback<BaseResponse<ChatUserInfo>> dataCallback) {
        // A fresh AccountManager is made on every call, and the result comes back only through
        // dataCallback.
        new AccountManager().refreshUserInfo(userId, dataCallback);
    }

    @Override
    public void addChatAbout(AddFriendRequest request, BaseObserver<BaseResponse<OrderNoInfo>> baseObserver) {
        // Chat-about requests are sent through ApiClient.inviteToChat, which returns an order
        // number.
        ApiClient.getInstance().inviteToChat(request, baseObserver);
    }
}
