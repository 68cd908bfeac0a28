/*
 * Request carrying a single sysType string fixed at construction.
 */
package com.elrivo.social.model;

public class SysTypeRequest extends BaseRequest {
    private String sysType;

    public SysTypeRequest(String sysType) {
        this.sysType = sysType;
    }
}
