/*
 * Static queries about the running device: screen size class, external storage, network
 * connectivity, build properties and a device identifier. Most methods reach system services
 * through App.getInstance(), so they need no Context from the caller, only that instance.
 * getDeviceId tries several hardware and SIM identifiers in turn. When none gives a value, it
 * falls back to a random UUID stored through Sp, which stays the same across calls until the
 * preferences are cleared.
 */
package com.veltetor.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.veltetor.yljyfw.config.App;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Device {
    /**
     * Throws on any instantiation, including through reflection; every member is static.
     */
    private Device() {
        throw new AssertionError();
    }

    public static boolean isTablet(Context context) {
        boolean tablet = false;
        try {
            // Masking keeps only the size bits, and values 3 and 4 are the large and extra-large
            // size classes. Normal or small screens, or any exception, give false.
            tablet = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3);
        } catch (Exception e) {
        }
        return tablet;
    }

    public static boolean existSDCard() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);

    }

    public static String getSDPath() {
        File sdDir = null;
        // The primary external storage directory is read only when the storage state is
        // MEDIA_MOUNTED.
        boolean sdCardExist = Device.existSDCard();
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir.toString();
    }


    public static String getExternalStorageDirectory() {
        // Takes the last value in the environment map's iteration order. It returns that value
        // only when it starts with /mnt/ and differs from the primary external storage path;
        // otherwise it returns null.
        Map<String, String> systems = System.getenv();
        String[] allExternalStorageValues = new String[systems.values().size()];
        systems.values().toArray(allExternalStorageValues);
        String lastExternalStorageValue = allExternalStorageValues[allExternalStorageValues.length - 1];
        if (lastExternalStorageValue.startsWith("/mnt/")) {
            if (Environment.getExternalStorageDirectory().getAbsolutePath().equals(
                    lastExternalStorageValue)) {
                lastExternalStorageValue = null;
            }
        } else {
            lastExternalStorageValue = null;
        }
        return lastExternalStorageValue;
    }

    public static boolean isNetworkAvailable() {
        boolean bisConnFlag = false;
        // find mng
        ConnectivityManager conManager = (ConnectivityManager) App.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conManager != null) {
            // find net info
            NetworkInfo[] allNetWorkInfo = conManager.getAllNetworkInfo();
            if (allNetWorkInfo != null) {
                // Returns true as soon as any network of any type reports CONNECTED; with no
                // manager or no network list the result is false.
                for (int index = 0; index < allNetWorkInfo.length; index++) {
                    // check net status
                    if (allNetWorkInfo[index].getState() == NetworkInfo.State.CONNECTED) {
                        bisConnFlag = true;
                        break;
                    }

                }

            }

        }
        return bisConnFlag;

    }

    //判断WIFI
    public static boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and its type is Wi-Fi; no active network gives
        // false.
        NetworkInfo networkINfo = cm.getActiveNetworkInfo();
        if (networkINfo != null
                && networkINfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    public static boolean isWifiEnabled() {
        ConnectivityManager mgrConn = (ConnectivityManager) App.getInstance().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        TelephonyManager mgrTel = (TelephonyManager) App.getInstance().getSystemService(
                Context.TELEPHONY_SERVICE);
        // True when the active network is connected, whatever its type, or when the telephony
        // network type is UMTS.
        return ((mgrConn.getActiveNetworkInfo() != null && mgrConn
                .getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED) || mgrTel
                .getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS);
    }

    public static String getDeviceInfo() {
        // A HashMap, so the JSON key order is not fixed; SDK_INT is an int and is written as a
        // number, the other values as strings.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("产品名称", Build.PRODUCT);
        map.put("CPU型号", Build.CPU_ABI);
        map.put("标签", Build.TAGS);
        map.put("手机型号", Build.MODEL);
        map.put("SDK版本", Build.VERSION.SDK_INT);
        map.put("系统版本", Build.VERSION.RELEASE);
        map.put("设备驱动", Build.DEVICE);
        map.put("显示", Build.DISPLAY);
        map.put("品牌", Build.BRAND);
        map.put("主板", Build.BOARD);
        map.put("指纹", Build.FINGERPRINT);
        map.put("ID", Build.ID);
        map.put("制造商", Build.MANUFACTURER);
        map.put("用户组", Build.USER);
        return JSON.toJSONString(map);
    }

    public static String getPhoneOs() {
        // Brand, then _android_, then the release; a release of 9 gives <brand>_android_9.
        return Build.BRAND + "_android_" + Build.VERSION.RELEASE;
    }

    /**
     * 取得设备ID及平台信息
     */
    public static String getDeviceId() {
        // The result starts with a, followed by a source tag and the value from the first source
        // that gives a non-empty string. Sources are tried in the order IMEI, Wi-Fi MAC, SIM
        // serial, stored UUID; a found IMEI, for example, gives a-imei-<IMEI>.
        StringBuilder deviceId = new StringBuilder();
        deviceId.append("a");
        try {
            // imei
            String imei = getIMEI();
            if (imei != null && imei.length() > 0) {
                deviceId.append("-imei-");
                deviceId.append(imei);
                return deviceId.toString();
            }
            // wifi mac地址
            String wifiMac = getMac();
            // Android 6 and later report this same placeholder on every device.
            if (wifiMac != null && wifiMac.length() > 0 && !"02:00:00:00:00:00".equals(wifiMac)) {
                deviceId.append("-wifi-");
                deviceId.append(wifiMac);
                return deviceId.toString();
            }
            // sn(SIM卡序列号)
            String sn = getSN();
            if (sn != null && sn.length() > 0) {
                deviceId.append("-sn-");
                deviceId.append(sn);
                return deviceId.toString();
            }
            // id：通过UUID生成
            String uuid = getSysUUID();
            if (uuid != null && uuid.length() > 0) {
                deviceId.append("-id-");
                deviceId.append(uuid);
                return deviceId.toString();
            }
        } catch (Exception e) {
            // Each success returns at once, so nothing follows a yet when this runs. An exception
            // from any source skips the remaining sources, and the result is a-id-<uuid>.
            e.printStackTrace();
            deviceId.append("-id-").append(getSysUUID());
        }
        // Reached only when every source gives null or empty, leaving just a.
        return deviceId.toString();
    }

    /**
     * 获取手机IMEI
     */
    public static String getIMEI() {
        TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(
                App.getInstance().TELEPHONY_SERVICE);
        // Exceptions thrown here, such as SecurityException without the phone permission, go to
        // the caller; getDeviceId catches them.
        return tm.getDeviceId();
    }

    /**
     * 获取SIM卡序列号
     */
    public static String getSN() {
        TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(
                App.getInstance().TELEPHONY_SERVICE);
        return tm.getSimSerialNumber();
    }

    /**
     * 获取系统网卡的Mac地址
     */
    public static String getMac() {
        WifiManager wifi = (WifiManager) App.getInstance().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * 由系统自己生成UUID
     */
    public static String getSysUUID() {
        // A null default makes Sp.get read a String. A missing or empty value is replaced by a new
        // random UUID, which is stored so later calls return the same one.
        String uuid = Sp.get("uuid", null);
        if (uuid == null || uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            Sp.put("uuid", uuid);
        }
        return uuid;
    }


}
