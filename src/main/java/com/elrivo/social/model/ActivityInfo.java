/*
 * Read-only pair of an activity text and its url, with getters only.
 */
package com.elrivo.social.model;

public class ActivityInfo {
    private String activity;
    private String url;

    public String getActivity() {
        return activity;
    }

    public String getUrl() {
        return url;
    }
}
