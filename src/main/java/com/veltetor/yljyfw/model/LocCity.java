/*
 * LocCity holds a chosen city (bdCode, city code, name) and keeps the current choice as JSON in Sp
 * under LOC_CITY. Reading or writing it falls back to a lazily built default city when nothing is
 * stored, the event is null, or JSON handling fails.
 */
package com.veltetor.yljyfw.model;

import com.alibaba.fastjson.JSON;
import com.veltetor.utils.L;
import com.veltetor.utils.Sp;
import com.veltetor.yljyfw.config.Events;

public class LocCity {
	/**百度编码*/
	private String bdCode;
	private String code;//城市编码
	private String name;//城市名称
	/**
	 * Shared instance built on first use; callers that change it change the default for everyone.
	 */
	private static LocCity defaultLocCity;//默认城市
	
	public String getBdCode() {
		return bdCode;
	}

	public void setBdCode(String bdCode) {
		this.bdCode = bdCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Lazy creation is unsynchronized, and the same instance is returned on every later call.
	 */
	public static LocCity defaultLocCity(){
		if (defaultLocCity == null) {
			defaultLocCity = new LocCity();
			defaultLocCity.setBdCode("231");
			defaultLocCity.setCode("610800");
			defaultLocCity.setName("榆林市");
		}
		return defaultLocCity;
	}
	
	/**
	 * 缓存选择的城市
	 */
	public static LocCity putCurrentLocCity(Events.CitySelEvent obj) {
		LocCity newObj;
		try {
			if (obj != null) {
				// A city built from the event carries only code and name; bdCode stays null.
				newObj = new LocCity();
				newObj.setCode(obj.cityId);
				newObj.setName(obj.cityName);
			}else{
				newObj = defaultLocCity();
			}
			Sp.put("LOC_CITY", JSON.toJSONString(newObj));
		} catch (Exception e) {
			L.e(LocCity.class.getSimpleName(), e);
			newObj = defaultLocCity();
		}
		return newObj;
	}
	
	/**
	 * 取得当前城市
	 */
	public static LocCity getCurrentLocCity() {
		LocCity obj = null;
		try {
			// With no stored city, the default's JSON is parsed into a new object, so this path
			// does not hand out the shared default.
			obj = JSON.parseObject(Sp.get("LOC_CITY", JSON.toJSONString(defaultLocCity())), LocCity.class);
		} catch (Exception e) {
			L.e(LocCity.class.getSimpleName(), e);
			obj = defaultLocCity();
		}
		return obj;
	}
}
