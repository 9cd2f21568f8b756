/*
 * Lists the jobs the logged-in user has collected, page by page. A pull-to-refresh or a load-more
 * from the RefreshLayout calls getData, which sets the page number and posts the query with the
 * current user's id. getData then passes the returned rows to JobCollectionAdapter, together with
 * a flag saying whether this was a refresh. Tapping a row opens JobInfo with that row's
 * huntingInfoId.
 */
package com.veltetor.yljyfw.ui.job;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldetro.view.refresh.listview.RefreshLayout;
import com.veltetor.utils.Tools;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;
import com.veltetor.yljyfw.ui.sel.XzdyVO;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class JobCollection extends Act {
	/**
	 * Page number of the last request; it starts at 1 and every refresh resets it to 1.
	 */
	private int currentPage = 1;
	/**
	 * These are the type strings getData compares with to decide whether to reset the page or
	 * advance it.
	 */
	final String refresh = "refresh";
	final String loading = "loading";
	@Bind(R.id.act_job_list_refresh)
	RefreshLayout refreshView;
	@Bind(R.id.act_job_list_list)
	ListView listV;
	/**
	 * 适配器
	 */
	JobCollectionAdapter adapter;
	Events.JobTypeVO zwflObj;
	Events.GzdqVO gzdqObj;
	String keywords;
	String keywordsType;
	XzdyVO xzdyObj;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		init(this, R.layout.act_job_list, savedInstanceState, true, true);
		initViews();
		initData();
	}

	private void initViews() {
		setBack();
		setTitle("收藏职位列表");
		adapter = new JobCollectionAdapter(act);
		listV.setAdapter(adapter);
		listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle= new Bundle();
				// JobInfo gets the tapped row's huntingInfoId under that same key.
				bundle.putString("huntingInfoId", adapter.getItem(position).getString("huntingInfoId"));
				Tools.startAct(act, JobInfo.class, bundle);
			}
		});

		refreshView.setColorSchemeColors(getResources().getColor(R.color.common_top_bar));
		refreshView.setNodataTip("您还没有收藏任何职位");
		refreshView.setOnListener(new RefreshLayout.OnListener() {
			@Override
			public void onRefresh() {
				getData(refresh);
			}
			@Override
			public void onLoad() {
				getData(loading);
			}
		});

	}

	private void initData() {}

	/**
	 * Any type other than refresh advances the page. Starting from page 1, two loads and then a
	 * refresh request pages 2, 3 and then 1.
	 */
	public void getData(final String type) {
		if (refresh.equals(type)) {
			currentPage = 1;

		} else {
			currentPage += 1;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tag", "personcollection");
		//页数
		map.put("pageNo", currentPage);
		//每页数量
		map.put("pageSize", "" + act.getString(R.string.list_pageSize));
		//获取当前登陆的用户实体
		map.put("userId", Account.getCurrentLoginAccount().getUserId());
		Net.post(API.getUrl("00001"), map, new ObjCallback(act) {
			@Override
			public void onStartUI(Request request) {

			}
			@Override
			public void onUpdateUI(JSONObject json) {
				// The server's total row count is stored on the refresh layout before the rows
				// reach the adapter.
				refreshView.totalNum = json.getInteger("total");
				JSONArray datas = json.getJSONArray("data");
				//是否是重新刷新.
				adapter.refreshList(datas, refresh.equals(type));
			}

			@Override
			public void onEndUI(NetResult result) {
				// Once the request ends, the result updates the refresh layout's state.
				result.refreshListView(refreshView);
			}
		},true);
	}
}
