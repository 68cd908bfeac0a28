/*
 * Request carrying a phone number and a password. The constructor sets both once, and this class
 * never reads them back.
 */
package com.elrivo.social.model;

public class PasswordChangeRequest extends BaseRequest {
    private String phone;
    private String password;

    public PasswordChangeRequest(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
