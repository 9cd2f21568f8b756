/*
 * Key strings under which the app stores cached values such as the user agent, city, logged-in
 * accounts, version data and module lists. Names ending in an underscore are prefixes that get an
 * identifier appended, as the QRCODE_LIST_ note shows with the MD5 of an account URL.
 */
package com.veltetor.yljyfw.config;

public class Constants {
	public final static String user_agent = "USER_AGENT";
 
	public final static String loc_city = "LOC_CITY";//城市缓存
	
	 
	
	/**保存所有已登录账号，是list[AccountInfo]，下次自动登录,当前账号保证是list{AccountInfo^}第一条*/
	public static final String login_account = "LOGIN_ACCOUNT";
	
	/** 当前登录账号,是Account */
	public static final String login_account_current = "login_account_current";
 
	
	/**zxkf,已加载过的条目集合 list[String.class]*/
	public static final String zxkf_info = "zxkf_info";
	
	/**检查更新下载的版本最新版本的 json */
	public static final String model_version = "MODEL_VERSION";
	/**历次所更新所有公司  list*/
	public static final String model_companys = "MODEL_COMPANYS";
	/**公司可用应用     list*/
	public static final String model_accounts = "MODEL_ACCOUNTS";
	/**应用*/
	public static final String model_current_api_ = "MODEL_CURRENT_API_";
	/**二维码列表 QRCODE_LIST_md5(accountInfo.url) ——AccountInfo */
	public static final String qrcode_list_ = "QRCODE_LIST_";
	
	/** app是否是第一次运行 */
	public static final String app_isFirst_run = "APP_ISFIRST_RUN";
	
	/** 功能模块列表 */
	public static final String model_areamodel_ ="MODEL_AREAMODEL_";
	
}
