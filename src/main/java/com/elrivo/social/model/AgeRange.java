/*
 * Serializable age entry holding a code and a display name, both strings without setters.
 */
package com.elrivo.social.model;

import java.io.Serializable;

public class AgeRange implements Serializable {
    private String ageCode;
    private String ageName;

    public String getAgeCode() {
        return ageCode;
    }

    public String getAgeName() {
        return ageName;
    }
}
