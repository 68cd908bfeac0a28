/*
 * Read-only result carrying one order number, null until filled by reflection.
 */
package com.elrivo.social.model;

public class OrderNoInfo {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
