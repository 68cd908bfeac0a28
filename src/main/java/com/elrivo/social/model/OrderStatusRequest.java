/*
 * Request pairing an order number with a type string; only the constructor sets them.
 */
package com.elrivo.social.model;

public class OrderStatusRequest extends BaseRequest {
    private String orderNo;
    private String type;

    public OrderStatusRequest(String orderNo, String type) {
        this.orderNo = orderNo;
        this.type = type;
    }
}
