/*
 * Serves the detail model by handing profile, follow-state and follow or unfollow requests to an
 * AccountManager, and the order-list request to the ApiClient singleton. Each method passes the
 * caller's callback or observer through unchanged, so results are delivered by those classes.
 */
package com.elrivo.social.ui.activity.detailActivity;

import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.FunState;
import com.elrivo.social.model.OrderListItem;
import com.elrivo.social.model.PassiveQuery;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.request.DataCallback;

import java.util.List;

public class DetailModelImpl implements DetailContract.Model {
    /**
     * Each model instance creates its own AccountManager, and DetailPresenterImpl creates a new
     * model on every attachView call.
     */
    AccountManager repository = new AccountManager();

    @Override
    public void requestUserProfile(String userId, DataCallback<BaseResponse<ChatUserInfo>> callback) {
        repository.refreshUserInfo(userId, callback);
    }

    @Override
    public void requestAttentionState(String userId, String fridId, DataCallback<BaseResponse<FunState>> callback) {
        repository.fetchFollowState(userId, fridId, callback);
    }

    @Override
    public void requestAttentionUpdate(String userId, String fridId, boolean isAttention, DataCallback<BaseResponse> callback) {
        // The flag picks the request: true sends follow, false sends unfollow, and both report
        // back through the same callback.
        if (isAttention) {
            repository.follow(userId, fridId, callback);
        } else {
            repository.unfollow(userId, fridId, callback);
        }
    }

    @Override
    public void requestTalkAbout(String userId, String fridId, String page, BaseObserver<BaseResponse<List<OrderListItem>>> observer) {
        // The two ids and the page are bundled into one PassiveQuery, which is the argument
        // fetchUserOrders takes.
        PassiveQuery query = new PassiveQuery(userId, fridId, page);
        ApiClient.getInstance().fetchUserOrders(query, observer);
    }
}
