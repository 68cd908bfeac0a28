package com.elrivo.social.model;

public class AcceptUserRequest extends BaseRequest {
    private String userId;

    public AcceptUserRequest(String userId) {
        this.userId = userId;
    }
}
