/*
 * Shows a single-choice list of degrees that is fetched once from the server with the tag
 * jobhuntingeducationdegree and then cached. show opens the dialog from the cache, or posts the
 * request, keeps a loading indicator up until the call ends and opens the dialog when an array
 * arrives. Picking a row wraps its DegreeId and DegreeName in a XueliVO for the caller and cancels
 * the dialog.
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
 * 学历学位dialog
 */
public class XueliDialog {

	private JSONArray listData;
	private String keyName = "DegreeName";
	/**
	 * Holds the most recently created dialog so the row listener can cancel it after a pick.
	 */
	private AlertDialog dialog;
	private AdapterView.OnItemClickListener listener;
	private Context context;
	
	public XueliDialog(Context context,final ListDialog.DialogClick<XueliVO> dialogClick) {
		this.context = context;
		this.listener = new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> adp, View view, int position, long id) {
				// The clicked position indexes listData directly, so the rows must be in the same
				// order as the cached array.
				JSONObject obj = listData.getJSONObject(position);
				dialogClick.callback(new XueliVO(obj.getString("DegreeId"),obj.getString("DegreeName")));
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
		map.put("tag","jobhuntingeducationdegree");
		Net.post(url, map, new ArrCallback(context) {
			@Override public void onStartUI(Request request) {
				Loading.show(XueliDialog.this.context, "加载中...", false, true);
			}
			@Override public void onEndUI(NetResult ret) {
				Loading.dismiss();
			}
			@Override public void onUpdateUI(JSONArray response) {
				listData = response;
				dialog = ListDialog.createDialog(XueliDialog.this.context, listData, keyName, listener);
			}
		});
	}
}
