/*
 * Request holding only a channelId, sent as one-field JSON.
 */
package com.elrivo.social.model;

public class ChannelRequest extends BaseRequest {
    private String channelId;

    public ChannelRequest(String channelId) {
        this.channelId = channelId;
    }
}
