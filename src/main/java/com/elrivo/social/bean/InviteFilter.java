package com.elrivo.social.bean;

import com.elrivo.social.model.SendFilterRequest;

/**
 * Filter of the invitation list on the inviter: age, gender ("1" male, "2" female), city code and
 * rich ("1" biggest tips first); "" means any. Sent as a SendFilterRequest.
 */
public class InviteFilter extends SendFilterRequest {

    public InviteFilter(String age, String gender, String city, String rich) {
        super(city, gender, age, rich);
    }

    public void setAge(String age) {
        setSendAge(age);
    }

    public void setGender(String gender) {
        setSendSex(gender);
    }

    public void setCity(String city) {
        setSendCity(city);
    }

    public void setRich(String rich) {
        setIfOrder(rich);
    }
}
