/*
 * Filter request by city, sex and age, plus an ifOrder flag. Every field has a setter as well as a
 * constructor argument. One instance can therefore be kept and changed one field at a time between
 * queries rather than rebuilt. A setter changes only its own field, so the other filters keep
 * their last values.
 */
package com.elrivo.social.model;

public class SendFilterRequest extends BaseRequest {
    private String sendCity;
    private String sendSex;
    private String sendAge;
    private String ifOrder;

    public SendFilterRequest(String sendCity, String sendSex, String sendAge, String ifOrder) {
        this.sendCity = sendCity;
        this.sendSex = sendSex;
        this.sendAge = sendAge;
        this.ifOrder = ifOrder;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public void setSendSex(String sendSex) {
        this.sendSex = sendSex;
    }

    public void setSendAge(String sendAge) {
        this.sendAge = sendAge;
    }

    /**
     * Changing ifOrder leaves the city, sex and age filters as they were.
     */
    public void setIfOrder(String ifOrder) {
        this.ifOrder = ifOrder;
    }
}
