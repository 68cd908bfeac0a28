/*
 * Same two fields as PhoneChangeRequest but a separate type, so neither can stand for the other.
 */
package com.elrivo.social.model;

public class PhoneChangeRequest2 extends BaseRequest {
    private String phone;
    private String code;

    public PhoneChangeRequest2(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
