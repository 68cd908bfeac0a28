/*
 * Request carrying a real name, a card number and a status string, all set only by the
 * constructor.
 */
package com.elrivo.social.model;

public class RealNameAuthRequest extends BaseRequest {
    private String userRealName;
    private String userCardNo;
    private String status;

    public RealNameAuthRequest(String userRealName, String userCardNo, String status) {
        this.userRealName = userRealName;
        this.userCardNo = userCardNo;
        this.status = status;
    }
}
