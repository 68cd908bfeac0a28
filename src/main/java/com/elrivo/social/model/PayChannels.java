/*
 * Read-only result holding one string for wxpay and one for alipay.
 */
package com.elrivo.social.model;

public class PayChannels {
    private String wxpay;
    private String alipay;

    public String getWxpay() {
        return wxpay;
    }

    public String getAlipay() {
        return alipay;
    }
}
