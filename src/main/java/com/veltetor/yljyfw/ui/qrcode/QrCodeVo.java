/*
 * A QR code's name and URL, stored for each user in Sp under the key "QRCODE_LIST_" plus the user
 * id. The stored value is a JSON object that maps each URL to its item. getAll reads and parses
 * that object into a list. addAsyn reads it, inserts one item in a background Task and writes the
 * whole object back. Because items are keyed by URL, adding the same URL again replaces the older
 * entry instead of making a duplicate.
 */
package com.veltetor.yljyfw.ui.qrcode;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.L;
import com.veltetor.utils.Sp;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.config.Task;
import com.veltetor.yljyfw.model.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QrCodeVo {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // 获取所有的二维码
    public static List<QrCodeVo> getAll(String userId){
        // The result is never null: a blank user id or any parse error gives an empty list, and
        // the error is logged.
        List<QrCodeVo> dataList = new ArrayList<QrCodeVo>();
        try{
            if(!StringUtils.isBlank(userId)) {
                // The "{}" default means a user with nothing stored parses to an empty map, not to
                // null.
                Map<String, JSONObject> dataMap = JSON.parseObject(Sp.get("QRCODE_LIST_"+userId, "{}"), Map.class);
                if(dataMap != null){
                    Iterator<Map.Entry<String, JSONObject>> iter = dataMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, JSONObject> entry = iter.next();
                        // Each value is turned back into JSON text and parsed as a QrCodeVo. The
                        // map key is not used because the URL is also inside the value. The list
                        // order follows the parsed map's iteration order.
                        dataList.add(JSON.parseObject(entry.getValue().toJSONString(), QrCodeVo.class));
                    }
                }
            }
        }catch (Exception e){
            L.e(QrCodeVo.class.getSimpleName(), e);
        }
        return dataList;
    }

    // 添加二维码
    public static void addAsyn(Context context, final String userId, final String qrcodeUrl){
        // A blank user id or URL is dropped quietly, and no task is started.
        if(StringUtils.isBlank(userId) || StringUtils.isBlank(qrcodeUrl)){
           return;
        }
        new Task(context, new Task.TaskInterface() {
            @Override
            public void onStartUI() {

            }

            @Override
            public Object onRun() {
                Map<String, QrCodeVo> dataMap = JSON.parseObject(Sp.get("QRCODE_LIST_"+userId, "{}"), Map.class);
                if(dataMap == null){
                    dataMap = new HashMap<String, QrCodeVo>();
                }
                QrCodeVo obj = new QrCodeVo();
                obj.setUrl(qrcodeUrl);
                // The name is built from the model registered under Model.bysbd as company name,
                // then name, then "二维码". If no model is registered, the name stays null.
                Model model = API.apiMap.get(Model.bysbd);
                if(model != null){
                    obj.setName(model.getCompanyName()+model.getName()+"二维码");
                }
                dataMap.put(obj.getUrl(), obj);
                // The whole map, including the new or replaced entry, is written back as JSON
                // under the same per-user key that getAll reads.
                Sp.put("QRCODE_LIST_"+userId, JSON.toJSONString(dataMap));
                return null;
            }

            @Override
            public void onEndUI(Object result) {

            }
        });
    }

}
