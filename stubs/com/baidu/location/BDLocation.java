// Stand-in for the Baidu location SDK (com.baidu.location), written for this project so it builds
// and runs without the vendor library. This is not the vendor's code.
package com.baidu.location;

/**
 * A located position with its address parts; city, city code and district are null when unknown.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;
    private final String cityCode;
    private final String district;

    public BDLocation(double latitude, double longitude, String city, String cityCode, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }
}
