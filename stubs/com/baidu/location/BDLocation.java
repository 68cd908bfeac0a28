// Stand-in for Baidu location SDK BDLocation (not served by any registry): a fix as the
// LocationClient stand-in reports it; it carries a city and a type, other values stay empty.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    public static final int USER_INDOOR_UNKNOW = -1;

    private int locType;
    private String city;
    private String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());

    public BDLocation(int locType, String city) {
        this.locType = locType;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        return locType == TypeNetWorkLocation ? "NetWork location successful!" : "location failed";
    }

    public String getTime() {
        return time;
    }

    /**
     * Always 0 in this stub, unlike the Baidu SDK, which gives the fix's latitude.
     */
    public double getLatitude() {
        return 0;
    }

    /**
     * Always 0 in this stub, unlike the Baidu SDK, which gives the fix's longitude.
     */
    public double getLongitude() {
        return 0;
    }

    public float getRadius() {
        return 0;
    }

    public String getCountryCode() {
        return city == null ? null : "0";
    }

    public String getCountry() {
        return city == null ? null : "中国";
    }

    public String getCityCode() {
        return null;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getAddrStr() {
        return city;
    }

    public int getUserIndoorState() {
        return USER_INDOOR_UNKNOW;
    }

    public float getDirection() {
        return 0;
    }

    public String getLocationDescribe() {
        return null;
    }

    public List<Poi> getPoiList() {
        return new ArrayList<>();
    }

    public float getSpeed() {
        return 0;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public double getAltitude() {
        return 0;
    }

    public boolean hasAltitude() {
        return false;
    }

    public int getGpsAccuracyStatus() {
        return 0;
    }

    public String getOperators() {
        return null;
    }
}
