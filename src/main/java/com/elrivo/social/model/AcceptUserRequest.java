package com.elrivo.social.model;

public class AcceptUserRequest extends BaseRequest {
    private String userId;
    private String reason;

    public AcceptUserRequest(String userId) {
        this.userId = userId;
    }

    /** A report of the user with its reason (version B's user home page). */
    public AcceptUserRequest(String userId, String reason) {
        this.userId = userId;
        this.reason = reason;
    }
}
