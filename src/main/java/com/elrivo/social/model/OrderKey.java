/*
 * Read-only wrapper for a single reqkey string; it is null until filled by reflection.
 */
package com.elrivo.social.model;

public class OrderKey {
    private String reqkey;

    public String getReqkey() {
        return reqkey;
    }
}
