/*
 * Rating for an order: score, ifListen and orderTitle, sent together with orderNo as JSON.
 */
package com.elrivo.social.model;

public class OrderCommentRequest extends BaseRequest {
    private String orderNo;
    /**
     * score is a plain string, so any range check has to happen before construction.
     */
    private String score;
    private String ifListen;
    private String orderTitle;

    public OrderCommentRequest(String orderNo, String score, String ifListen, String orderTitle) {
        this.orderNo = orderNo;
        this.score = score;
        this.ifListen = ifListen;
        this.orderTitle = orderTitle;
    }
}
