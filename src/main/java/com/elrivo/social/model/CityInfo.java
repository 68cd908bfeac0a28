/*
 * Serializable city entry with a code, a display name and namePx, all read-only strings without
 * setters.
 */
package com.elrivo.social.model;

import java.io.Serializable;

public class CityInfo implements Serializable {
    private String cityCode;
    private String cityName;
    private String namePx;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getNamePx() {
        return namePx;
    }
}
