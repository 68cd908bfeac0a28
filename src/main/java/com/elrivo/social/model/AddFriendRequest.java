/*
 * Request carrying a user id, an amount and addMoney as strings; Gson writes each non-null field
 * to JSON.
 */
package com.elrivo.social.model;

public class AddFriendRequest extends BaseRequest {
    private String userId;
    private String amount;
    private String addMoney;

    public AddFriendRequest(String userId, String amount, String addMoney) {
        this.userId = userId;
        this.amount = amount;
        this.addMoney = addMoney;
    }
}
