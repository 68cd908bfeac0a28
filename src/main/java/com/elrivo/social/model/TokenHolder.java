package com.elrivo.social.model;

/**
 * EventBus event with a payment result: "0" paid, "-1" failed, "-2" cancelled.
 */
public class TokenHolder {
    private String token;

    public TokenHolder(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
