/*
 * Holds the update descriptor parsed by fastjson from the server's JSON and checks it against the
 * installed version. scanVersion fetches the JSON, turns versionCode into a number with
 * getVersionNo and compares it with Global.localVersionCode. When the server's number is higher,
 * it copies name, description, download URL and APK name into Global, where AppUpdate reads them,
 * and opens PushMsgDialog with the description. isHide suppresses the loading indicator and all
 * result tips, and the static tip keeps the most recent result message.
 */
package com.veltetor.yljyfw.sc.update;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldetro.tip.Tip;
import com.veltetor.utils.L;
import com.veltetor.utils.Loading;
import com.veltetor.utils.Tools;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.Global;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;
import com.veltetor.yljyfw.push.PushMsgDialog;

import okhttp3.Request;

public class AppVersion {

    /**
     * Overwritten with the have-new or no-new text each time a response parses into a non-null
     * AppVersion.
     */
    public static String tip = "";

    /**
     * Defaults to "0" so a response without a versionCode parses to 0 and never counts as newer.
     */
    private String versionCode = "0";
    private String versionName;
    private String versionInfo;
    private String apkname;
    private String apkurl;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public String getApkname() {
        return apkname;
    }

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    public String getApkurl() {
        return apkurl;
    }

    public void setApkurl(String apkurl) {
        this.apkurl = apkurl;
    }

    /**
     * Parses versionCode as an int; null or non-numeric text such as "1.2" throws, is logged and
     * yields 0, while "12" yields 12.
     */
    public int getVersionNo() {
        int versionNo;
        try {
            versionNo = Integer.parseInt(versionCode);
        } catch (Exception ex) {
            versionNo = 0;
            L.e(AppVersion.class.getName(), ex);
        }
        return versionNo;
    }

    public static void scanVersion(final boolean isHide, final Context context) {
        Net.get("http://update.example/xml/4.0/appupdate.json", null, new ObjCallback(context) {
            // Set by onUpdateUI and read by onEndUI on the same callback; it stays false when no
            // version was parsed.
            boolean isHaveNew = false;

            @Override
            public void onUpdateUI(JSONObject jsonObj) {
                if (jsonObj != null) {
                    // Serializing the JSONObject back to a string lets fastjson bind it to the
                    // AppVersion bean through its setters.
                    AppVersion version = JSON.parseObject(jsonObj.toString(), AppVersion.class);
                    if (version != null) {
                        // Strictly greater: server 12 against local 12 is not an update, server 13
                        // against local 12 is.
                        isHaveNew = version.getVersionNo() > Global.localVersionCode;
                        AppVersion.tip = isHaveNew ? Tools.getStrByR(R.string.sc_update_have_new) : Tools.getStrByR(R.string.sc_update_no_new);
                        if (isHaveNew) {
                            Global.serverVersionCode = version.getVersionNo();
                            Global.serverVersionName = version.getVersionName();
                            // Private fields are read directly, which is allowed inside
                            // AppVersion.
                            Global.serverVersionDesc = version.versionInfo;
                            Global.serverVersionDownloadSrc = version.apkurl;
                            Global.serverVersionApkName = version.apkname;
                            // Dialog extras: type "0", the version description as content, and an
                            // empty action.
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "0");
                            bundle.putString("content", version.versionInfo);
                            bundle.putString("action", "");
                            Tools.startAct(context, PushMsgDialog.class, bundle);
                        }
                    }
                }
            }

            @Override
            public void onStartUI(Request request) {
                // A silent check, such as one made in the background, shows no loading indicator.
                if (!isHide) {
                    Loading.show(context, Tools.getStrByR(R.string.sc_update_loading), true, true);
                }
            }

            @Override
            public void onEndUI(NetResult netResult) {
                if (!isHide) {
                    if (!isHaveNew) {
                        // "No new version" is shown only after a successful request, so a failed
                        // request does not also report that the app is current.
                        if (netResult.isSuccess()) {
                            Tip.show(context, Tools.getStrByR(R.string.sc_update_no_new));
                        }
                    }
                }
                if (!isHide) {
                    // Result tips and the loading dismissal are also skipped when the check is
                    // silent.
                    netResult.refreshTip();
                    Loading.dismiss();
                }
            }
        });
    }
}
