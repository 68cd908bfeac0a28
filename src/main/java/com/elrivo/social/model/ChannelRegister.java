/*
 * Register request with the same four fields as ChannelBind; only channelId has a getter, so
 * callers can read just that value back.
 */
package com.elrivo.social.model;

public class ChannelRegister extends BaseRequest {
    private String openId;
    private String channelId;
    private String nickName;
    private String userImg;

    public ChannelRegister(String openId, String channelId, String nickName, String userImg) {
        this.openId = openId;
        this.channelId = channelId;
        this.nickName = nickName;
        this.userImg = userImg;
    }

    public String getChannelId() {
        return channelId;
    }
}
