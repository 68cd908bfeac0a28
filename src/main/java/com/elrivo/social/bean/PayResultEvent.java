package com.elrivo.social.bean;

/**
 * Bus event with the result of a payment: code "0" paid, "-1" failed, "-2" cancelled.
 */
public class PayResultEvent {
    private final String code;

    public PayResultEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
