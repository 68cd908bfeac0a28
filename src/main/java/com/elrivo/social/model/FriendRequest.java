/*
 * userId and friendId for the follow, unfollow and follow-state calls of UserHomePagerPresenter.
 */
package com.elrivo.social.model;

public class FriendRequest extends BaseRequest {
    private String userId;
    private String friendId;

    public FriendRequest(String userId, String friendId) {
        this.userId = userId;
        this.friendId = friendId;
    }
}
