/*
 * Request with one amount string, sent as JSON.
 */
package com.elrivo.social.model;

public class MoneyRequest extends BaseRequest {
    private String amount;

    public MoneyRequest(String amount) {
        this.amount = amount;
    }
}
