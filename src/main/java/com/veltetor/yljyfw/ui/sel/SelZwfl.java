/*
 * Shows a two-level pick list loaded from the server and posts the chosen entry. onCreate requests
 * the top level. Tapping a top entry requests its children, and an entry whose children come back
 * empty is chosen itself. At the second level a tap calls select, which posts an event and
 * finishes. isTop and the saved topList let Back return to the top level without a new request.
 * Subclasses set title, tag and key in their constructor and override select.
 */
package com.veltetor.yljyfw.ui.sel;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltetor.utils.Loading;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.net.ArrCallback;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 职位分类选择：先列出大类，点击大类列出其小类；没有小类的条目直接选中。
 * 结果以Events.JobTypeVO发出。工作地区选择（SelGzdq）与此相同，只是列表和结果不同。
 */
public class SelZwfl extends Act {

    /** 标题、列表的tag、条目字段名前缀（xxxId / xxxName） */
    String title = "职位分类";
    String tag = "jobhuntingjobtype";
    String key = "jobtype";

    private ListView listView;
    private SelAdapter adapter;
    /** 第一级列表，从第二级返回时重新显示 */
    private JSONArray topList;
    private boolean isTop = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_sel, savedInstanceState, true, true);
        setBack();
        setTitle(title);

        listView = (ListView) findViewById(R.id.act_sel_list);
        // The adapter shows each entry's key+"Name" field, such as jobtypeName for the default
        // key.
        adapter = new SelAdapter(act, key + "Name");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject obj = adapter.getItem(position);
                if (isTop) {
                    getData(obj);
                } else {
                    select(obj);
                }
            }
        });
        getData(null);
    }

    /**
     * parent为null时取第一级，否则取parent的下级；下级为空时选中parent
     */
    private void getData(final JSONObject parent) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tag", tag);
        if (parent != null) {
            // The parent's id is read from key+"Id", such as jobtypeId.
            map.put("parentId", parent.getString(key + "Id"));
        }
        Net.post(API.getUrl("00001"), map, new ArrCallback(act) {
            JSONArray data;

            @Override
            public void onStartUI(Request request) {
                Loading.show(act, "加载中...", false, true);
            }

            @Override
            public void onUpdateUI(JSONArray jsonArray) {
                // Only stores the array; every decision waits for onEndUI, after the loading
                // indicator closes.
                data = jsonArray;
            }

            @Override
            public void onEndUI(NetResult netResult) {
                Loading.dismiss();
                // On failure or no data a tip is shown, and the list and isTop stay as they were.
                if (!netResult.isSuccess() || data == null) {
                    netResult.refreshTip();
                    return;
                }
                if (parent == null) {
                    topList = data;
                    adapter.initData(data, true);
                } else if (data.size() == 0) {
                    select(parent);
                } else {
                    // isTop flips only when children exist, so a childless entry never leaves the
                    // top level.
                    isTop = false;
                    adapter.initData(data, false);
                }
            }
        });
    }

    void select(JSONObject obj) {
        EventBus.getDefault().post(new Events.JobTypeVO(obj.getString("jobtypeId"), obj.getString("jobtypeName")));
        finish();
    }

    @Override
    public void onBackPressed() {
        // From the second level, Back redisplays the saved top list instead of closing.
        if (!isTop) {
            isTop = true;
            adapter.initData(topList, true);
        } else {
            super.onBackPressed();
        }
    }
}
