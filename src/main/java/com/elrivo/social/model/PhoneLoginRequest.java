/*
 * Login request by phone and code, with an optional password. Each constructor sets its fields
 * once.
 */
package com.elrivo.social.model;

public class PhoneLoginRequest extends BaseRequest {
    private String phone;
    private String code;
    private String password;

    /**
     * The two-argument form leaves password null, so only phone and code are carried.
     */
    public PhoneLoginRequest(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    public PhoneLoginRequest(String phone, String code, String password) {
        this.phone = phone;
        this.code = code;
        this.password = password;
    }
}
