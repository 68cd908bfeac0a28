package com.elrivo.social.model;

/**
 * Feedback text; sent by ApiClient.sendFeedback together with the screenshots.
 */
public class ContentRequest extends BaseRequest {
    private String content;

    public ContentRequest(String content) {
        this.content = content;
    }
}
