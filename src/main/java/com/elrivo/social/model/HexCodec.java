package com.elrivo.social.model;

/**
 * One emoji of the emoji keyboard.
 */
public class HexCodec {
    private String text;

    public HexCodec(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
