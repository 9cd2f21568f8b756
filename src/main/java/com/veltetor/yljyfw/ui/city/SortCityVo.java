/*
 * Plain row model for the city list, holding an id, a display name and a letters string.
 * SortAdapter groups rows and draws headers by the first character of letters.
 */
package com.veltetor.yljyfw.ui.city;

/**
 * 城市列表项（城市或区县），letters 为拼音首字母（A-Z 或 #）
 */
public class SortCityVo {
    private String cityId;
    private String cityName;
    private String letters;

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

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
