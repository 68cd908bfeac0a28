/*
 * Groups the three interfaces of the chat-about screen. The view shows a user's chat info and
 * opens a chat by order number, and the model fetches that info and submits the request. The
 * presenter connects the two; ChatAboutPresenter shows it receiving the view through attachView.
 */
package com.elrivo.social.ui.activity.chatAboutActivity;

import android.app.ProgressDialog;
import android.content.Context;

import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.base.LoadCallback;
import com.elrivo.social.base.LoadResult;
import com.elrivo.social.base.Marker;
import com.elrivo.social.model.AddFriendRequest;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.OrderNoInfo;
import com.elrivo.social.request.DataCallback;

public class ChatAboutContract {
    public interface View extends LoadResult {
        /**
         * Receives the data part of the fetched user info response.
         */
        public abstract void showChatInfo(ChatUserInfo chatUserInfo);
        /**
         * Called once a submitted request yields an order number.
         */
        public abstract void openChat(String orderNo);
    }

    public interface Model extends Marker {
        public abstract void fetchChatInfo(String userId, DataCallback<BaseResponse<ChatUserInfo>> dataCallback);
        public abstract void addChatAbout(AddFriendRequest addFriendRequest, BaseObserver<BaseResponse<OrderNoInfo>> baseObserver);

    }

    public interface Presenter extends LoadCallback<View> {
        public abstract void loadChatInfo(String userId);
        /**
         * amount and addMoney stay strings and go unparsed into the request; the presenter
         * dismisses the passed dialog on failure.
         */
        public abstract void submitChatAbout(Context context, String userId, String amount, String addMoney, ProgressDialog progressDialog);
    }
}
