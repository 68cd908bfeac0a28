/*
 * Request carrying only a phone number, set once in the constructor.
 */
package com.elrivo.social.model;

public class PhoneRequest extends BaseRequest {
    private String phone;

    public PhoneRequest(String phone) {
        this.phone = phone;
    }
}
