/*
 * Request reporting an order, with or without a reason.
 */
package com.elrivo.social.model;

public class ReportRequest extends BaseRequest {
    private String orderNo;
    private String reason;

    public ReportRequest(String orderNo, String reason) {
        this.orderNo = orderNo;
        this.reason = reason;
    }

    /**
     * Uses an empty reason rather than null, so the reason field is never null.
     */
    public ReportRequest(String orderNo) {
        this(orderNo, "");
    }
}
