/*
 * Shows a multi-select dialog of social insurance options through ListMulDialog, passing on the
 * caller's DialogMulClick and the items already selected. The first show call builds the option
 * list locally, caches it in listData and opens the dialog. Later calls open the dialog straight
 * from the cache.
 */
package com.veltetor.yljyfw.ui.sel;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.veltetor.utils.Loading;
import com.veltetor.view.ListMulDialog;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.net.ArrCallback;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 社会保险dialog
 */
public class ShbxDialog {

	/**
	 * Cache of option objects, each holding its id under keyId and its label under keyName; null
	 * until the first show.
	 */
	private JSONArray listData;
	private String keyId = "ShbxId";
	private String keyName = "ShbxName";
	private ListMulDialog.DialogMulClick<String[]> dialogClick;
	private Context context;
	
	public ShbxDialog(Context context,ListMulDialog.DialogMulClick<String[]> dialogClick) {
		this.context = context;
		this.dialogClick = dialogClick;
	}
	public void show(String[] selItem) {
		if(listData!=null){
			ListMulDialog.createDialog(context, listData,selItem,keyId, keyName, dialogClick);
		}
		else{
			getSelData(selItem);
		}
	}
	private void getSelData(final String[] selItem) {
		// Each label's id is its index plus one, so the first label gets ShbxId 1 and the seventh
		// gets 7.
		String[] arr = new String[]{"养老保险", "医疗保险", "失业保险", "生育保险", "工伤保险", "住房公积金","其他"};
		List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
		for(int i=0;i<arr.length;i++){
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("ShbxId", (i+1));
			m.put("ShbxName", arr[i]);
			tempList.add(m);
		}
		// Round-tripping through JSON text turns the list of maps into a JSONArray of JSONObjects,
		// which is the form ListMulDialog is given.
		listData = JSON.parseArray(JSON.toJSONString(tempList));
		ListMulDialog.createDialog(context, listData,selItem,keyId, keyName, dialogClick);
		if(listData==null){
			String url = API.getUrl("00001");
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("tag","jobhuntingShbx");
			Net.post(url, map, new ArrCallback(context) {
				@Override public void onStartUI(Request request) {
					Loading.show(ShbxDialog.this.context, "加载中...", false, true);
				}
				@Override public void onEndUI(NetResult ret) {
					Loading.dismiss();
				}
				@Override public void onUpdateUI(JSONArray response) {
					listData = response;
					ListMulDialog.createDialog(ShbxDialog.this.context, listData,selItem,keyId, keyName, dialogClick);
				}
			});
		}
	}
}
