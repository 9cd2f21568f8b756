/*
 * Builds and stores the app's area-based service catalog from init data. init checks
 * Version.canUpdate, fetches API.TongbaoInit with Net.get and, inside a Task, passes saveInitData
 * either the response or the bundled assets (the latter only when nothing was received and nothing
 * is stored). saveInitData keeps only models whose code appears in the Initial_Model string array.
 * It groups them per area code and writes them to Sp as fastjson strings, along with the version,
 * login accounts and companies. The faiCallback runs once the skip decision or the save is
 * finished, so code reading those Sp keys should be started from it.
 */
package com.veltetor.yljyfw.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltetor.util.AssetsUtil;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.L;
import com.veltetor.utils.Loading;
import com.veltetor.utils.Sp;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.config.App;
import com.veltetor.yljyfw.config.FaiCallback;
import com.veltetor.yljyfw.config.Task;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;

import okhttp3.Request;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ModelHelper {
	
	/**
	 * Shows a loading dialog only when a fetch happens; when canUpdate is false the callback runs
	 * at once without touching the network or storage.
	 */
	public static void init(final Context context, final FaiCallback faiCallback) {
		try {
			if (!Version.canUpdate()) {
				faiCallback.handle();
				return;
			}
			
			Loading.showSys(context, "正在初始化", false, false);
			Net.get(API.TongbaoInit, null, new ObjCallback(context) {
				// Holds the parsed response for the task below; it stays null when onUpdateUI
				// never ran.
				private JSONObject jsonInitial;

				@Override
				public void onStartUI(Request request) {
				}

				@Override
				public void onUpdateUI(JSONObject jsonObj) {
					this.jsonInitial = jsonObj;
				}

				@Override
				public void onEndUI(NetResult netResult) {
					// The save runs as a Task, and the dialog is dismissed only in the task's
					// onEndUI, right after faiCallback.
					new Task(context, new Task.TaskInterface() {

						@Override
						public void onStartUI() {
						}

						@Override
						public Object onRun() {
							// 网络数据为空且本地无数据时，使用assets中的初始数据（不保存版本信息）
							if (jsonInitial != null || !Version.hasData()) {
								// Reached either with fresh network data or with nothing stored
								// locally. Removing Version keeps Version.hasData false, and
								// removing ReadRate makes canUpdate return true, so the next init
								// tries the network again instead of keeping the bundled copy.
								if (jsonInitial == null) {
									jsonInitial = getTongbaoInitFromAssets();
									JSONObject tempObj = jsonInitial.getJSONObject("Initial");
									tempObj.remove("Version");
									tempObj.remove("ReadRate");
								}
								saveInitData(jsonInitial);
							}
							return null;
						}

						@Override
						public void onEndUI(Object result) {
							faiCallback.handle();
							Loading.dismiss();
						}
					});
				}
			});
		} catch (Exception e) {
			L.e(ModelHelper.class.getSimpleName(), e);
		}
	}
    
	/**
	 * Code-to-template map built from resources; server models are matched against it.
	 */
	static void saveInitData(JSONObject jsonInitial) {
		try {
			Map<String, Model> appMap = getAppModels();
			List<String> areaList = new ArrayList<String>();
			Version version = new Version();
			List<Account> accounts = new ArrayList<Account>();
			List<Company> companys = new ArrayList<Company>();
			
			// With a null argument the parse is skipped, but the empty Version and lists below are
			// still written, after which hasData returns false. A missing Initial object returns
			// before anything is written.
			if (appMap != null && jsonInitial != null) {
				JSONObject obj = jsonInitial.getJSONObject("Initial");
				if (obj == null) return;
				
				version.setVersion(obj.getString("Version"));
				version.setReadRate(obj.getString("ReadRate"));
				version.setUpdateTime(new Timestamp(System.currentTimeMillis()));
				
				// A missing Area array throws on size(), and the catch leaves every stored key as
				// it was.
				JSONArray jsonArr = obj.getJSONArray("Area");
				
				for (int i=0; i<jsonArr.size(); i++) {
					JSONObject areaObj = jsonArr.getJSONObject(i);
					// Area codes are kept in server order; each one gets its own stored list
					// below.
					areaList.add(areaObj.getString("code"));
					
					JSONArray coms = areaObj.getJSONArray("company");
					if (coms == null) continue;
					
					for (int h=0; h<coms.size(); h++) {
						JSONObject jsonCom = coms.getJSONObject(h);
						Company company = new Company();
						company.setAreaCode(areaObj.getString("code"));
						company.setParentAreaCode(areaObj.getString("prentercode"));
						company.setCode(jsonCom.getString("code"));
						company.setName(jsonCom.getString("name"));
						company.setDesc(jsonCom.getString("description"));
						company.setAddress(jsonCom.getString("address"));
						company.setTelephone(jsonCom.getString("telephone"));
						company.setLogoUrl(jsonCom.getString("logo"));
						company.setLoginUrl(jsonCom.getString("url"));
						
						List<Model> comModels = new ArrayList<Model>();
						company.setModels(comModels);
						companys.add(company);
						
						// Only companies with a non-blank url produce an Account.
						if (!StringUtils.isBlank(company.getLoginUrl())) {
							Account account = new Account();
							account.setCompanyCode(company.getCode());
							account.setCompanyName(company.getName());
							account.setLoginUrl(company.getLoginUrl());
							accounts.add(account);
						}
						
						JSONArray jsonComModels = jsonCom.getJSONArray("model");
						if (jsonComModels == null) continue;
						
						for (int p=0; p<jsonComModels.size(); p++) {
							JSONObject jsonModel = jsonComModels.getJSONObject(p);
							// Server model codes absent from the Initial_Model array are dropped.
							// A kept model takes its code and drawable from the resource template,
							// and its name, description and url from the server.
							Model model = appMap.get(jsonModel.getString("code"));
							if (model == null) continue;
							
							Model newModel = new Model();
							newModel.setCode(model.getCode());
							newModel.setAreaCode(company.getAreaCode());
							newModel.setCompanyCode(company.getCode());
							newModel.setCompanyName(company.getName());
							newModel.setDrawableName(model.getDrawableName());
							newModel.setName(jsonModel.getString("name"));
							newModel.setDesc(jsonModel.getString("description"));
							newModel.setModelUrl(jsonModel.getString("url"));
							comModels.add(newModel);
						}
					}
				}
			}
			
			// An area collects models of companies whose own area or parent area ("prentercode")
			// equals it, so a parent area also gathers its child areas' companies. Model.bindArea
			// fills areaMap, whose values become the stored list.
			for(String areaCode : areaList) {
				Map<String, Model> areaMap = new HashMap<String, Model>();
				
				for (Company com : companys) {
					if (!areaCode.equals(com.getAreaCode()) && !areaCode.equals(com.getParentAreaCode())) continue;
					
					for (Model model : com.getModels()) {
						model.bindArea(areaMap, com); 
					}
				}
				
				List<Model> areaModels = new ArrayList<Model>();
				Iterator<Map.Entry<String, Model>> iter = areaMap.entrySet().iterator();
				while (iter.hasNext()) {
					areaModels.add(iter.next().getValue());
				}
				
				// HashMap order is unspecified, so the list is sorted by code as plain strings,
				// for example "10" sorts before "9".
				Collections.sort(areaModels, new Comparator<Model>() {
					@Override
					public int compare(Model o1, Model o2) {
						return o1.getCode().compareTo(o2.getCode());
					}
				});
				
				// Example: area "3301" is stored under MODEL_AREAMODEL_3301, replacing that area's
				// earlier list; areas missing from a new response keep their old key.
				Sp.put("MODEL_AREAMODEL_" + areaCode, JSON.toJSONString(areaModels));
			}
			
			// Version is written after the area lists, so an exception earlier leaves the previous
			// version and update time in place.
			Sp.put("MODEL_VERSION", JSON.toJSONString(version));
			Sp.put("MODEL_ACCOUNTS", JSON.toJSONString(accounts));
			Sp.put("MODEL_COMPANYS", JSON.toJSONString(companys));
			
		} catch (Exception e) {
			L.e(ModelHelper.class.getSimpleName(), e);
		}
	}
	
	private static Map<String, Model> getAppModels() {
		Map<String, Model> modelsMap = null;
		
		try {
			modelsMap = new HashMap<String, Model>();
			// Each item needs three '|'-separated parts: "a|b|c" gives code a, drawable b, name c.
			// An item with fewer parts throws, which ends the loop and returns only the items read
			// before it. A repeated code keeps the later item.
			String[] modelArr = App.getInstance().getResources().getStringArray(R.array.Initial_Model);
			
			// 每项格式：code|drawableName|name
			for (String str : modelArr) {
				Model model = new Model();
				model.setCode(str.split("\\|")[0]);
				model.setDrawableName(str.split("\\|")[1]);
				model.setName(str.split("\\|")[2]);
				modelsMap.put(model.getCode(), model);
			}
		} catch (Exception e) {
			L.e(ModelHelper.class.getSimpleName(), e);
		} finally {
			if (modelsMap == null) modelsMap = new HashMap<String, Model>();
		}
		
		return modelsMap;
	}
	
	/**
	 * Returns null when the tongbaoInit.json asset cannot be read or parsed.
	 */
	static JSONObject getTongbaoInitFromAssets() {
		JSONObject obj = null;

		try {
			obj = JSON.parseObject(AssetsUtil.getAssets("tongbaoInit.json", "UTF-8"));
		} catch (Exception e) {
			L.e(ModelHelper.class.getSimpleName(), e);
		}

		return obj;
	}
}
