package com.elrivo.social.model;

import java.io.Serializable;

/**
 * The filters of a published order (age name, sex code, city), kept for the responder list.
 */
public class SendFilter implements Serializable {
    private String sendAge;
    private String sendSex;
    private String sendCity;
    private String provinceCode;
    private String cityName;
    private String provinceName;

    public SendFilter(String sendAge, String sendSex, String sendCity, String provinceCode, String cityName,
                      String provinceName) {
        this.sendAge = sendAge;
        this.sendSex = sendSex;
        this.sendCity = sendCity;
        this.provinceCode = provinceCode;
        this.cityName = cityName;
        this.provinceName = provinceName;
    }

    public String getSendAge() {
        return sendAge;
    }

    public String getSendSex() {
        return sendSex;
    }

    public String getSendCity() {
        return sendCity;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Caption for the age filter: the age name, or "不限" when there is none.
     */
    public String getAgeContent() {
        return sendAge == null || sendAge.isEmpty() ? "不限" : sendAge;
    }

    /**
     * Caption for the sex filter: "1" is "男", "2" is "女", anything else "不限".
     */
    public String getSexContent() {
        if ("1".equals(sendSex)) {
            return "男";
        } else if ("2".equals(sendSex)) {
            return "女";
        }
        return "不限";
    }
}
