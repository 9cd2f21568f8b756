/*
 * Area record held in public fields with an empty constructor; getters exist for AreaCode and
 * AreaName, but not for HasItems.
 */
package com.veltetor.yljyfw.api.form;

/**
 * 地区：AreaCode代码，AreaName名称，HasItems是否有下级
 */
public class AreaVo {
    public String AreaCode;
    public String AreaName;
    public boolean HasItems;

    public AreaVo() {
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public String getAreaName() {
        return AreaName;
    }
}
