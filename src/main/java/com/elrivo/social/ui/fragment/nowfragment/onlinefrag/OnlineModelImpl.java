/*
 * Sends the online-users search to the ApiClient singleton, passing the presenter's observer
 * through unchanged so the reply reaches its callbacks; it keeps no state of its own.
 */
package com.elrivo.social.ui.fragment.nowfragment.onlinefrag;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.UserSearchRequest;

import java.util.List;

public class OnlineModelImpl implements OnlineContract.OnlineModel {
    @Override
    public void requestOnlineUsers(UserSearchRequest request, BaseObserver<BaseResponse<List<ChatUserInfo>>> observer) {

        ApiClient.getInstance().fetchOnlineUsers(request,observer);
    }
}
