package com.elrivo.social.model;

/**
 * Sets a password (the wallet password).
 */
public class PasswordRequest2 extends BaseRequest {
    private String password;

    public PasswordRequest2(String password) {
        this.password = password;
    }
}
