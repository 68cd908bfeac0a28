/*
 * Groups the three roles of the invite screen. The Model requests a PagedList of TopicUserInfo for
 * a SendFilterRequest and reports through a BaseObserver. The Presenter asks the Model and passes
 * results on, and View2 displays them through showInvites.
 */
package com.elrivo.social.ui.activity.inviteActivity;

import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.base.LoadCallback;
import com.elrivo.social.base.LoadResult;
import com.elrivo.social.base.Marker;
import com.elrivo.social.model.PagedList;
import com.elrivo.social.model.SendFilterRequest;
import com.elrivo.social.model.TopicUserInfo;

public class InviteContract {

    public interface View2 extends LoadResult {
        void showInvites(PagedList<TopicUserInfo> data);
    }

    public interface Presenter extends LoadCallback<View2> {
        void loadInvites(SendFilterRequest request);

        void detachView();
    }

    public interface Model extends Marker {
        void requestInvites(SendFilterRequest request, BaseObserver<ApiResponse<PagedList<TopicUserInfo>>> baseObserver);
    }
}
