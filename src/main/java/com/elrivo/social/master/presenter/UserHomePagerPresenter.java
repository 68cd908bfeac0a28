package com.elrivo.social.master.presenter;

import android.app.Activity;

import com.elrivo.social.App;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.bean.FollowEvent;
import com.elrivo.social.bean.FriendStatus;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.master.contract.UserHomePagerContract;
import com.elrivo.social.model.CallOrder;
import com.elrivo.social.model.FriendRequest;
import com.elrivo.social.model.FunState;
import com.elrivo.social.model.OrderListItem;
import com.elrivo.social.model.PassiveQuery;
import com.elrivo.social.net.ErrorHandler;
import com.elrivo.social.net.ResponseCallback;
import com.elrivo.social.ui.activity.chatoverActivity.ChatoverActivity;

import java.util.List;

/**
 * Loads the user home page through the server calls of the profile screen: the profile (S_02_04),
 * the follow state (S_02_15), follow and unfollow (S_02_12 / S_02_13), the user's recorded chats
 * (S_03_29) and, before an invitation, the current user's own state (S_03_44).
 */
public class UserHomePagerPresenter implements UserHomePagerContract.Presenter {

    private UserHomePagerContract.View view;

    public UserHomePagerPresenter(UserHomePagerContract.View view) {
        this.view = view;
        view.onPresenterBound(this);
    }

    /**
     * Only a reply with data reaches showUserInfo; a failure goes to onLoadError.
     */
    @Override
    public void loadUserInfo(String userId) {
        ApiClient.getInstance().getUserHomeInfo(userId, new ResponseCallback<ApiResponse<UserInfo>>() {
            @Override
            protected void onSuccess(ApiResponse<UserInfo> response) {
                if (response.isSuccessWithData()) {
                    view.showUserInfo(response.getData());
                } else {
                    view.onLoadError(response.getMessage());
                }
            }

            @Override
            public void onError(ErrorHandler.ApiError error) {
                view.onLoadError(error.getMessage());
            }
        });
    }

    /**
     * A reply without data hands null to the view, which then shows that loading failed.
     */
    @Override
    public void checkFollow(String userId, String targetUserId) {
        ApiClient.getInstance().fetchFollowState(new FriendRequest(userId, targetUserId), new ResponseCallback<ApiResponse<FunState>>() {
            @Override
            protected void onSuccess(ApiResponse<FunState> response) {
                view.onFollowState(response.hasData() ? new FollowEvent(response.getData().getIsFun()) : null);
            }

            @Override
            public void onError(ErrorHandler.ApiError error) {
                view.onFollowState(null);
            }
        });
    }

    /**
     * attend true follows the target user, false unfollows; the reply goes to the view either way.
     */
    @Override
    public void changeAttention(String userId, String targetUserId, final boolean attend) {
        ResponseCallback<ApiResponse> callback = new ResponseCallback<ApiResponse>() {
            @Override
            protected void onSuccess(ApiResponse response) {
                view.onAttentionResult(response, attend);
            }

            @Override
            public void onError(ErrorHandler.ApiError error) {
                view.onLoadError(error.getMessage());
            }
        };
        if (attend) {
            ApiClient.getInstance().follow(new FriendRequest(userId, targetUserId), callback);
        } else {
            ApiClient.getInstance().unfollow(new FriendRequest(userId, targetUserId), callback);
        }
    }

    /**
     * The server pages the cards by itself, so pageSize is not sent.
     */
    @Override
    public void loadCards(String targetUserId, String pageIndex, String pageSize) {
        PassiveQuery query = new PassiveQuery(App.getInstance().getUid(), targetUserId, pageIndex);
        ApiClient.getInstance().fetchUserOrders(query, new ResponseCallback<ApiResponse<List<OrderListItem>>>() {
            @Override
            protected void onSuccess(ApiResponse<List<OrderListItem>> response) {
                if (response.isSuccess()) {
                    view.showCards(response.getData());
                } else {
                    view.onLoadError(response.getMessage());
                }
            }

            @Override
            public void onError(ErrorHandler.ApiError error) {
                view.onLoadError(error.getMessage());
            }
        });
    }

    /**
     * Asks the server what the current user is doing. Publishing, grabbing or inviting ("1" to
     * "3") shows why no invitation can be sent; a chat under way ("5") is reopened; a chat to be
     * rated ("6") opens its rating screen; otherwise the invitation screen may open.
     */
    @Override
    public void requestTalkAbout(final Activity activity) {
        ApiClient.getInstance().fetchCallOrder(new ResponseCallback<ApiResponse<CallOrder>>() {
            @Override
            protected void onSuccess(ApiResponse<CallOrder> response) {
                if (!response.isSuccessWithData()) {
                    view.onLoadError(response.getMessage());
                    return;
                }
                CallOrder callOrder = response.getData();
                switch (callOrder.getUserStatus()) {
                    case "1":
                        view.showMessageDialog("你现在处于发单状态，暂不能抢单及发送邀约");
                        break;
                    case "2":
                        view.showMessageDialog("你现在处于抢单状态，暂不能发单及发送邀约");
                        break;
                    case "3":
                        view.showMessageDialog("你现在处于邀约状态，暂不能发单及邀约他人");
                        break;
                    case "5":
                        view.reopenChat(new FriendStatus(callOrder.getUid(), callOrder.getAuid(), callOrder.getNickname(),
                                callOrder.getOrderNo(), callOrder.getUserType(), callOrder.getOrderType(), "0"));
                        break;
                    case "6":
                        ChatoverActivity.start(activity, callOrder.getUserType(), callOrder.getOrderNo(), callOrder.getOrderType());
                        break;
                    default:
                        view.onTalkAboutAllowed();
                        break;
                }
            }

            @Override
            public void onError(ErrorHandler.ApiError error) {
                view.onLoadError(error.getMessage());
            }
        });
    }
}
