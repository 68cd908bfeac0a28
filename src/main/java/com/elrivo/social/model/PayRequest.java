/*
 * Request carrying a single amount, passed as text.
 */
package com.elrivo.social.model;

public class PayRequest extends BaseRequest {
    private String amount;

    public PayRequest(String amount) {
        this.amount = amount;
    }
}
