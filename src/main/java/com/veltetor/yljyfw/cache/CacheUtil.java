/*
 * Keeps strings, JSON objects and downloaded pictures as files in a cache folder on the SD card,
 * under the application's package name. Each public method resolves that folder through
 * getCacheRootPath and quietly writes nothing or returns null (0 for size) when no SD card is
 * present, logging exceptions instead of throwing. Pictures are named by the MD5 of their URL plus
 * its extension, so getUrlPicCachePath and savePicToCache agree on the file for a given URL.
 */
package com.veltetor.yljyfw.cache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldetro.http.okhttp.OkHttpUtils;
import com.veldetro.http.okhttp.callback.FileCallBack;
import com.veltetor.util.FileUtil;
import com.veltetor.util.MD5;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.Device;
import com.veltetor.utils.L;
import com.veltetor.yljyfw.config.App;

import java.io.File;

import okhttp3.Call;

public class CacheUtil {

	/**
	 * 将字符串保存到缓存文件中
	 * 
	 * @param fileName
	 * @param s
	 */
	public static void saveStr(String fileName, String s) {
		try {
			// Blank content is skipped, so an empty string never overwrites an existing cache
			// file.
			if (!StringUtils.isBlank(s)) {
				String rooPath=getCacheRootPath();
				if(!StringUtils.isBlank(rooPath)){
					FileUtil.saveStr(new File(rooPath+ File.separator+ fileName), s);
				}
			}
		} catch (Exception e) {
			L.e(CacheUtil.class.getName(), e);
		}
	}

	/**
	 * 从缓存文件中读内容
	 * @param fileName
	 * @return
	 */
	public static String readStr(String fileName) {
		String content=null;
		try {
			String rooPath=getCacheRootPath();
			if(!StringUtils.isBlank(rooPath)){
				// content stays null when there is no SD card or reading throws.
				content=FileUtil.readStr(new File(rooPath+File.separator+fileName));
			}
		} catch (Exception e) {
			L.e(CacheUtil.class.getName(), e);
		}
		return content;
	}

	/**
	 * 得到缓存大小
     * @return
     */
    public static double getCacheSize(){
        double size = 0;
        try {
            String rooPath=getCacheRootPath();
            if(!StringUtils.isBlank(rooPath)){
                File file=new File(rooPath);
                // Measures the whole cache folder, in whatever unit FileUtil.getFileSize reports.
                size=FileUtil.getFileSize(file);
            }
        } catch (Exception e) {
            L.e(CacheUtil.class.getName(), e);
        }
        return size;
    }
	
	/**
	 * 清空缓存
	 */
	public static void clearCache() {
		try {
			String rooPath=getCacheRootPath();
			if(!StringUtils.isBlank(rooPath)){
				File dir=new File(rooPath);
				// Removes the cache folder as a whole; the picture methods recreate it with mkdirs
				// before their next use.
				FileUtil.deleteFile(dir);
			}
		} catch (Exception e) {
			L.e(CacheUtil.class.getName(), e);
		}
	}

	/**
	 * 根据URL得到本地缓存路径
	 * @return
     */
	public static File getUrlPicCachePath(String url){
		File file=null;
		try {
			String rooPath=getCacheRootPath();
			if(!StringUtils.isBlank(rooPath)){
				File picDir=new File(rooPath);
				if(!picDir.exists()){
					picDir.mkdirs();
				}
				// Naming must match savePicToCache: MD5 of the full URL, a dot, then the extension
				// FileUtil takes from the URL, with png as the fallback.
				String fname=MD5.md5(url);
				String ex=FileUtil.getExtensionName(url,"png");
				String fileName=fname+"."+ex;
				file=new File(picDir.getAbsolutePath()+File.separator+fileName);
			}

		} catch (Exception e) {
			L.e(CacheUtil.class.getName(), e);
		}
		// Only computes the path, which need not exist yet; null means no SD card or an error.
		return file;
	}

	/**
	 * 下载图片到本地缓存
	 * @param url 图片URL
     */
	public static void savePicToCache(String url){
		try {
			String rooPath=getCacheRootPath();
			if(!StringUtils.isBlank(rooPath)){
				File picDir=new File(rooPath);
				if(!picDir.exists()){
					picDir.mkdirs();
				}
				String fname=MD5.md5(url);
				String ex=FileUtil.getExtensionName(url,"png");
				String fileName=fname+"."+ex;
				// The download is asynchronous: the method returns before the file is written, and
				// the empty callbacks below report neither errors nor progress to the caller.
				OkHttpUtils.get()
						.url(url)
						.build()
						.execute(new FileCallBack(picDir.getAbsolutePath(),fileName)
						{
							@Override
							public void onError(Call call, Exception e, int responseCode) {
							}
							@Override
							public void onResponse(File response) {
							}
							@Override
							public void inProgress(float progress) {
							}
						});
			}

		} catch (Exception e) {
			L.e(CacheUtil.class.getName(), e);
		}
	}


	/**
	 * 将JSON对象保存到缓存文件中
     * @param cacheKey
     * @param jsonObj
     */
	public static void put(String cacheKey, JSON jsonObj) {
		try {
			// The key is used directly as the file name; a null object, blank key or missing SD
			// card writes nothing.
			File file=getCacheFile(cacheKey);
			if(file!=null&&jsonObj!=null){
				FileUtil.saveStr(file, jsonObj.toJSONString());
			}
		} catch (Exception e) {
			L.e(CacheUtil.class.getName(), e);
		}
	}
	/**
	 * Reads the file named by the key and parses it with fastjson; a missing, blank or unparsable
	 * file gives null.
	 */
	public static JSONObject getJSONObject(String cacheKey) {
		JSONObject obj=null;
		try {
			File file=getCacheFile(cacheKey);
			if(file!=null&&file.exists()){
				String str=FileUtil.readStr(file);
				if(!StringUtils.isBlank(str)){
					obj=JSON.parseObject(str);
				}
			}
		} catch (Exception e) {
			L.e(CacheUtil.class.getName(), e);
		}
		return obj;
	}

	private static File getCacheFile(String cacheKey){
		File file=null;
		try {
			String rooPath=getCacheRootPath();
			if(!StringUtils.isBlank(rooPath)&&!StringUtils.isBlank(cacheKey)){
				file=new File(rooPath+ File.separator+cacheKey);
			}
		} catch (Exception e) {
			L.e(CacheUtil.class.getName(), e);
		}
		return file;
	}
	/**
	 * 得到缓存根路径
	 * 
	 * @return
	 */
	private static String getCacheRootPath() {
		// Builds <SD path>/<package name>/cache; stays null when Device reports no SD card.
		String rootPath = null;
		try {
			if (Device.existSDCard()) {
				rootPath = Device.getSDPath()
						+ File.separator
						+ App.getInstance().getApplicationInfo().packageName
						+ File.separator + "cache";
			}
		} catch (Exception e) {
			L.e(CacheUtil.class.getName(), e);
		}
		return rootPath;
	}

}
