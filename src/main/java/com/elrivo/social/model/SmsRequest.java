package com.elrivo.social.model;

import com.elrivo.social.utils.Md5Util;

public class SmsRequest extends BaseRequest {
    private String phone;
    private String key;

    public SmsRequest(String phone) {
        this.phone = phone;
    }

    /**
     * Signs the code request for one service id: MD5 of the service id followed by the phone number.
     */
    public String getSmsSign(String serviceId) {
        return Md5Util.md5(serviceId + phone);
    }

    public void setKey(String key) {
        this.key = key;
    }
}
