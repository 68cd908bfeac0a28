/*
 * Read-only wrapper around a list of TopicItem, null if never filled.
 */
package com.elrivo.social.model;

import java.util.List;

public class UnreadStats {
    private List<TopicItem> list;

    public List<TopicItem> getList() {
        return list;
    }
}
