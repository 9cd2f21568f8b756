/*
 * Builds a browser-style User-Agent from the OS release, build, device identifier, coordinates,
 * app version code and network type. The string is cached in a static field and stored through Sp
 * under USER_AGENT. init fills the coordinate slot with 0,0, and refreshLocInfo fills it with the
 * given values. get returns the cached string, then the stored one, then a built-in default.
 */
package com.veltetor.utils;

import android.os.Build;

import com.veltetor.util.StringUtils;
import com.veltetor.yljyfw.config.Global;

public class UserAgent {

    private static String userAgentContent;

    public static void init() {
        try {
            // Segments are joined with only their own separators, so the result begins
            // Mozilla/5.0(Linux; U;Android <release>;zh-cn;<brand>/<display>;<device id>;0,0).
            StringBuffer userAgent = new StringBuffer();
            userAgent.append("Mozilla/5.0");
            userAgent.append("(");
            userAgent.append("Linux; U;");
            userAgent.append("Android " + android.os.Build.VERSION.RELEASE + ";");//系统版本
            userAgent.append("zh-cn;");//语言
            userAgent.append(android.os.Build.BRAND + "/" + android.os.Build.DISPLAY + ";");//品牌和构建号
            userAgent.append(Device.getDeviceId() + ";");
            userAgent.append("0,0");//纬度、经度
            userAgent.append(")");
            userAgent.append("TongBaoYun/" + Global.localVersionCode);//app
            // Any state that is not Wi-Fi, including no network at all, is labelled 4G.
            userAgent.append(" NetType/" + ((Device.isWifi() ? "WIFI" : "4G")) + " Language/zh_CN");
            userAgentContent = userAgent.toString();
            Sp.put("USER_AGENT", userAgentContent);
        } catch (Exception e) {
            L.e(UserAgent.class.getSimpleName(), e);
        }
    }

    public static String get() {
        // After a process restart the static cache is empty, so the last stored string is used
        // until init or refreshLocInfo runs again.
        if (StringUtils.isBlank(userAgentContent)) {
            userAgentContent = Sp.get("USER_AGENT", "Mozilla/5.0 (Linux; U; Android 4.4.4; zh-cn; vivo Xplay Build/KTU84P; identity_code;100000000.000,2000000000.000) TongBaoYun/4.0.1 NetType/WIFI Language/zh_CN");
        }
        return userAgentContent;
    }

    public static void refreshLocInfo(double wd, double jd) {
        try {
            StringBuffer userAgent = new StringBuffer();
            userAgent.append("Mozilla/5.0");
            userAgent.append("(");
            userAgent.append("Linux; U;");
            userAgent.append("Android " + android.os.Build.VERSION.RELEASE + ";");//系统版本
            userAgent.append("zh-cn;");//语言
            userAgent.append(android.os.Build.BRAND + "/" + android.os.Build.DISPLAY + ";");//品牌和构建号
            userAgent.append(Device.getDeviceId() + ";");
            // Doubles use Java's default formatting; for example, 31.2 and 121.5 give 31.2,121.5.
            userAgent.append(wd + "," + jd);//纬度、经度
            userAgent.append(")");
            userAgent.append("TongBaoYun/" + Global.localVersionCode);//app
            userAgent.append(" NetType/" + ((Device.isWifi() ? "WIFI" : "4G")) + " Language/zh_CN");
            userAgentContent = userAgent.toString();
            Sp.put("USER_AGENT", userAgentContent);
        } catch (Exception e) {
            L.e(UserAgent.class.getSimpleName(), e);
        }
    }
}
