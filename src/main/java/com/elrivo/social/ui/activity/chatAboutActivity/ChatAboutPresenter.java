/*
 * Drives the chat-about screen by passing requests from the view to the model and results back.
 * attachView must come first: it stores the view and creates the model, and both later methods use
 * them without null checks. loadChatInfo hands the fetched user data to the view. submitChatAbout
 * wraps the user id and amounts into an AddFriendRequest. A successful response with data makes
 * the view open the chat for the returned order number; a failed response or an API error
 * dismisses the passed progress dialog, and only the failed response also shows the server
 * message.
 */
package com.elrivo.social.ui.activity.chatAboutActivity;

import android.app.ProgressDialog;
import android.content.Context;

import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.model.AddFriendRequest;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.OrderNoInfo;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.utils.ToastUtils;

public class ChatAboutPresenter implements ChatAboutContract.Presenter {

    private ChatAboutContract.View view;
    private ChatAboutContract.Model model;

    /**
     * Left empty; data is loaded only through loadChatInfo.
     */
    @Override
    public void load() {

    }

    @Override
    public void attachView(ChatAboutContract.View view) {
        this.view = view;
        // The model is created here rather than in a constructor, so calling loadChatInfo or
        // submitChatAbout before attachView throws a NullPointerException.
        model = new ChatAboutModelImpl();
    }


    @Override
    public void loadChatInfo(String userId) {
        model.fetchChatInfo(userId, new DataCallback<BaseResponse<ChatUserInfo>>() {
            @Override
            public void onResult(BaseResponse<ChatUserInfo> result) {
                // Passes result.getData() on without checking the response for success, unlike
                // submitChatAbout.
                view.showChatInfo(result.getData());
            }
        });
    }

    @Override
    public void submitChatAbout(Context context, String userId, String amount, String addMoney, final ProgressDialog pd) {
        AddFriendRequest request = new AddFriendRequest(userId,amount,addMoney);
        model.addChatAbout(request, new BaseObserver<BaseResponse<OrderNoInfo>>() {
            // Loading hooks do nothing; the only progress UI in this flow is the dialog passed in.
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse<OrderNoInfo> result) {
                // On success with data the dialog is left alone; only the two failure paths
                // dismiss it.
                if(result.isSuccessWithData()) {
                    OrderNoInfo data = result.getData();
                    view.openChat(data.getOrderNo());
                }else{
                    ToastUtils.showLongApp(result.getMessage());
                    dismissDialog(pd);
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException exception) {
                dismissDialog(pd);
            }
        });
    }

    /**
     * Accepts a null dialog or one that is already closed, so both failure paths can call it
     * without checks.
     */
    private void dismissDialog(ProgressDialog pd) {
        if(pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }
}
