/*
 * Request carrying only a user id, fixed at construction.
 */
package com.elrivo.social.model;

public class UserIdRequest extends BaseRequest {
    private String userId;

    public UserIdRequest(String userId) {
        this.userId = userId;
    }
}
