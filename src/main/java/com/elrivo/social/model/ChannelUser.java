/*
 * Channel id, open id and nickname; the no-argument constructor leaves all three null, and openId
 * has no getter.
 */
package com.elrivo.social.model;

public class ChannelUser {
    private String channelId;
    private String openId;
    private String nickName;

    public ChannelUser() {
    }

    public ChannelUser(String channelId, String openId, String nickName) {
        this.channelId = channelId;
        this.openId = openId;
        this.nickName = nickName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getNickName() {
        return nickName;
    }
}
