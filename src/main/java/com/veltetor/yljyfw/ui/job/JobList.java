/*
 * Shows the results of one job search as a paged list driven by a pull-to-refresh layout. onCreate
 * reads the search words and the three filter objects from the intent, then wires the header, the
 * adapter and the refresh listeners, and then loads the header image. In this class, requests
 * start only from the RefreshLayout's onRefresh and onLoad callbacks. Each callback runs getData,
 * which moves the shared currentPage counter, posts the search terms and any non-blank filter ids,
 * and hands the returned page and total to JobListAdapter and the refresh view. Tapping a row
 * opens JobInfo with that row's huntingInfoId.
 */
package com.veltetor.yljyfw.ui.job;

import android.annotation.SuppressLint;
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

import java.util.Map;

import okhttp3.Request;

/**
 * 职位列表页面
 */
public class JobList extends Act {

	@Bind(R.id.act_job_list_refresh)
	RefreshLayout refreshView;
	@Bind(R.id.act_job_list_list)
	ListView listV;

	String keywordsType, keywords;
	Events.JobTypeVO zwflObj;
	Events.GzdqVO gzdqObj;
	XzdyVO xzdyObj;

	View header;
	JobListAdapter adapter;

	/** 刷新数据的类型 */
	final String refresh = "refresh", loading = "loading";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		init(this, R.layout.act_job_list, savedInstanceState, true, true);

		/* 接受传递过来的各种搜索条件对象的封装 */
		Bundle bundle = intent.getExtras();
		// The filter objects arrive as Serializable extras under exactly these keys, and getData
		// later reads an id from each of the three.
		if (null != bundle) {
			keywordsType = bundle.getString("keywordsType");
			keywords = bundle.getString("keywords");
			zwflObj = (Events.JobTypeVO) bundle.getSerializable("zwflObj");
			gzdqObj = (Events.GzdqVO) bundle.getSerializable("gzdqObj");
			xzdyObj = (XzdyVO) bundle.getSerializable("xzdyObj");
		}

		// initViews uses refreshView and listV directly, so they must already be bound when init
		// returns.
		initViews();
		initData();
	}

	/** 分页操作 */
	private int currentPage = 1;

	@SuppressLint("InflateParams")
	private void initViews() {
		setBack();
		setTitle("职位列表");

		header = getLayoutInflater().inflate(R.layout.refreshlayout_listview_header, null);
		adapter = new JobListAdapter(act);

		// The header takes list position 0 and is added as not selectable, which is why the click
		// handler subtracts one from the position.
		listV.addHeaderView(header, null, false);
		listV.setAdapter(adapter);
		listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The position counts the header row, so list position 3 is adapter item 2.
				bundle.putString("huntingInfoId", adapter.getItem(position - 1).getString("huntingInfoId"));
				bundle.putString("fromTag", "model");
				Tools.startAct(act, JobInfo.class, bundle);
			}
		});

		refreshView.setColorSchemeColors(getResources().getColor(R.color.common_top_bar));
		refreshView.setNodataTip("没有搜索到符合您的职位");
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

	/**
	 * Loads a fixed remote image into the ImageView inside the header that initViews inflated, so
	 * it has to run after initViews.
	 */
	private void initData() {
		// 设置列表头部图片
		Picasso.with(act)
				.load("http://imgs.chinahr.com/ads/201602/1456543302354id4dfk.jpg")
				.into((ImageView) header.findViewById(R.id.refreshlayout_listview_header_iv));
	}

	/**
	 * 访问网络，加载数据
	 * 
	 * @param type
	 *            刷新数据的类型
	 */
	public void getData(final String type) {
		// A refresh resets paging to 1, and any other type advances one page (stepped back if the
		// load fails), so a second load before the first returns skips a page.
		if (refresh.equals(type)) {
			currentPage = 1;
		} else {// 加载更多
			currentPage++;
		}

		Map<String, Object> params = API.getMap("10030");
		params.put("tag", "jobhuntingjobresultlist");
		params.put("pageNo", currentPage);
		// pageNo goes out as a number, while pageSize goes out as the string read from resources.
		params.put("pageSize", "" + act.getString(R.string.list_pageSize));
		params.put("keywordsType", keywordsType);
		params.put("keywords", keywords);

		// A filter is sent only when its id has text, so blank filters are left out of the request
		// instead of being sent empty.
		if (!StringUtils.isBlank(zwflObj.jobtypeId))
			params.put("jobtypeId", zwflObj.jobtypeId);
		if (!StringUtils.isBlank(gzdqObj.jobareaId))
			params.put("jobareaId", gzdqObj.jobareaId);
		if (!StringUtils.isBlank(xzdyObj.jobsalaryId))
			params.put("jobsalaryId", xzdyObj.jobsalaryId);

		Net.post(API.getUrl("10030"), params, new ObjCallback(act) {
			@Override
			public void onStartUI(Request request) {
			}

			@Override
			public void onUpdateUI(JSONObject jsonObj) {
				refreshView.totalNum = jsonObj.getInteger("total");

				JSONArray data = jsonObj.getJSONArray("data");
				// The second argument is true only for a refresh request, which lets the adapter
				// tell a first page from a further one.
				adapter.refreshList(data, refresh.equals(type));
			}

			@Override
			public void onEndUI(NetResult netResult) {
				if (!netResult.isSuccess() && !refresh.equals(type)) currentPage--;
				netResult.refreshListView(refreshView);
			}
		});
	}

}
