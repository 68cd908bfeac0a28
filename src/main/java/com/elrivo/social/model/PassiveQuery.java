/*
 * Request naming a user, a friend and a page index. All three are fixed at construction, so each
 * page needs a new instance.
 */
package com.elrivo.social.model;

public class PassiveQuery extends BaseRequest {
    private String userId;
    private String friendId;
    private String pageIndex;

    public PassiveQuery(String userId, String friendId, String pageIndex) {
        this.userId = userId;
        this.friendId = friendId;
        this.pageIndex = pageIndex;
    }
}
