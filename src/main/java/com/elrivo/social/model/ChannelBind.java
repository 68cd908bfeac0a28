/*
 * Bind request with openId, channelId, nickName and userImg, serialized to JSON through
 * BaseRequest; it has the same fields as ChannelRegister.
 */
package com.elrivo.social.model;

public class ChannelBind extends BaseRequest {
    private String openId;
    private String channelId;
    private String nickName;
    private String userImg;

    public ChannelBind(String openId, String channelId, String nickName, String userImg) {
        this.openId = openId;
        this.channelId = channelId;
        this.nickName = nickName;
        this.userImg = userImg;
    }
}
