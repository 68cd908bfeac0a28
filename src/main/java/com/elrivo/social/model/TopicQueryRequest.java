/*
 * Request for one page of topics by name, with listenSort, hot and sort options. Nothing can
 * change after construction, so another page or sort order needs a new request.
 */
package com.elrivo.social.model;

public class TopicQueryRequest extends BaseRequest {
    private String topicName;
    private String listenSort;
    private String hot;
    private String sort;
    private String pageIndex;
    private String pageSize;

    public TopicQueryRequest(String topicName, String listenSort, String hot, String sort, String pageIndex,
                             String pageSize) {
        this.topicName = topicName;
        this.listenSort = listenSort;
        this.hot = hot;
        this.sort = sort;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
