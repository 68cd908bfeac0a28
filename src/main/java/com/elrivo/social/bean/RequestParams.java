package com.elrivo.social.bean;

import com.elrivo.social.model.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * One page of the users who answered an order (S_03_06). Name, avatar and user id are the
 * publisher's; the server reads the order number and the page.
 */
public class RequestParams extends BaseRequest {
    @SerializedName("orderNo")
    private String orderNum;
    private String name;
    private String avatar;
    private String userId;
    @SerializedName("pageIndex")
    private String page;
    @SerializedName("pageSize")
    private String size;

    public RequestParams(String orderNum, String name, String avatar, String userId, String page, String size) {
        this.orderNum = orderNum;
        this.name = name;
        this.avatar = avatar;
        this.userId = userId;
        this.page = page;
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
