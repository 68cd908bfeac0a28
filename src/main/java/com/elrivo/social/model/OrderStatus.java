/*
 * Read-only result with one isOrdernotNull string, null when not filled.
 */
package com.elrivo.social.model;

public class OrderStatus {
    private String isOrdernotNull;

    public String getIsOrdernotNull() {
        return isOrdernotNull;
    }
}
