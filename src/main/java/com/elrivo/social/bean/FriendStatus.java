package com.elrivo.social.bean;

import java.io.Serializable;

/**
 * State of a chat between the user and another one: who, which order (peerId), its fees, times,
 * type, status and source. Passed between screens as an extra.
 */
public class FriendStatus implements Serializable {
    private String userId;
    private String otherId;
    private String peerId;
    private String nickname;
    private String baseFee;
    private String addFee;
    private String startTime;
    private String endTime;
    private String chatType;
    private String chatStatus;
    private String source;

    public FriendStatus() {
    }

    /**
     * The chat under way between userId and otherId, as the user's state reports it (peerId: the
     * order number; chatType: the user's side; chatStatus: the order type).
     */
    public FriendStatus(String userId, String otherId, String nickname, String peerId, String chatType,
                        String chatStatus, String source) {
        this.userId = userId;
        this.otherId = otherId;
        this.nickname = nickname;
        this.peerId = peerId;
        this.chatType = chatType;
        this.chatStatus = chatStatus;
        this.source = source;
    }

    public String getUserId() {
        return userId;
    }

    public String getOtherId() {
        return otherId;
    }

    public String getPeerId() {
        return peerId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBaseFee() {
        return baseFee;
    }

    public String getAddFee() {
        return addFee;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getChatType() {
        return chatType;
    }

    public String getChatStatus() {
        return chatStatus;
    }

    public String getSource() {
        return source;
    }
}
