/*
 * Plain model of a company, read as a fastjson array from the MODEL_COMPANYS preference, with two
 * static lookups over that array. getCompanys reparses the stored JSON on every call, so each
 * lookup sees the latest saved data and gets newly built objects. getModelOfCompany walks that
 * list to find one module of one company.
 */
package com.veltetor.yljyfw.model;

import com.alibaba.fastjson.JSON;
import com.veltetor.utils.L;
import com.veltetor.utils.Sp;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业（业务单位），由初始化数据生成并存于 MODEL_COMPANYS
 */
public class Company {
    /**区域ID*/
    private String areaCode;
    /**上级区域ID*/
    private String parentAreaCode;
    /**企业ID*/
    private String code;
    /**名称*/
    private String name;
    /**描述*/
    private String desc;
    private String address;
    private String telephone;
    private String logoUrl;
    /**登录地址*/
    private String loginUrl;
    /**模块访问路径（模块下的企业项）*/
    private String modelUrl;
    /**企业提供的模块*/
    private List<Model> models;

    public String getAreaCode() {
        return areaCode;
    }
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
    public String getParentAreaCode() {
        return parentAreaCode;
    }
    public void setParentAreaCode(String parentAreaCode) {
        this.parentAreaCode = parentAreaCode;
    }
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
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getTelephone() {
        return telephone;
    }
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
    public String getLogoUrl() {
        return logoUrl;
    }
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
    public String getLoginUrl() {
        return loginUrl;
    }
    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }
    public String getModelUrl() {
        return modelUrl;
    }
    public void setModelUrl(String modelUrl) {
        this.modelUrl = modelUrl;
    }
    public List<Model> getModels() {
        return models;
    }
    public void setModels(List<Model> models) {
        this.models = models;
    }

    /**
     * 所有企业（MODEL_COMPANYS），无数据或解析失败时为空列表
     */
    public static List<Company> getCompanys() {
        // Stays null when parsing throws, so the return below turns both a failure and a null
        // parse result into an empty list.
        List<Company> list = null;
        try {
            list = JSON.parseArray(Sp.get("MODEL_COMPANYS", "[]"), Company.class);
        } catch (Exception e) {
            // Parse errors are logged and swallowed, so callers never get an exception from bad
            // stored JSON.
            L.e(Company.class.getSimpleName(), e);
        }
        return list != null ? list : new ArrayList<Company>();
    }

    /**
     * 取得企业的某个模块，找不到时返回 null
     */
    public static Model getModelOfCompany(String companyCode, String modelCode) {
        // Returns the first module whose code equals modelCode inside a company whose code equals
        // companyCode. If company codes repeat, a later duplicate is searched only when an earlier
        // one lacks the module.
        for (Company company : getCompanys()) {
            // equals is called on the stored code, so a null companyCode or modelCode never
            // matches. A company with a null models list is skipped.
            if (company.getCode() != null && company.getCode().equals(companyCode) && company.getModels() != null) {
                for (Model model : company.getModels()) {
                    if (model.getCode() != null && model.getCode().equals(modelCode)) {
                        return model;
                    }
                }
            }
        }
        // Also reached when MODEL_COMPANYS is empty or cannot be parsed.
        return null;
    }
}
