package com.elrivo.social.bean;

import com.elrivo.social.model.BaseRequest;

/**
 * A report on a recorded chat: the order, the reason text, the kind of report ("2" a recorded
 * chat) and the reason's type. Sent as ReportRequest is (S_02_41), whose fields it starts with.
 */
public class CommentRequest extends BaseRequest {
    private String orderNo;
    private String reason;
    private String type;
    private String reasonType;

    public CommentRequest(String orderNo, String reason, String type, String reasonType) {
        this.orderNo = orderNo;
        this.reason = reason;
        this.type = type;
        this.reasonType = reasonType;
    }
}
