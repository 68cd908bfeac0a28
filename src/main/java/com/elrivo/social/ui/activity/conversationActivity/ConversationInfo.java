package com.elrivo.social.ui.activity.conversationActivity;

import java.io.Serializable;

/**
 * The order a private chat belongs to, saved by App.openPrivateChat before the chat opens and read
 * by the conversation screen and its message providers. Persisted with PrefsObjectStore.
 */
public class ConversationInfo implements Serializable {

    private String orderNo;
    private String userType;
    private String orderType;

    public ConversationInfo(String orderNo, String userType, String orderType) {
        this.orderNo = orderNo;
        this.userType = userType;
        this.orderType = orderType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getUserType() {
        return userType;
    }

    public String getOrderType() {
        return orderType;
    }

    @Override
    public String toString() {
        return "ConversationInfo{orderNo='" + orderNo + "', userType='" + userType + "', orderType='" + orderType + "'}";
    }
}
