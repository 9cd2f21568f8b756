/*
 * Plain id and name holder for one district entry, with a getter and a setter for each field.
 */
package com.veltetor.yljyfw.ui.city;

/**
 * 区县（city.json 中城市的 district 项）
 */
public class DistrictVo {
    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
