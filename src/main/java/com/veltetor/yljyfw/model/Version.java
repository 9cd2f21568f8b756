/*
 * Stores the init data's version string, refresh interval in days and save time, kept in Sp under
 * MODEL_VERSION as fastjson JSON. The static checks read that entry to decide whether a catalog
 * exists and whether it is due for a refresh.
 */
package com.veltetor.yljyfw.model;

import com.alibaba.fastjson.JSON;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.Device;
import com.veltetor.utils.L;
import com.veltetor.utils.Sp;

import java.sql.Timestamp;

public class Version {
	private String version;
	private String readRate;
	private Timestamp updateTime;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getReadRate() {
		return readRate;
	}

	public void setReadRate(String readRate) {
		this.readRate = readRate;
	}

	public Timestamp getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Timestamp updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * 本地是否已保存版本数据
	 */
	public static boolean hasData() {
		boolean rs = false;
		
		try {
			// An absent entry parses "{}" into an empty Version, so the result is false.
			Version obj = JSON.parseObject(Sp.get("MODEL_VERSION", "{}"), Version.class);
			if (obj != null && !StringUtils.isBlank(obj.getVersion())) {
				rs = true;
			}
		} catch (Exception e) {
			L.e("Version。hasData()", e);
		}

		return rs;
	}
	
	/**
	 * 距上次更新超过ReadRate天数且网络可用时才更新
	 */
	public static boolean canUpdate() {
		// Defaults to true, with no network check, when ReadRate or the time is missing or the
		// entry or a non-numeric ReadRate fails to parse. Example: ReadRate "7" gives 604800000
		// ms; a save 3 days ago returns false, and a save 8 days ago returns whatever
		// isNetworkAvailable reports.
		boolean rs = true;
		
		try {
			Version obj = JSON.parseObject(Sp.get("MODEL_VERSION", "{}"), Version.class);
			if (obj != null && !StringUtils.isBlank(obj.getReadRate()) && obj.getUpdateTime() != null) {
				if ((System.currentTimeMillis() - obj.getUpdateTime().getTime()) < (86400000L * Integer.parseInt(obj.getReadRate()))) {
					rs = false;
				} else {
					rs = Device.isNetworkAvailable();
				}
			}
		} catch (Exception e) {
			L.e("Version。canUpdate()", e);
		}

		return rs;
	}
}
