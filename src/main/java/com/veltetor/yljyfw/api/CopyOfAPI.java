package com.veltetor.yljyfw.api;

import com.veltetor.util.StringUtils;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.model.Model;

import java.util.HashMap;
import java.util.Map;

public class CopyOfAPI {
    /** api **/
    public static String TongbaoInit = "http://api.platform.example/xml/4.0/init.json"
   		; // 获取平台端api
    
    /**
     * Static and writable from anywhere, and consulted before Model.getApi, so a cached entry
     * shadows the model lookup.
     */
    public static Map<String, Model> apiMap = new HashMap<String, Model>();

    public static String getUrl(String modelcode) {
    	String url = "http://";
    	// 用户登录地址
    	if(Model.account.equals(modelcode)){
    		Account account = Account.getCurrentLoginAccount();
    		if (account != null&&!StringUtils.isBlank(account.getLoginUrl())) {
    			return account.getLoginUrl();
    		}
    		return url;
    	}
        // 其余模块地址
    	Model api = apiMap.get(modelcode);
        if (api == null) {
            api = Model.getApi(modelcode);
        }
        if (api != null) {
            return api.getModelUrl();
        }
        return url;
    }

    public static Map<String, Object> getMap(String modelcode) {
        Map<String, Object> result = new HashMap<String, Object>();
        Model api = apiMap.get(modelcode);
        if (api == null) {
            api = Model.getApi(modelcode);
        }
        if (api != null) {
            // A found module always yields a "debug" true entry plus both codes; otherwise the map
            // is empty.
            result.put("debug", true);
            result.put("modelcode", api.getCode());
            result.put("companycode", api.getCompanyCode());
        }
        return result;
    }
    
	/***************************** 公共使用非平台API *********************************/
	/** 二维码登录 **/
	public static final String ylrs_qr_login = "http://www.portal.example/accounts/confirm.aspx?cmd=";
	
	/** 二维码生成 **/
	public static final String qrcode_url = "http://files.portal.example/archive/api/qrcode.ashx?errorCorrect=M&codeversion=5&scale=10&logo=false&codetext=";

	/** app更新 **/
	public static final String apk_update = "http://api.platform.example/xml/4.0/update.json";
	
	/** 推送api **/
	public static final String push = "http://server.platform.example/push/";

	/** 消息系统 **/
	public static final String msg = "http://server.platform.example/msg/";
}
