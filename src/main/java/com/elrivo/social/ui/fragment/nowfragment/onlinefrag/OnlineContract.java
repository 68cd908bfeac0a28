/*
 * Declares the three roles of the online-users screen: a view that receives a list of
 * ChatUserInfo, a presenter that takes a UserSearchRequest and can be detached, and a model that
 * sends the request and reports to a BaseObserver carrying that list.
 */
package com.elrivo.social.ui.fragment.nowfragment.onlinefrag;

import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.base.LoadCallback;
import com.elrivo.social.base.LoadResult;
import com.elrivo.social.base.Marker;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.UserSearchRequest;

import java.util.List;

public class OnlineContract {

    public interface OnlineView extends LoadResult {
        void showOnlineUsers(List<ChatUserInfo> data);
    }

    public interface OnlinePresenter extends LoadCallback<OnlineView> {
        void loadOnlineUsers(UserSearchRequest request);

        void detachView();
    }

    public interface OnlineModel extends Marker {
        void requestOnlineUsers(UserSearchRequest request, BaseObserver<BaseResponse<List<ChatUserInfo>>> observer);
    }
}
