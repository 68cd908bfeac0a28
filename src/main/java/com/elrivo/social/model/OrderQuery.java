/*
 * Order lookup with age, sex and city filters and paging. The constructor sets all six fields.
 * orderNo and pageSize have no setters, so they keep their constructed values. The filters and
 * page index can change, so the same object can serve the next page or a changed filter.
 */
package com.elrivo.social.model;

public class OrderQuery extends BaseRequest {
    private String orderNo;
    private String sendAge;
    private String sendSex;
    private String sendCity;
    private String pageIndex;
    private String pageSize;

    public OrderQuery(String orderNo, String sendAge, String sendSex, String sendCity, String pageIndex,
                      String pageSize) {
        this.orderNo = orderNo;
        this.sendAge = sendAge;
        this.sendSex = sendSex;
        this.sendCity = sendCity;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public void setSendAge(String sendAge) {
        this.sendAge = sendAge;
    }

    public void setSendSex(String sendSex) {
        this.sendSex = sendSex;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    /**
     * Moving to another page changes only this field; the filters set earlier stay in place.
     */
    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
