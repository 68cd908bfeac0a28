/*
 * Request for one page of profile data of a given type. Type, page index and page size are strings
 * fixed once built.
 */
package com.elrivo.social.model;

public class ProfileRequest extends BaseRequest {
    private String type;
    private String pageIndex;
    private String pageSize;

    public ProfileRequest(String type, String pageIndex, String pageSize) {
        this.type = type;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
