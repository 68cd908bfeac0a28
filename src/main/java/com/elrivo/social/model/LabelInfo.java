/*
 * Serializable label with a name and a type code, both strings without setters.
 */
package com.elrivo.social.model;

import java.io.Serializable;

public class LabelInfo implements Serializable {
    private String labelName;
    private String labelType;

    public String getLabelName() {
        return labelName;
    }

    public String getLabelType() {
        return labelType;
    }
}
