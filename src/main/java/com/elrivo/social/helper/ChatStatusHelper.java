package com.elrivo.social.helper;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.model.FriendStatus;
import com.elrivo.social.request.DataCallback;

/**
 * The signed-in user's current state (S_03_44), checked before a chat is started from a list.
 */
public class ChatStatusHelper {

    /**
     * The callback gets the reply; an API error is ignored.
     */
    public void checkUserStatus(final DataCallback<ApiResponse<FriendStatus>> callback) {
        ApiClient.getInstance().getUserStatus(new BaseObserver<ApiResponse<FriendStatus>>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void onSuccess(ApiResponse<FriendStatus> response) {
                callback.onResult(response);
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
            }
        });
    }

    /**
     * What stops the user from the action (3: inviting someone to chat) in the given state: the
     * hint that version A shows for it (publishing "1", grabbing "2", inviting "3"), or the code
     * itself for "5" (in a chat) and "6" (a chat to rate), or "" when nothing stops it ("0" idle,
     * "4"). The hints are the same whatever the action.
     */
    public String getStatusMessage(int action, String status) {
        switch (status == null ? "" : status) {
            case "1":
                return "你现在处于发单状态，暂不能抢单及发送邀约";
            case "2":
                return "你现在处于抢单状态，暂不能发单及发送邀约";
            case "3":
                return "你现在处于邀约状态，暂不能发单及邀约他人";
            case "5":
            case "6":
                return status;
            default:
                return "";
        }
    }
}
