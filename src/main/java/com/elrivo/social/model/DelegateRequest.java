/*
 * Paged request with type, pageIndex and pageSize as strings; it has the same fields as
 * FriendsRequest.
 */
package com.elrivo.social.model;

public class DelegateRequest extends BaseRequest {
    private String type;
    private String pageIndex;
    private String pageSize;

    public DelegateRequest(String type, String pageIndex, String pageSize) {
        this.type = type;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
