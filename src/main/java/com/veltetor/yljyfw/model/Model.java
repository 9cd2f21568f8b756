/*
 * Model describes one business module (code, name, icon, area, company, URL) and the companies
 * that offer it. bindArea merges per-company module entries into one Model per code in a map the
 * caller owns. Static helpers read the current city's module list from Sp under MODEL_AREAMODEL_
 * plus the city code. They also store the chosen module under MODEL_CURRENT_API_ plus its code and
 * mirror it in API.apiMap. bindEvent checks a module, stores it through putApi, and then opens the
 * screen matching its code.
 */
package com.veltetor.yljyfw.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.veldetro.tip.Tip;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.L;
import com.veltetor.utils.Sp;
import com.veltetor.utils.Tools;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.ui.archives.Archives;
import com.veltetor.yljyfw.ui.cs.Chat;
import com.veltetor.yljyfw.ui.exam.Exam;
import com.veltetor.yljyfw.ui.job.JobSearch;
import com.veltetor.yljyfw.ui.jobfair.JobFair;
import com.veltetor.yljyfw.ui.news.News;
import com.veltetor.yljyfw.ui.party.Party;
import com.veltetor.yljyfw.ui.recruit.ResumeSearch;
import com.veltetor.yljyfw.ui.rsdl.RsdlInfo;
import com.veltetor.yljyfw.ui.ywsl.YwslInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Model {

	/**data_id*/
	private String code;
	/**名称*/
	private String name;
	/**描述*/
	private String desc;
	/**图标*/
	private String drawableName;
	/**区域ID*/
	private String areaCode;
	/**企业ID*/
	private String companyCode;
	/**企业名称*/
	private String companyName;
	/**模块访问路径*/
	private String modelUrl;
	private List<Company> companys;
	
	public static final String news = "10010";//资讯
	/**
	 * Unlike the other codes, bysbd and rsdl are not final, so reassigning them changes
	 * bindEvent's routing.
	 */
	public static String bysbd = "10020";//毕业上报
	public static String rsdl = "10021";//人事代理
	public static final String grqz = "10030";//个人求职
	public static final String qyzp = "10040";//企业招聘
	public static final String ksbm = "10050";//考试报名
	public static final String zphbm = "10060";//招聘会报名
	public static final String lddy = "10070";//领导电邮
	public static final String dacx = "10080";//档案查询
	public static final String zxkf = "90090";//在线客服
	/**
	 * No branch in bindEvent handles this code, so a module with it is stored but opens no screen.
	 */
	public static final String account = "00001";//我的账户
	
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getDrawableName() {
		return drawableName;
	}
	public void setDrawableName(String drawableName) {
		this.drawableName = drawableName;
	}
	
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getCompanyCode() {
		return companyCode;
	}
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getModelUrl() {
		return modelUrl;
	}
	public void setModelUrl(String modelUrl) {
		this.modelUrl = modelUrl;
	}
	
	public List<Company> getCompanys() {
		return companys;
	}
	public void setCompanys(List<Company> companys) {
		this.companys = companys;
	}
	
	/**
	 * The map entry for this code is created from this model's code, name, desc and icon only, so
	 * area, company and URL are not copied. Each call appends a Company with com's area, code and
	 * name plus this model's URL. For example, two "10010" entries from companies A and B give one
	 * map Model whose companys holds A and B. Duplicates are not checked.
	 */
	public void bindArea(Map<String,Model> areaMap,Company com){
		try {
			Model obj = areaMap.get(getCode());
			if (obj == null) {
				obj = new Model();
				obj.setCode(code);
				obj.setName(name);
				obj.setDesc(desc);
				obj.setDrawableName(drawableName);
				areaMap.put(getCode(), obj);
			}
			List<Company> comList = obj.getCompanys();
			if (comList == null) {
				comList = new ArrayList<>();
				obj.setCompanys(comList);
			}
			Company company = new Company();
			company.setAreaCode(com.getAreaCode());
			company.setCode(com.getCode());
			company.setName(com.getName());
			company.setModelUrl(getModelUrl());
			comList.add(company);
		} catch (Exception e) {
			L.e(LocCity.class.getSimpleName(), e);
		}
	}
	
	public static List<Model> getCurrentCityModels() {
		List<Model> dataList = null;
		try {
			LocCity city = LocCity.getCurrentLocCity();
			if (city != null) {
				// Returns null when no city is available or parsing fails, and an empty list when
				// nothing is stored for the city.
				dataList = JSON.parseArray(Sp.get("MODEL_AREAMODEL_" + city.getCode(), "[]"), Model.class);
			}
		} catch (Exception e) {
			L.e(LocCity.class.getSimpleName(), e);
		}
		return dataList;
	}
	/**
	 * 设置业务模块
	 */
	public static void putApi(Model model) {
		try {
			if (model != null) {
				Sp.put("MODEL_CURRENT_API_" + model.getCode(), JSON.toJSONString(model));
				API.apiMap.put(model.getCode(), model);
			}
		} catch (Exception e) {
			L.e(LocCity.class.getSimpleName(), e);
		}
	}
	
	/**
	 * 取得业务模块
	 */
	public static Model getApi(String modelCode) {
		Model obj = null;
		try {
			// A missing key parses "{}" into an empty Model, which is still cached in API.apiMap.
			// On a parse failure the returned empty Model is not cached.
			obj = JSON.parseObject(Sp.get("MODEL_CURRENT_API_" + modelCode, "{}"), Model.class);
			API.apiMap.put(modelCode, obj);
		} catch (Exception e) {
			L.e(LocCity.class.getSimpleName(), e);
		}finally{
			if (obj == null) {
				obj = new Model();
			}
		}
		return obj;
	}
	
	public static void bindEvent(Model model,Context context){
		// A blank code or blank URL only shows the generic error tip; nothing is stored and no
		// screen starts.
		if (StringUtils.isBlank(model.getCode())) {
			Tip.show(context, context.getResources().getString(R.string.error_tip));
		}else{
			if (StringUtils.isBlank(model.getModelUrl())) {
				Tip.show(context, context.getResources().getString(R.string.error_tip));
			}else{
				// Stored before any screen is launched, so the module is already in Sp and
				// API.apiMap when the screen opens.
				Model.putApi(model);
				String code = model.getCode();
				if (Model.news.equals(code)) {
					Tools.startAct(context, News.class);
				}else if (Model.grqz.equals(code)) {
					Tools.startAct(context, JobSearch.class);
				}else if (Model.qyzp.equals(code)) {
					Tools.startAct(context, ResumeSearch.class);
				}else if (Model.dacx.equals(code)) {
					Tools.startAct(context, Archives.class);
				}else if (Model.ksbm.equals(code)) {
					Tools.startAct(context, Exam.class);
				}else if (Model.zphbm.equals(code)) {
					Tools.startAct(context, JobFair.class);
				}else if (Model.lddy.equals(code)) {
					Tools.startAct(context, Party.class);
				}else if (Model.bysbd.equals(code)) {
					// These three screens are opened with an extra true argument to
					// Tools.startAct.
					Tools.startAct(context, YwslInfo.class, true);
				}else if (Model.rsdl.equals(code)) {
					Tools.startAct(context, RsdlInfo.class, true);
				}else if (Model.zxkf.equals(code)) {
					Tools.startAct(context, Chat.class, true);
				}
			}
		}
	}
}
