/*
 * Holds two mutable strings, first and second, each with a getter and setter; both start as null.
 */
package com.elrivo.social.view;

public class StringPair {
    private String first;
    private String second;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
