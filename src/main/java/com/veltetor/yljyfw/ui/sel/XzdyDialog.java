/*
 * Fetches salary options once from the server with the tag jobhuntingjobsalary, caches them and
 * shows them in a single-choice list dialog. show uses the cache when present; otherwise it posts
 * the request, keeps a loading indicator up until the call ends and opens the dialog once an array
 * arrives. A tap wraps the row's jobsalaryId and jobsalaryName in a XzdyVO for the caller and
 * cancels the dialog.
 */
package com.veltetor.yljyfw.ui.sel;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltetor.utils.Loading;
import com.veltetor.view.ListDialog;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.net.ArrCallback;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 薪资待遇dialog
 */
public class XzdyDialog {

	/**
	 * Null until the first successful response, so every show before then sends a new request.
	 */
	private JSONArray listData;
	private String keyName = "jobsalaryName";
	private AdapterView.OnItemClickListener listener;
	private AlertDialog dialog;
	private Context context;
	
	public XzdyDialog(Context context,final ListDialog.DialogClick<XzdyVO> dialogClick) {
		this.context = context;
		this.listener = new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> adp, View view, int position, long id) {
				JSONObject obj = listData.getJSONObject(position);
				dialogClick.callback(new XzdyVO(obj.getString("jobsalaryId"),obj.getString("jobsalaryName")));
				if(dialog!=null) dialog.cancel();
			}
		};
	}
	public void show() {
		if (listData != null){
			dialog = ListDialog.createDialog(context, listData, keyName, listener);
		}
		else{
			getSelData();
		}
	}
	private void getSelData() {
		String url = API.getUrl("00001");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tag","jobhuntingjobsalary");
		Net.post(url, map, new ArrCallback(context) {
			@Override public void onStartUI(Request request) {
				Loading.show(XzdyDialog.this.context, "加载中...", false, true);
			}
			@Override public void onEndUI(NetResult ret) {
				Loading.dismiss();
			}
			// Replaces the cache with the response and opens the dialog on it, reusing the same
			// row listener.
			@Override public void onUpdateUI(JSONArray response) {
				listData = response;
				dialog = ListDialog.createDialog(XzdyDialog.this.context, listData, keyName, listener);
			}
		});
	}
}
