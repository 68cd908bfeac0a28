/*
 * Topic search request by topic name, sex, city and ifOrder flag, with page index and size. Each
 * field has a setter besides its constructor argument. A caller can therefore keep one instance,
 * change a filter, and reset or advance the page. A setter never touches the other fields.
 */
package com.elrivo.social.model;

public class TopicSearchRequest extends BaseRequest {
    private String topicName;
    private String sendSex;
    private String sendCity;
    private String ifOrder;
    private String pageIndex;
    private String pageSize;

    public TopicSearchRequest(String topicName, String sendSex, String sendCity, String ifOrder,
                              String pageIndex, String pageSize) {
        this.topicName = topicName;
        this.sendSex = sendSex;
        this.sendCity = sendCity;
        this.ifOrder = ifOrder;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setSendSex(String sendSex) {
        this.sendSex = sendSex;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public void setIfOrder(String ifOrder) {
        this.ifOrder = ifOrder;
    }

    /**
     * Only the page moves here; a changed filter with an old page index is sent as is unless the
     * caller also resets it.
     */
    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
