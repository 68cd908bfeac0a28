package com.elrivo.social.model;

import java.util.List;

/**
 * One page of a list, with the server time the countdowns of its items start from.
 */
public class PagedList<T> {
    private List<T> list;
    private String currTime;

    public List<T> getList() {
        return list;
    }

    public String getCurrTime() {
        return currTime;
    }
}
