package com.elrivo.social.model;

/**
 * EventBus event: the index of the tab to show.
 */
public class CountInfo {
    private int count;

    public CountInfo(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
