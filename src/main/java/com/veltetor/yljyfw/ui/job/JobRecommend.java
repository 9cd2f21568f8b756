/*
 * Lists the jobs recommended for the logged-in user, paged through a pull-to-refresh layout.
 * initViews attaches a JobListAdapter with no header and routes the RefreshLayout's refresh and
 * load callbacks to getData. getData sets the shared currentPage, posts the user id with the
 * paging parameters, and passes the returned page and total to the adapter and the refresh view.
 * Tapping a row opens JobInfo with that job's huntingInfoId.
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

/**
 * 推荐职位页面
 */
public class JobRecommend extends Act {

	@Bind(R.id.act_job_list_refresh)
	RefreshLayout refreshView;
	@Bind(R.id.act_job_list_list)
	ListView listV;

	String keywordsType, keywords;
	Events.JobTypeVO zwflObj;
	Events.GzdqVO gzdqObj;
	XzdyVO xzdyObj;
	JobListAdapter adapter;

	/** 刷新数据的类型 */
	final String refresh = "refresh", loading = "loading";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		init(this, R.layout.act_job_list, savedInstanceState, true, true);

		initViews();
		initData();
	}

	/** 分页操作 */
	private int currentPage = 1;

	private void initViews() {
		setBack();
		setTitle("推荐职位列表");

		adapter = new JobListAdapter(act);
		listV.setAdapter(adapter);
		listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// With no header view, the list position equals the adapter index.
				bundle.putString("huntingInfoId", adapter.getItem(position).getString("huntingInfoId"));
				Tools.startAct(act, JobInfo.class, bundle);
			}
		});

		refreshView.setColorSchemeColors(getResources().getColor(R.color.common_top_bar));
		refreshView.setNodataTip("没有找到符合您的职位信息");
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

	private void initData() {
	}

	/**
	 * 访问网络，加载数据
	 * 
	 * @param type
	 *            刷新数据的类型
	 */
	public void getData(final String type) {
		// A refresh starts again at page 1, and any other type asks for the page after the current
		// one.
		if (refresh.equals(type)) {
			currentPage = 1;
		} else {// 加载更多
			currentPage++;
		}
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("tag", "personrecommend");
		params.put("pageNo", currentPage);
		params.put("pageSize", "" + act.getString(R.string.list_pageSize));

		// A logged-in account must exist each time this runs, since the user id is read from it
		// for every page.
		params.put("userId", Account.getCurrentLoginAccount().getUserId());

		Net.post(API.getUrl("00001"), params, new ObjCallback(act) {
			@Override
			public void onStartUI(Request request) {
			}

			@Override
			public void onUpdateUI(JSONObject jsonObj) {
				refreshView.totalNum = jsonObj.getInteger("total");

				JSONArray data = jsonObj.getJSONArray("data");
				// The flag is true only for a refresh, which tells the adapter a first page from a
				// further one.
				adapter.refreshList(data, refresh.equals(type));
			}

			@Override
			public void onEndUI(NetResult netResult) {
				// The result goes to the refresh view whether the request succeeded or not.
				netResult.refreshListView(refreshView);
			}
		}, true);
	}

}
