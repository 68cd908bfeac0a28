/*
 * Holds one string, ifListen, which OrderDetail also carries.
 */
package com.elrivo.social.model;

public class ListenStatus {
    private String ifListen;

    public String getIfListen() {
        return ifListen;
    }
}
