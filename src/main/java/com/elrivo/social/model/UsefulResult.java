/*
 * Read-only result with one useful string, null until filled.
 */
package com.elrivo.social.model;

public class UsefulResult {
    private String useful;

    public String getUseful() {
        return useful;
    }
}
