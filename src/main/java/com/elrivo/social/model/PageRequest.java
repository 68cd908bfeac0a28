/*
 * Plain paging request: page index and page size, both strings, fixed once the object is built.
 */
package com.elrivo.social.model;

public class PageRequest extends BaseRequest {
    private String pageIndex;
    private String pageSize;

    public PageRequest(String pageIndex, String pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
