/*
 * Holds the string fields of a payment request, as parsed by Gson, each read through a getter.
 */
package com.elrivo.social.model;

import com.google.gson.annotations.SerializedName;

public class WxPayInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * Gson reads and writes this field under the JSON key package, which Java reserves as a
     * keyword and so cannot use as a field name.
     */
    @SerializedName("package")
    private String packageValue;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
