/*
 * Static fields shared app-wide for the app's name and package, the installed version, and the
 * server's latest version and download details.
 */
package com.veltetor.yljyfw.config;

/**
 * 说明：基本信息
 */
public class Global {
	public static String appName;
	public static String appPackage;
    public static int localVersionCode;
	public static String localVersionName;


	public static String serverVersionDownloadSrc;
	public static int serverVersionCode;
	public static String serverVersionName;
	public static String serverVersionApkName;
	public static String serverVersionDesc;
}
