/*
 * Registration request with phone, password, repeated password and code. The class itself does not
 * compare the two passwords.
 */
package com.elrivo.social.model;

public class RegisterRequest extends BaseRequest {
    private String phone;
    private String password;
    private String rePassword;
    private String code;

    public RegisterRequest(String phone, String password, String rePassword, String code) {
        this.phone = phone;
        this.password = password;
        this.rePassword = rePassword;
        this.code = code;
    }
}
