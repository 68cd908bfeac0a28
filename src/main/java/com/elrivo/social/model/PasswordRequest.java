package com.elrivo.social.model;

/**
 * Changes the login password: the old one, the new one and the new one repeated. With only the
 * new password it is the same request as PasswordRequest2.
 */
public class PasswordRequest extends PasswordRequest2 {
    private String oldPassword;
    private String rePassword;

    public PasswordRequest(String oldPassword, String password, String rePassword) {
        super(password);
        this.oldPassword = oldPassword;
        this.rePassword = rePassword;
    }

    public PasswordRequest(String password) {
        super(password);
    }
}
