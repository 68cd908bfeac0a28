package com.elrivo.social.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Follow state of a user ("0" not followed), as the server's follow check sends it (isFun) or
 * posted on the bus after a follow or unfollow.
 */
public class FollowEvent {
    @SerializedName("isFun")
    private String status;

    /** The user the state is of, when the follow check names it. */
    private transient String userId;

    public FollowEvent(String status) {
        this.status = status;
    }

    public FollowEvent(String status, String userId) {
        this.status = status;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getStatus() {
        return status;
    }

    public String getState() {
        return status;
    }
}
