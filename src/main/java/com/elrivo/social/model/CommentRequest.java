/*
 * Comment text for the order named by orderNo, sent as JSON by BaseRequest.
 */
package com.elrivo.social.model;

public class CommentRequest extends BaseRequest {
    private String orderNo;
    private String content;

    public CommentRequest(String orderNo, String content) {
        this.orderNo = orderNo;
        this.content = content;
    }
}
