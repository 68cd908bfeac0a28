/*
 * Request with an orderNo and a reason, serialized to JSON by BaseRequest.
 */
package com.elrivo.social.model;

public class LogoutRequest extends BaseRequest {
    private String orderNo;
    private String reason;

    public LogoutRequest(String orderNo, String reason) {
        this.orderNo = orderNo;
        this.reason = reason;
    }
}
