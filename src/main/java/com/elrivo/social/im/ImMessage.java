package com.elrivo.social.im;

import com.google.gson.annotations.SerializedName;

/**
 * Order or chat event carried as JSON by the app's IM messages (the names of OrderInfo where the
 * value is the same): its type, the order, the chat's times and payment state.
 */
public class ImMessage {
    @SerializedName("msgid")
    private String type;
    @SerializedName("orderNo")
    private String orderNum;
    @SerializedName("starttime")
    private String startTime;
    @SerializedName("endtm")
    private String endTime;
    private String pauseTime;
    private String payStatus;
    private String balance;
    @SerializedName("amount")
    private String fee;
    @SerializedName("needFinish")
    private String needComment;
    private String extra;

    public String getType() {
        return type;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderNo() {
        return orderNum;
    }

    public String getOrderId() {
        return orderNum;
    }

    /** What an invitation's events are about: TalkAboutActivity waits on its order number. */
    public String getPeerId() {
        return orderNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPauseTime() {
        return pauseTime;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getBalance() {
        return balance;
    }

    public String getFee() {
        return fee;
    }

    public String getNeedComment() {
        return needComment;
    }

    public String getExtra() {
        return extra;
    }
}
