/*
 * Shows the archive records that match the name and ID number passed in the starting extras.
 * onCreate reads the extras, sets up the list and then sends the query. The network callback
 * refills the data list behind the SimpleAdapter and moves the loading layout between its loading,
 * empty, result and error states. Tapping a record offers to copy its text to the clipboard.
 */
package com.veltetor.yljyfw.ui.archives;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldetro.tip.Tip;
import com.veltetor.utils.Alert;
import com.veltetor.utils.Tools;
import com.veltetor.view.LoadingLayout;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ArchivesList extends Act {
    @Bind(R.id.act_archives_list_listview)
    ListView listView;
    @Bind(R.id.act_archives_loading_layout)
    LoadingLayout loadingLayout;

    SimpleAdapter adapter;
    /**
     * Rows behind the adapter, each a map with the single key content, which holds the record's
     * HTML as styled text. The list is cleared and refilled in place because the adapter keeps
     * this reference.
     */
    List<Map<String, Object>> data;

    String name;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_archives_list, savedInstanceState, true, true);
        // Without extras, name and id stay null and go into the request as null.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            name = bundle.getString("name");
            id = bundle.getString("id");
        }
        initViews();
        // initData must run after initViews, because its callbacks use data, adapter and
        // loadingLayout.
        initData();
    }

    private void initViews() {
        setBack();
        setTitle("档案查询结果");
        data = new ArrayList<>();
        adapter = new SimpleAdapter(act, data, R.layout.act_archives_list_item, new String[]{"content"}, new int[]{
                R.id.act_archives_list_item_content});
        listView.setAdapter(adapter);
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("tag", "varchives");
        map.put("name", name);
        map.put("number", id);
        Net.post(API.getUrl("00001"), map, new ObjCallback(act) {
            @Override
            public void onStartUI(Request request) {
                loadingLayout.showLoading();
            }

            @Override
            public void onUpdateUI(JSONObject jsonObj) {
                JSONArray jsonArray = jsonObj.getJSONArray("data");
                // Clearing first makes a retry replace earlier rows instead of appending to them.
                data.clear();
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Map<String, Object> map = new HashMap<>();
                        map.put("content", Html.fromHtml(obj.get("content").toString()));
                        data.add(map);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // When there are no records, the list stays empty and the empty message is
                    // shown here.
                    loadingLayout.showEmpty("没有查询到您要的档案");
                }
            }

            @Override
            public void onEndUI(NetResult netResult) {
                // A success with no rows skips the refresh, so the empty message set in onUpdateUI
                // stays. If there are rows, or the request failed, the NetResult updates the
                // loading layout.
                if (!data.isEmpty() || !netResult.isSuccess()) netResult.refreshLoadingLayout(loadingLayout);
            }
        });
    }

    @OnItemClick(R.id.act_archives_list_listview)
    public void itemClickEvent(int position) {
        // Turns the row's styled text back into a plain string and strips any literal br tags
        // before copying.
        final String info = data.get(position).get("content").toString().replaceAll("<br>", "").replaceAll("<br/>", "");
        Alert.showSel(act, new String[]{"复制粘贴", "取消"}, new Alert.AlertCallback() {
            @Override
            public void handle(int position) {
                // Only the first option acts; any other choice does nothing here.
                switch (position) {
                    case 0:
                        Tools.copy(info, act);
                        Tip.show(act, "档案信息已复制到剪切板");
                        break;
                }
            }
        });
    }
}
