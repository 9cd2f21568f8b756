/*
 * Lets the user pick an ethnic group from a list fetched from the server. On the first show call
 * there is no data, so it posts a request tagged jobhuntingnation. It caches the returned array in
 * listData and passes it to ListDialog.createDialog, and later calls reuse that array. Tapping a
 * row builds a MinzuVO from that entry's NationId and NationName, hands it to the caller and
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
 * 民族选择框
 */
public class MinzuDialog {

	private AlertDialog dialog;
	private JSONArray listData;
	/**
	 * JSON field whose value labels each row.
	 */
	private String keyName = "NationName"; // 显示的键值

	private Context context;
	private AdapterView.OnItemClickListener listener;

	public MinzuDialog(final Context context,final ListDialog.DialogClick<MinzuVO> dialogClick) {
		super();
		this.context = context;
		// 显示item监听器
		listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes straight into listData, the array the dialog was built
				// from.
				JSONObject obj = listData.getJSONObject(position);
				dialogClick.callback(new MinzuVO(obj.getString("NationId"), obj.getString("NationName")));
				if (dialog != null) {
					dialog.cancel();
				}
			}
		};
	}

	/**
	 * 根据已加载的数据显示
	 */
	public void show() {
		if (listData != null) {
			dialog = ListDialog.createDialog(context, listData, keyName, listener);
		} else {
			// 加载数据
			getSelData();
		}
	}

	/**
	 * 读取选择框数据
	 */
	private void getSelData() {
		String url = API.getUrl("00001");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tag", "jobhuntingnation");
		Net.post(url, map, new ArrCallback(context) {
			@Override
			public void onStartUI(Request request) {
				// The loading indicator is shown when the request starts and is dismissed in
				// onEndUI.
				Loading.show(context, "加载中...", false, true);
			}

			@Override
			public void onEndUI(NetResult result) {
				Loading.dismiss();
			}

			@Override
			public void onUpdateUI(JSONArray arr) {
				listData = arr;
				dialog = ListDialog.createDialog(context, listData, keyName, listener);
			}
		});
	}

}
