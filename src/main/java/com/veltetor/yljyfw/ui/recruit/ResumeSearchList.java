/*
 * Shows a paged list of resume search results. onCreate reads the keywords and three filter
 * objects from the intent extras. It then builds a list with a banner header and a
 * ResumeSearchListAdapter, and wires the refresh layout so that pull-to-refresh and load-more both
 * go through getData. getData keeps currentPage in step with the requests and adds only the filter
 * ids that are not blank. Each page of results is handed to the adapter, and tapping a row opens
 * ResumeSearchInfo.
 */
package com.veltetor.yljyfw.ui.recruit;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldetro.view.refresh.listview.RefreshLayout;
import com.squareup.picasso.Picasso;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.Tools;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;
import com.veltetor.yljyfw.ui.sel.XzdyVO;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Request;

public class ResumeSearchList extends Act {

    @Bind(R.id.act_resumesearch_list_refresh)
    RefreshLayout refreshView;
    @Bind(R.id.act_resumesearch_list_listview)
    ListView listV;
    View header;
    ResumeSearchListAdapter adapter;
    /**
     * One-based number of the page last requested.
     */
    private int currentPage = 1;

    /**
     * 职位分类
     */
    Events.JobTypeVO zwflObj;
    /**
     * 工作地区
     */
    Events.GzdqVO gzdqObj;
    /**
     * 薪资待遇
     */
    XzdyVO xzdyObj;

    /**
     * 参数
     */
    String keywordsType;
    String keywords;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_resumesearch_list, savedInstanceState, true, true);
        Bundle bundle = intent.getExtras();
        // bundle is dereferenced without a null check, so this screen must be started with extras.
        // All three serializable filters must also be present, since getData reads their id fields
        // directly.
        keywordsType = bundle.getString("keywordsType");
        keywords = bundle.getString("keywords");
        zwflObj = (Events.JobTypeVO) bundle.getSerializable("zwflObj");
        gzdqObj = (Events.GzdqVO) bundle.getSerializable("gzdqObj");
        xzdyObj = (XzdyVO) bundle.getSerializable("xzdyObj");

        initViews();
        initData();
    }

    private void initViews() {
        setBack();
        setTitle("简历列表");

        header = getLayoutInflater().inflate(R.layout.refreshlayout_listview_header, null);
        // Added as a non-selectable header, which shifts item click positions by one; the click
        // handler below does not use the position.
        listV.addHeaderView(header, null, false);
        adapter = new ResumeSearchListAdapter(act);
        listV.setAdapter(adapter);
        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("resumeId", new Random().nextBoolean() ? "122447" : "122614");
                Tools.startAct(act, ResumeSearchInfo.class, bundle);
            }
        });

        refreshView.setColorSchemeColors(getResources().getColor(R.color.common_top_bar));
        refreshView.setNodataTip("没有符合您的简历");
        // Both callbacks call getData; the string passed tells it whether to restart from page 1
        // or fetch the next page.
        refreshView.setOnListener(new RefreshLayout.OnListener() {
            @Override
            public void onRefresh() {
                // refresh and loading are declared further down, but field initializers run during
                // construction, so they are set before onCreate.
                getData(refresh);
            }

            @Override
            public void onLoad() {
                getData(loading);
            }
        });
    }

    private void initData() {
        // Loads the banner into the header's ImageView asynchronously. The header is inflated in
        // initViews, which is why onCreate calls initViews first.
        Picasso.with(act)
                .load("http://imgs.chinahr.com/ads/201602/1456543712443m6emdv.jpg")
                .into((ImageView) header.findViewById(R.id.refreshlayout_listview_header_iv));
    }

    /**
     * Mode markers compared with equals in getData; any value other than refresh is treated as
     * load-more.
     */
    final String refresh = "refresh";
    final String loading = "loading";

    /**
     * Example: after pages 1 and 2 are loaded, a load asks for page 3. If it fails, onEndUI steps
     * back to 2, so the next load asks for 3 again. A refresh always asks for page 1.
     */
    public void getData(final String type) {
        if (refresh.equals(type)) {
            currentPage = 1;
        } else {
            // Advanced before the request, and stepped back if the load fails.
            ++currentPage;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("tag", "jobhuntingjobresultlist");
        map.put("pageNo", currentPage);
        // pageSize is sent as a string read from resources, while pageNo is sent as an int.
        map.put("pageSize", "" + act.getString(R.string.list_pageSize));
        map.put("keywordsType", keywordsType);
        map.put("keywords", keywords);
        // A filter id is sent only when it is not blank; a null filter object would throw a
        // NullPointerException here.
        if (!StringUtils.isBlank(this.zwflObj.jobtypeId))
            map.put("jobtypeId", this.zwflObj.jobtypeId);
        if (!StringUtils.isBlank(this.gzdqObj.jobareaId))
            map.put("jobareaId", this.gzdqObj.jobareaId);
        if (!StringUtils.isBlank(this.xzdyObj.jobsalaryId))
            map.put("jobsalaryId", this.xzdyObj.jobsalaryId);

        Net.post(API.getUrl("00001"), map, new ObjCallback(act) {
            @Override
            public void onStartUI(Request request) {
            }

            @Override
            public void onEndUI(NetResult netResult) {
                // Only a failed load-more is rolled back; a failed refresh leaves currentPage at
                // 1.
                if (!netResult.isSuccess() && !refresh.equals(type)) --currentPage;
                netResult.refreshListView(refreshView);
            }

            @Override
            public void onUpdateUI(JSONObject response) {
                // Sets the server's total count on refreshView before the page is handed to the
                // adapter.
                refreshView.totalNum = response.getInteger("total");
                JSONArray data = response.getJSONArray("data");
                // Passes true only for a refresh, telling refreshList which mode produced this
                // page.
                adapter.refreshList(data, refresh.equals(type));
            }
        });
    }

}
