/*
 * Login request with phone and password, plus an optional code.
 */
package com.elrivo.social.model;

public class LoginRequest extends BaseRequest {
    private String phone;
    private String password;
    private String code;

    /**
     * Leaves code null; Gson omits null fields by default, so this JSON carries only phone and
     * password.
     */
    public LoginRequest(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    public LoginRequest(String phone, String password, String code) {
        this.phone = phone;
        this.password = password;
        this.code = code;
    }
}
