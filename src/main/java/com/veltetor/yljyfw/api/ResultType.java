/*
 * Interprets the "Code" field of a server JSON reply. Codes 0 and 3 count as success. Every other
 * value, including unlisted numbers and text that fails to parse, counts as failure. On failure
 * the reply's "Tips" text, or a fallback message carrying the code, is shown as an alert.
 * verifyYwslReg differs only for code 31, where it calls the supplied callback instead of
 * alerting.
 */
package com.veltetor.yljyfw.api;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.Alert;
import com.veltetor.utils.L;
import com.veltetor.yljyfw.config.FaiCallback;

public class ResultType {

    /** 执行失败 **/
    public static final int Error_System = 2;
    /** 参数错误 **/
    public static final int Error_Param = 1;
    /** 没有错误 **/
    public static final int Error_Null = 0;
    /** 成功 **/
    public static final int Status_Sucess = 3;
    /** 越界（如总人数是500人，本次登记535人） **/
    public static final int Status_OutOfRange = 4;
    /** 正则验证失败 **/
    public static final int Status_RegexFailed = 5;
    /** 保存失败 **/
    public static final int Status_SaveFailed = 6;
    /**本地失败，身份证存在**/
    public static final int Status_BDSFZCF = 31;
    
    public static boolean verify(Context context,JSONObject jsonObj) {
        boolean boo = false;
        // A missing or blank Code skips parsing and alerting entirely, so the method returns false
        // silently.
        String code = jsonObj.getString("Code");
        if (!StringUtils.isBlank(code)) {
            try {
                // Unlisted numbers match no case and leave boo false; a non-numeric code throws
                // NumberFormatException, which is caught below.
                switch (Integer.parseInt(code)) {
	                case Error_System:
	                    boo = false;
	                    break;
	                case Error_Param:
	                    boo = false;
	                    break;
	                case Error_Null:
	                    boo = true;
	                    break;
	                case Status_Sucess:
	                    boo = true;
	                    break;
	                case Status_OutOfRange:
                        boo = false;
	                    break;
	                case Status_RegexFailed:
	                    boo = false;
	                    break;
	                case Status_SaveFailed:
	                    boo = false;
	                    break;
	                case Status_BDSFZCF:
	                	boo = false;
	                	break;
                }
            } catch (Exception e) {
            	boo = false;
                L.e(ResultType.class.getSimpleName(), e);
            }
            
            //失败返回tips提示
            if(!boo){
            	String msg = jsonObj.getString("Tips");
            	if (StringUtils.isBlank(msg)) {
            		// With code "4" and no Tips, the alert reads "操作失败（4），如有问题请拨打电话咨询".
            		msg = "操作失败（" + code + "），如有问题请拨打电话咨询";
            	}
            	Alert.showTip(context, msg, null);
            }
        }
        return boo;
    }
    
    public static boolean verifyYwslReg(Context context,JSONObject jsonObj,FaiCallback callback) {
        boolean boo = false;
        // Records that code 31 was seen, so failure handling can go to the callback instead of an
        // alert.
        boolean cf = false;
        String code = jsonObj.getString("Code");
        if (!StringUtils.isBlank(code)) {
            try {
                switch (Integer.parseInt(code)) {
	                case Error_System:
	                    boo = false;
	                    break;
	                case Error_Param:
	                    boo = false;
	                    break;
	                case Error_Null:
	                    boo = true;
	                    break;
	                case Status_Sucess:
	                    boo = true;
	                    break;
	                case Status_OutOfRange:
                        boo = false;
	                    break;
	                case Status_RegexFailed:
	                    boo = false;
	                    break;
	                case Status_SaveFailed:
	                    boo = false;
	                    break;
	                case Status_BDSFZCF:
	                	cf = true;
	                	boo = false;
	                	break;
                }
            } catch (Exception e) {
            	boo = false;
                L.e(ResultType.class.getSimpleName(), e);
            }
            
            //失败返回tips提示
            if(!boo){
            	if(cf){
            		// Reached only for code 31, so the callback must be non-null when the server
            		// can return that code; no alert is shown in this case.
            		callback.handle();
            	}else{
	            	String msg = jsonObj.getString("Tips");
	            	if (StringUtils.isBlank(msg)) {
	            		// Any other failure alerts exactly as verify does, using Tips or the
	            		// code-bearing fallback.
	            		msg = "操作失败（" + code + "），如有问题请拨打电话咨询";
	            	}
	            	Alert.showTip(context, msg, null);
            	}
            }
        }
        return boo;
    }
}
