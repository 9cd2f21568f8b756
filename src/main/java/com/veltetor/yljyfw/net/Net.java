/*
 * Static request helpers over OkHttpUtils. Both post and get log the full URL and set a User-Agent
 * header. They then add the map entries as parameters, optionally turn on response caching, and
 * execute with the given callback. Requests are tagged with the callback's Context, which is what
 * cancel needs to stop them. Errors while building a request are logged and shown as a tip rather
 * than thrown.
 */
package com.veltetor.yljyfw.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.veldetro.http.okhttp.OkHttpUtils;
import com.veldetro.http.okhttp.builder.GetBuilder;
import com.veldetro.http.okhttp.builder.PostFormBuilder;
import com.veldetro.http.okhttp.callback.Callback;
import com.veldetro.tip.Tip;
import com.veltetor.util.MD5;
import com.veltetor.util.ObjectUtils;
import com.veltetor.utils.L;
import com.veltetor.utils.UserAgent;
import com.veltetor.yljyfw.R;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * 网络请求类
 *
 */
public class Net {
	
	public static void init() {
	}
	
	/**
	 * The varargs flag is optional; only its first element is read, and caching is on only when it
	 * is true.
	 */
	public static void post(final String url, Map<String, Object> map, final Callback<?> callback, boolean... isReadCache) {
		printUrl(callback.getContext(), url, map);
		
        try {
             PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url).tag(callback.getContext());
             postFormBuilder.addHeader("User-Agent", UserAgent.get());
             
             if (map != null) {
            	 Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();
            	 while (iter.hasNext()) {
            		 Map.Entry<String, Object> entry = iter.next();
            		 Object val = entry.getValue();
            		 // Every File value is sent as a part named "tbFile" with the same fixed
            		 // display name, whatever its map key, so several files share one field name.
            		 if (val instanceof File) {
            			 postFormBuilder.addFile("tbFile", "通宝文件", (File) val);
            		 } else {
            			 postFormBuilder.addParams(entry.getKey().toString(), ObjectUtils.nullStrToEmpty(entry.getValue()));
            		 }
            	 }
             }

             if (isReadCache != null && isReadCache.length > 0 && isReadCache[0]) {
            	try {
 					// The cache id is the MD5 of the URL plus the map as JSON, so the same URL and
 					// parameters map to the same cached entry. If hashing fails, the request is
 					// still sent, just without caching.
 					callback.setRequestId(MD5.md5(url + (map != null ? JSON.toJSONString(map) : "")) + ".cachenet");
 					callback.setCache(true);
 				} catch (Exception e) {
 					L.e("net", e);
 				}
             }
             
             postFormBuilder.build().execute(callback);
        } catch (Exception e) {
        	L.e("net", e);
        	Tip.show(callback.getContext(), callback.getContext().getResources().getString(R.string.error_tip));
        }
	}

	/**
	 * Unlike post, File values get no special handling here; every value is added as a plain
	 * parameter.
	 */
	public static void get(final String url, Map<String, Object> map, final Callback<?> callback, boolean... isReadCache) {
		printUrl(callback.getContext(), url, map);
		
        try {
            GetBuilder getBuilder = OkHttpUtils.get().url(url).tag(callback.getContext());
            getBuilder.addHeader("User-Agent", UserAgent.get());
            
             if (map != null) {
            	 Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();
            	 while (iter.hasNext()) {
            		 Map.Entry<String, Object> entry = iter.next();
            		 getBuilder.addParams(entry.getKey().toString(), ObjectUtils.nullStrToEmpty(entry.getValue()));
            	 }
             }
             
             if (isReadCache != null && isReadCache.length > 0 && isReadCache[0]) {
            	 try {
  					callback.setRequestId(MD5.md5(url + (map != null ? JSON.toJSONString(map) : "")) + ".cachenet");
  					callback.setCache(true);
  				} catch (Exception e) {
  					L.e("net", e);
  				}
             }
             
             getBuilder.build().execute(callback);
        } catch (Exception e) {
        	L.e("net", e);
        	// The failure tip uses fixed text here, while post reads it from R.string.error_tip.
        	Tip.show(callback.getContext(), "错误，请检查网络访问地址后再试");
        }
	}
	
	/**
	 * Pass the same Context that the callbacks returned from getContext, since that is the tag
	 * both request methods set.
	 */
	public static void cancel(Object tag) {
		OkHttpUtils.getInstance().cancelTag(tag);
	}

	/**
	 * Builds a display URL only for logging; the request itself uses the unchanged url and map.
	 * Example: "/a" with {k=1} logs "/a?k=1", "/a?x=2" logs "/a?x=2&k=1", and a map holding only
	 * files logs "/a?".
	 */
	private static void printUrl(Context context, String url, Map<String, Object> map) {
		try {
			if (url.contains("?")) {
				if (!url.endsWith("?")) url = url + "&";
			} else url = url + "?";
			
			if (map != null) {
				Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();
				// isStart keeps '&' out before the first printed parameter, since a separator was
				// already appended above.
				boolean isStart = true;
				while (iter.hasNext()) {
		    		 Map.Entry<String, Object> entry = iter.next();
		    		 Object val = entry.getValue();
		    		 // 文件参数不打印
		    		 if (!(val instanceof File)) {
		    			 url = url + (isStart ? "" : "&") + entry.getKey().toString() + "=" + ObjectUtils.nullStrToEmpty(entry.getValue());
		    			 isStart = false;
		    		 }
		    	 }
			}

			L.e(url);
		} catch (Exception e) {
			L.e(Net.class.getName(), e);
		}
	}
}
