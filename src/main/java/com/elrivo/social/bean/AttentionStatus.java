package com.elrivo.social.bean;

/**
 * Blacklist state of another user as the server reports it: status "1" when the current user has
 * put that user on the blacklist, "0" otherwise.
 */
public class AttentionStatus {
    private String status;

    public String getStatus() {
        return status;
    }
}
