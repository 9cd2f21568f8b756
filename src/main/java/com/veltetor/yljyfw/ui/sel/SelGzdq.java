/*
 * Reuses SelZwfl's two-level list with the work-area title, request tag and jobarea field prefix,
 * which are set before onCreate reads them, and posts the pick as a GzdqVO.
 */
package com.veltetor.yljyfw.ui.sel;

import com.alibaba.fastjson.JSONObject;
import com.veltetor.yljyfw.config.Events;

import org.greenrobot.eventbus.EventBus;

/**
 * 工作地区选择：先列出省份，点击省份列出其下地区；没有下级的条目直接选中。
 * 结果以Events.GzdqVO发出。
 */
public class SelGzdq extends SelZwfl {

    public SelGzdq() {
        title = "工作地区";
        tag = "jobhuntingjobarea";
        key = "jobarea";
    }

    @Override
    void select(JSONObject obj) {
        EventBus.getDefault().post(new Events.GzdqVO(obj.getString("jobareaId"), obj.getString("jobareaName")));
        finish();
    }
}
