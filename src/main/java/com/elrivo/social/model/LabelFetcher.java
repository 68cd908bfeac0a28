package com.elrivo.social.model;

import com.elrivo.social.api.ApiResponse;

/**
 * Blacklist calls for another user: query, add and remove, made by data.LabelFetcher. Each reply
 * goes to the callback; a failed call reaches no callback.
 */
public class LabelFetcher {
    private final com.elrivo.social.data.LabelFetcher blacklist = new com.elrivo.social.data.LabelFetcher();

    public interface Callback {
        void onResult(ApiResponse response);
    }

    public void queryBlacklist(String userId, Callback callback) {
        blacklist.getBlacklistStatus(userId, callback::onResult);
    }

    public void addBlacklist(String userId, Callback callback) {
        blacklist.addToBlacklist(userId, callback::onResult);
    }

    public void removeBlacklist(String userId, Callback callback) {
        blacklist.removeFromBlacklist(userId, callback::onResult);
    }
}
