/*
 * Request carrying only an order number, fixed at construction.
 */
package com.elrivo.social.model;

public class OrderNoRequest extends BaseRequest {
    private String orderNo;

    public OrderNoRequest(String orderNo) {
        this.orderNo = orderNo;
    }
}
