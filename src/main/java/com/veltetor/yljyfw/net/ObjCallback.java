/*
 * Turns a JSON-object HTTP callback into three UI hooks. onBefore forwards to onStartUI; the
 * parsed body, or a cached copy after an error, reaches onUpdateUI; and onAfter hands the
 * per-callback NetResult to onEndUI. Parse and update failures are recorded as ParseError on that
 * same NetResult, and its success state decides whether a fresh response is written to the cache
 * under the request id.
 */
package com.veltetor.yljyfw.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldetro.http.okhttp.callback.Callback;
import com.veltetor.utils.L;
import com.veltetor.yljyfw.cache.CacheUtil;
import com.veltetor.yljyfw.config.Task;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class ObjCallback extends Callback<JSONObject>{
	
	public abstract void onStartUI(Request request);
	public abstract void onUpdateUI(JSONObject jsonObj);
	public abstract void onEndUI(NetResult netResult);
	
	/**
	 * Created once per callback and shared by every hook, so an error code or cache flag set
	 * earlier is what onEndUI receives.
	 */
	private NetResult netResult;
	public ObjCallback(Context context){
		this.setContext(context);
		netResult = new NetResult(context);
	}
	
	@Override
	public void onBefore(Request request) {
		onStartUI(request);
	}
	
	@Override
	public JSONObject parseNetworkResponse(Response response) {
		JSONObject jsonObj = null;
		try {
			// Reads the whole body as text; if parsing yields null, an empty object is used
			// instead.
			jsonObj = JSON.parseObject(response.body().string());
			if(jsonObj == null){
				jsonObj = new JSONObject();
			}
		} catch (Exception e) {
			netResult.setCode(NetResult.NetError.ParseError);
			L.e("ObjCallback.parseNetworkResponse()", e);
		}finally{
			// Runs after the catch too, so even an unreadable body produces an empty object rather
			// than null for onResponse.
			if(jsonObj == null){
				jsonObj = new JSONObject();
			}
		}
		return jsonObj;
	}
	
	@Override
	public void onResponse(final JSONObject response) {
		try {
			this.onUpdateUI(response);
			// Caching happens only after onUpdateUI returns without throwing and only when
			// NetResult still reports success.
			if(this.isCache() && netResult.isSuccess()){
				new Task(this.getContext(), new Task.TaskInterface() {
					@Override
					public Object onRun() {
						CacheUtil.put(ObjCallback.this.getRequestId(), response);
						return null;
					}
					
					@Override
					public void onStartUI() {
					}
					@Override
					public void onEndUI(Object obj) {
					}
				});
			}
		} catch (Exception e) {
			// A failure inside onUpdateUI is also recorded as ParseError, and the cache write is
			// skipped when the throw comes before it.
			netResult.setCode(NetResult.NetError.ParseError);
			L.e("ObjCallback.onUpdateUI()", e);
		}
	}
	
	@Override
	public void onError(Call call, Exception e, int id) {
		netResult.monitorError(e, id);
		L.e("ObjCallback.onError()", e);
		
		try {
			if(this.isCache()){
				// On a network error, a previously cached response for the same request id is
				// offered to onUpdateUI as a fallback.
				JSONObject cacheResp = CacheUtil.getJSONObject(this.getRequestId());
				if(cacheResp != null){
					this.onUpdateUI(cacheResp);
					// Marks the result as served from cache so onEndUI can tell stale data from
					// fresh data.
					netResult.setCache(true);
				}
			}
		} catch (Exception e2) {
			L.e("ObjCallback.onUpdateUI()", e2);
		}
	}
	
	@Override
	public void onAfter() {
		this.onEndUI(netResult);
	}

}
