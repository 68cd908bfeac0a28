/*
 * Order number and user id, sent as the JSON that BaseRequest.toString builds.
 */
package com.elrivo.social.model;

public class AcceptOrderRequest extends BaseRequest {
    private String orderNo;
    private String userId;

    public AcceptOrderRequest(String orderNo, String userId) {
        this.orderNo = orderNo;
        this.userId = userId;
    }
}
