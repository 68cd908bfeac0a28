package com.elrivo.social.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's current state (the reply of S_03_44, as model.CallOrder reads it) under the
 * names that FriendsFragment and the float window read: status is the user status "0".."6"; for a
 * chat that waits for its rating (status "6") chatId, nickname and avatar carry the user type, the
 * order number and the order type that ChatoverActivity takes.
 */
public class FriendStatus {
    @SerializedName("userStatus")
    private String status;
    @SerializedName("userType")
    private String chatId;
    @SerializedName("orderNo")
    private String nickname;
    @SerializedName("orderType")
    private String avatar;

    public String getStatus() {
        return status;
    }

    public String getChatId() {
        return chatId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
