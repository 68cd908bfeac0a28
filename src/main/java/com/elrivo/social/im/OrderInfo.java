/*
 * Holds one order event as plain strings and turns it back into JSON through Gson. Gson reads and
 * writes the fields by reflection, so each field's name is its JSON key, and renaming a field
 * changes the message format. Only result can be changed after creation; every other field gets
 * its value only through reflection, such as Gson or Java deserialization.
 */
package com.elrivo.social.im;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Order event carried as JSON in the "extra" of the app's IM messages. msgid says what happened;
 * the other fields belong to the order and chat it concerns. toString() gives the JSON back.
 */
public class OrderInfo implements Serializable {
    private String msgid;
    private String msg;
    private String orderNo;
    private String orderType;
    private String userType;
    private String fuid;
    private String fname;
    /**
     * Money stays as text; nothing here parses or checks it, so callers convert it themselves.
     */
    private String amount;
    private String paymount;
    private String payType;
    private String starttime;
    private String stopTime;
    private String time;
    private String endtm;
    private String needFinish;
    private String result;

    public String getMsgid() {
        return msgid;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getUserType() {
        return userType;
    }

    public String getFuid() {
        return fuid;
    }

    public String getFname() {
        return fname;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaymount() {
        return paymount;
    }

    public String getPayType() {
        return payType;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public String getTime() {
        return time;
    }

    public String getEndtm() {
        return endtm;
    }

    public String getNeedFinish() {
        return needFinish;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call, and with its defaults null fields are left out, so an
        // event without orderNo prints without that key.
        return new Gson().toJson(this);
    }
}
