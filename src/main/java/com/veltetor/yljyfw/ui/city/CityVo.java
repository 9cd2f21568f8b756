/*
 * Holds one city from the bundled city.json asset, with its code, id, name and district list. The
 * parsed list is kept in a static cache that every caller shares. getCitys parses the asset with
 * fastjson on first use, and search walks that cache to turn a city code and a district name into
 * a CitySelEvent.
 */
package com.veltetor.yljyfw.ui.city;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.veltetor.util.AssetsUtil;
import com.veltetor.utils.L;
import com.veltetor.yljyfw.config.Events;

import java.util.List;

public class CityVo {
    private String cityCode;
    private String cityId;
    private String cityName;
    private List<DistrictVo> district;

    /**
     * Stays null until a parse succeeds; after a failed parse it is still null, so the next call
     * tries again.
     */
    public static List<CityVo> citys;

    public static List<CityVo> getCitys(Context context) {
        if (citys == null) {
            try {
                citys = JSON.parseArray(AssetsUtil.getAssets("city.json", "UTF-8"), CityVo.class);
            } catch (Exception e) {
                // Read or parse errors are logged and the method returns null instead of throwing.
                L.e(CityVo.class.toString(), e);
            }
        }
        return citys;
    }

    public static Events.CitySelEvent search(Context context, String cityCode, String district) {
        if (citys == null) {
            citys = CityVo.getCitys(context);
        }
        Events.CitySelEvent obj = null;
        boolean haveDis = false;
        if (citys != null) {
            for (int i = 0; i < citys.size(); i++) {
                // Only the first city whose code equals cityCode is examined; the break below ends
                // the loop whether or not a district matched.
                if (cityCode.equals(citys.get(i).getCityCode())) {
                    List<DistrictVo> dis = citys.get(i).getDistrict();
                    if (dis != null && dis.size() > 0) {
                        for (int h = 0; h < dis.size(); h++) {
                            // A district matches when its listed name contains the located
                            // district string; the first such district wins.
                            haveDis = dis.get(h).getCityName().contains(district);
                            if (haveDis) {
                                obj = new Events.CitySelEvent();
                                obj.cityId = dis.get(h).getCityId();
                                obj.cityName = dis.get(h).getCityName();
                                break;
                            }
                        }
                    }
                    // With no matching district, or no districts at all, the city itself is
                    // returned. An unknown code leaves obj null.
                    if (!haveDis) {
                        obj = new Events.CitySelEvent();
                        obj.cityId = citys.get(i).getCityId();
                        obj.cityName = citys.get(i).getCityName();
                    }
                    break;
                }
            }
        }
        return obj;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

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

    public List<DistrictVo> getDistrict() {
        return district;
    }

    public void setDistrict(List<DistrictVo> district) {
        this.district = district;
    }
}
