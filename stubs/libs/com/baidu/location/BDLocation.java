/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which no registry here serves: a found
 * location. This device knows only its city; the rest is unknown (0 or null).
 */
package com.baidu.location;

public class BDLocation {

    private final String city;

    BDLocation(String city) {
        this.city = city;
    }

    /**
     * Always 0 here, unlike the Baidu SDK, which gives the found position.
     */
    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public float getRadius() {
        return 0;
    }

    /** The city, when the address was asked for; else null. */
    public String getCity() {
        return city;
    }

    public String getProvince() {
        return null;
    }

    public String getCityCode() {
        return null;
    }
}
