/*
 * Request pairing a real name with an account string, both fixed at construction.
 */
package com.elrivo.social.model;

public class RealNameRequest extends BaseRequest {
    private String realName;
    private String account;

    public RealNameRequest(String realName, String account) {
        this.realName = realName;
        this.account = account;
    }
}
