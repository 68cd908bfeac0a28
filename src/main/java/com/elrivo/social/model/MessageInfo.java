/*
 * Read-only holder of a single content string.
 */
package com.elrivo.social.model;

public class MessageInfo {
    private String content;

    public String getContent() {
        return content;
    }
}
