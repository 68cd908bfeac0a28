/*
 * Serves invite requests for the presenter by passing the filter request and observer straight to
 * the shared ApiClient instance, with no handling of its own.
 */
package com.elrivo.social.ui.activity.inviteActivity;

import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.model.PagedList;
import com.elrivo.social.model.SendFilterRequest;
import com.elrivo.social.model.TopicUserInfo;

public class InviteModel implements InviteContract.Model {

    @Override
    public void requestInvites(SendFilterRequest request, BaseObserver<ApiResponse<PagedList<TopicUserInfo>>> baseObserver) {
        // Invites come from ApiClient.fetchInvitations. Both success and failure go to baseObserver.
        ApiClient.getInstance().fetchInvitations(request, baseObserver);
    }
}
