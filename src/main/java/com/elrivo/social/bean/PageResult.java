package com.elrivo.social.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a list from the server: the items, the server time (currTime, seconds) and the
 * end of the current grab round (deadline, seconds).
 */
public class PageResult<T> {
    private List<T> list;
    @SerializedName("currTime")
    private String serverTime;
    private String deadline;

    public List<T> getList() {
        return list;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getDeadline() {
        return deadline;
    }
}
