/*
 * Request pairing a phone number with a code; both are fixed at construction.
 */
package com.elrivo.social.model;

public class PhoneChangeRequest extends BaseRequest {
    private String phone;
    private String code;

    public PhoneChangeRequest(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
