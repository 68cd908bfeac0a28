/*
 * Serializable province entry with its code, name and a list of CityInfo. The code has no setter,
 * while the name and the city list can be replaced after the object is filled.
 */
package com.elrivo.social.model;

import java.io.Serializable;
import java.util.List;

public class ProvinceCityList implements Serializable {
    private String provinceCode;
    private String provinceName;
    private List<CityInfo> cityList;

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object too.
     */
    public List<CityInfo> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityInfo> cityList) {
        this.cityList = cityList;
    }
}
