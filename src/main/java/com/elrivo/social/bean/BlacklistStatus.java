package com.elrivo.social.bean;

/**
 * Whether the signed-in user has put a user on the blacklist: status "1" yes, "0" no.
 */
public class BlacklistStatus {
    private String status;

    public String getStatus() {
        return status;
    }
}
