/*
 * Defines the detail screen's split into view, model and presenter. Model sends requests for a
 * user's profile, the follow state between two users, a follow or unfollow change, and a paged
 * list of order items. Presenter offers matching load calls and is bound to View2 through
 * LoadCallback. View2 receives each result.
 */
package com.elrivo.social.ui.activity.detailActivity;

import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.FunState;
import com.elrivo.social.model.OrderListItem;
import com.elrivo.social.base.Marker;
import com.elrivo.social.base.LoadCallback;
import com.elrivo.social.base.LoadResult;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;

import java.util.List;

public class DetailContract {

    public interface View2 extends LoadResult {
        void showUserProfile(ChatUserInfo userProfile);

        void showAttentionState(FunState funState);

        /**
         * isAttention repeats the state that was requested, so the view can tell a completed
         * follow from a completed unfollow.
         */
        void showAttention(BaseResponse baseResponse, boolean isAttention);

        void showTalkAbout(List<OrderListItem> orderListItems);

        void showError(String e);
    }

    public interface Model extends Marker {

        void requestUserProfile(String userId, DataCallback<BaseResponse<ChatUserInfo>> callback);

        void requestAttentionState(String userId, String fridId, DataCallback<BaseResponse<FunState>> callback);

        /**
         * DetailModelImpl maps true to a follow request and false to an unfollow request.
         */
        void requestAttentionUpdate(String userId, String fridId, boolean isAttention, DataCallback<BaseResponse> callback);

        /**
         * The page number is passed as a string, and results come back through an observer rather
         * than a DataCallback.
         */
        void requestTalkAbout(String userId, String fridId, String page, BaseObserver<BaseResponse<List<OrderListItem>>> observer);
    }

    public interface Presenter extends LoadCallback<View2> {
        void loadUserProfile(String userId);

        void loadAttentionState(String userId, String fridId);

        void updateAttention(String userId, String fridId, boolean isAttention);

        void loadTalkAbout(String userId, String fridId, String page);
    }
}
