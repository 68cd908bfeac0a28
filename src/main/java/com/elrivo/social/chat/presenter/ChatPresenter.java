/*
 * Drives the voice chat screen: each method sends one request to the server and passes a
 * successful reply's data to the view. Unsuccessful replies and API errors are dropped without
 * telling the view. The chat clock goes through a ContactActions for the order, follows through
 * AccountManager, the blacklist through LabelFetcher and the wallet through WalleDetailLoader. The
 * user profile, the report and the per-minute charge go straight through ApiClient. setOrderNum
 * must run before getChatStatus, checkOrderFinished and recharge, because they use the
 * ContactActions it creates. The view's loading hooks are never called here.
 */
package com.elrivo.social.chat.presenter;

import com.elrivo.social.App;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.bean.AttentionStatus;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.chat.contract.ChatContract;
import com.elrivo.social.data.LabelFetcher;
import com.elrivo.social.model.AutoTimeSettings;
import com.elrivo.social.model.FunState;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.ReportRequest;
import com.elrivo.social.model.WalletInfo;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.request.ContactActions;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.request.WalleDetailLoader;

/**
 * The voice chat's calls, through version A's request classes where A makes the same call (the
 * chat clock, follows, wallet, report), the blacklist through data.LabelFetcher. Each answer that
 * succeeds goes to the view; failures are ignored.
 */
public class ChatPresenter implements ChatContract.Presenter {
    private final ChatContract.View2 view;
    private final AccountManager accounts = new AccountManager();
    private final LabelFetcher blacklist = new LabelFetcher();
    /**
     * Null until setOrderNum runs; each later call replaces it with one for the new order.
     */
    private ContactActions chat;

    public ChatPresenter(ChatContract.View2 view) {
        this.view = view;
        // The view receives the presenter before this constructor returns, so anything onChatInfo
        // calls that needs chat must wait until setOrderNum has run.
        view.onChatInfo(this);
    }

    @Override
    public void setOrderNum(String orderNum) {
        chat = new ContactActions(orderNum);
    }

    @Override
    public void startChat(String orderNum) {
        // Uses its own ContactActions for the given order, so it does not depend on setOrderNum.
        new ContactActions(orderNum).openChat();
    }

    @Override
    public void getChatStatus() {
        chat.getChatStatus(new DataCallback<ApiResponse<AutoTimeSettings>>() {
            @Override
            public void onResult(ApiResponse<AutoTimeSettings> response) {
                // isSuccessWithData also requires a data body, so a success reply without one is
                // dropped like a failure.
                if (response.isSuccessWithData()) {
                    view.onChatStatus(response.getData());
                }
            }
        });
    }

    @Override
    public void checkOrderFinished() {
        // Only resumes the clock that recharge paused; nothing here checks whether the order has
        // finished.
        chat.resumeChat();
    }

    @Override
    public void loadTargetUser(String userId, String targetId) {
        ApiClient.getInstance().getUserHomeInfo(targetId, new Observer<ApiResponse<UserInfo>>() {
            @Override
            protected void onSuccess(ApiResponse<UserInfo> response) {
                if (response.isSuccessWithData()) {
                    view.onUserInfoLoaded(response.getData());
                }
            }
        });
    }

    @Override
    public void loadFollowStatus(String targetId) {
        // Asks about the signed-in user taken from App, not about a caller-given id.
        accounts.fetchFollowState(App.getInstance().getUid(), targetId, new DataCallback<ApiResponse<FunState>>() {
            @Override
            public void onResult(ApiResponse<FunState> response) {
                if (response.isSuccessWithData()) {
                    view.onFollowStatus(response.getData().getIsFun());
                }
            }
        });
    }

    @Override
    public void follow(String userId, String targetId) {
        accounts.follow(userId, targetId, new DataCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // These replies carry no data, so isSuccess alone decides.
                if (response.isSuccess()) {
                    view.onFollowed();
                }
            }
        });
    }

    @Override
    public void unfollow(String userId, String targetId) {
        accounts.unfollow(userId, targetId, new DataCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess()) {
                    view.onUnfollowed();
                }
            }
        });
    }

    @Override
    public void loadBlacklistStatus(String targetId) {
        blacklist.getBlacklistStatus(targetId, new DataCallback<ApiResponse<AttentionStatus>>() {
            @Override
            public void onResult(ApiResponse<AttentionStatus> response) {
                if (response.isSuccessWithData()) {
                    // Only the exact string "1" counts as blacklisted; "0", any other value or a
                    // null status gives false.
                    view.onBlacklistState("1".equals(response.getData().getStatus()));
                }
            }
        });
    }

    @Override
    public void addToBlacklist(String targetId) {
        blacklist.addToBlacklist(targetId, new DataCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess()) {
                    view.onBlacklistAdded();
                }
            }
        });
    }

    @Override
    public void removeFromBlacklist(String targetId) {
        blacklist.removeFromBlacklist(targetId, new DataCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess()) {
                    view.onBlacklistRemoved();
                }
            }
        });
    }

    /**
     * The server takes the order and the reason text (S_02_41, as version A reports a chat); type
     * and reasonType add nothing to that.
     */
    @Override
    public void report(String reason, String orderNum, String type, String reasonType) {
        // ReportRequest takes the order number first and the reason second, the reverse of this
        // method's parameter order.
        ApiClient.getInstance().reportOrder(new ReportRequest(orderNum, reason), new Observer<ApiResponse>() {
            @Override
            protected void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    view.onReportSuccess();
                }
            }
        });
    }

    @Override
    public void getWalletBalance() {
        new WalleDetailLoader().getWalleDetail(new DataCallback<ApiResponse<WalletInfo>>() {
            @Override
            public void onResult(ApiResponse<WalletInfo> response) {
                if (response.isSuccessWithData()) {
                    view.onWalletBalance(response.getData());
                }
            }
        });
    }

    @Override
    public void recharge() {
        // Only pauses the clock; checkOrderFinished is the call that resumes it.
        chat.pauseChat();
    }

    @Override
    public void confirmPay(String orderNum) {
        // The reply is dropped whatever it says, so the view is not told whether the minute was
        // charged.
        ApiClient.getInstance().chargeMinute(new OrderNoRequest(orderNum), new Observer<ApiResponse>() {
            @Override
            protected void onSuccess(ApiResponse response) {
            }
        });
    }

    /** An observer whose loading hooks and API errors do nothing. */
    private abstract static class Observer<T> extends BaseObserver<T> {
        /**
         * Empty, so these calls never show or hide a loading indicator.
         */
        @Override
        protected void showLoading() {
        }

        @Override
        protected void hideLoading() {
        }

        /**
         * Overridden as empty, so each subclass needs to supply only onSuccess.
         */
        @Override
        public void onApiError(ExceptionHandler.ApiException e) {
        }
    }
}
