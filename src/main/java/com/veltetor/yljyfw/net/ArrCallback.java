/*
 * Adapts a library Callback<JSONArray> to three UI hooks: onBefore calls onStartUI, the parsed
 * body goes to onUpdateUI, and onAfter passes a NetResult to onEndUI. Parse, UI-update and network
 * errors only set the NetResult code, so onEndUI is where subclasses learn whether the request
 * succeeded.
 */
package com.veltetor.yljyfw.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.veldetro.http.okhttp.callback.Callback;
import com.veltetor.utils.L;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 处理返回结果 json返回数组
 */
public abstract class ArrCallback extends Callback<JSONArray> {
	
    /**
     * One per callback instance and its code is never reset, so a reused callback keeps an earlier
     * error.
     */
    private NetResult netResult;
    
    public ArrCallback(Context context) {
    	setContext(context);
    	this.netResult = new NetResult(context);
	}
	
	@Override
    public void onBefore(Request request) {
        onStartUI(request);
    }

   @Override
    public JSONArray parseNetworkResponse(Response response) {
	   JSONArray obj = null;

       try {
    	   // 解析json 数组
    	   obj = JSON.parseArray(response.body().string());
       } catch (Exception e) {
    	   // 解析json报错
    	   netResult.setCode(NetResult.NetError.ParseError);
    	   L.e("ObjCallback.parseNetworkResponse()", e);
       } finally {
    	   // A failed parse yields an empty array rather than null, with the code already set to
    	   // ParseError.
    	   if (obj == null) obj = new JSONArray();
       }
       
       return obj;
   }
   
    @Override
    public void onResponse(JSONArray response) {
    	try {
			// 更新UI 
			onUpdateUI(response);
		} catch (Exception e) {
			// 更新UI 代码块报错
			netResult.setCode(NetResult.NetError.ParseError);
			L.e("ObjCallback.onResponse()", e);
		}
    }

    @Override
    public void onError(Call call, Exception e, int responseCode) {
    	// Maps the response code to a NetError, for example 404 becomes RequestError.
    	netResult.monitorError(e, responseCode);
    	L.e("ObjCallback.onError()", e);
    }

    @Override
    public void onAfter() {
    	onEndUI(netResult);
    }
    
    public abstract void onStartUI(Request request);
    
    // 返回JSONArray一个对象
    public abstract void onUpdateUI(JSONArray jsonArray);
    
    public abstract void onEndUI(NetResult netResult);
}
