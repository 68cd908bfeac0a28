/*
 * Holds one certification row as plain fields with getters and setters.
 */
package com.elrivo.social.bean;

/**
 * One row of the certification list: type 1 voice actor, 2 consultant.
 */
public class AuthItem {
    /**
     * Kept as an int, while the status is kept as text.
     */
    private int type;
    private String title;
    private String desc;
    private String status;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns desc; the same field is read through getContent and written through setDesc.
     */
    public String getContent() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
