/*
 * Carries one string value, readable only through its getter.
 */
package com.elrivo.social.model;

public class ValueHolder2 {
    private String value;

    public String getValue() {
        return value;
    }
}
