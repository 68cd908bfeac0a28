/*
 * Request naming an order and a msgUId; only the constructor sets the two values.
 */
package com.elrivo.social.model;

public class OrderMessage extends BaseRequest {
    private String orderNo;
    private String msgUId;

    public OrderMessage(String orderNo, String msgUId) {
        this.orderNo = orderNo;
        this.msgUId = msgUId;
    }
}
