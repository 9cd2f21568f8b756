package com.veltetor.yljyfw.push;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.Device;
import com.veltetor.utils.Tools;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.net.ArrCallback;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class PushMsg {
	
	public static final String type_mymsg = "1";//我的空间站内消息
	public static final String type_zxkf = "2";//在线咨询客服
	public static final String type_bysbd = "3";//报到
	public static final String type_xwgg = "4";//新闻公告
	
	private boolean resposed = false;//用户进行了响应操作

	public boolean isResposed() {
		return resposed;
	}

	public void setResposed(boolean resposed) {
		this.resposed = resposed;
	}

	private static boolean isQuerying = false;
	/**
	 * Fetches the user's new messages and opens a PushMsgDialog for each unread message of a known
	 * type. It then reports every fetched id as read. isQuerying is set in onStartUI and cleared
	 * only after that read report finishes, or at once when no ids were collected, so a second
	 * call in between is ignored.
	 */
	public static void queryPushMsg(final Context context,final String userId){
		if(Account.isLogined() && !isQuerying){
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("username", userId);
			Net.post("https://push-server.example/push/NewMsgList", params, new ArrCallback(context){
				// Collects ids as a comma-separated list, e.g. "12,15,20", for the read report.
				StringBuffer msgIds = new StringBuffer();
				@Override
				public void onStartUI(Request request) {
					isQuerying = true;
				}
				@Override
				public void onUpdateUI(JSONArray jsonArr) {
					if(jsonArr != null && jsonArr.size() > 0){
						for(int i=0; i<jsonArr.size(); i++){
							JSONObject jsonObj = jsonArr.getJSONObject(i);
							// Every returned id is appended, including messages that the filter
							// below does not display, so all of them are marked read.
							msgIds.append((i == 0 ? "" : ",") + jsonObj.getString("MsgId"));
							String type = jsonObj.getString("MsgType");
							String titile = jsonObj.getString("Title");
							String content = jsonObj.getString("Content");
							String action = jsonObj.getString("Actions");
							String time = jsonObj.getString("CreateTime");
							String state = jsonObj.getString("Status");
							// Only status "0" messages with type "1" to "4", the type_ constants,
							// open a dialog.
							if("0".equals(state) 
							&& ("1".equals(type) || "2".equals(type) || "3".equals(type) || "4".equals(type))){//展示状态为0的已知类型消息
								// The keys match what PushMsgDialog reads, including the spelling
								// "titile".
								Bundle bundle = new Bundle();
								bundle.putString("type", type);
								bundle.putString("titile", titile);
								bundle.putString("content", content);
								bundle.putString("action", action);
								// Starts one dialog activity per qualifying message, so several
								// can stack.
								Tools.startAct(context, PushMsgDialog.class, bundle);
							}
						}
					}
				}

				@Override
				public void onEndUI(NetResult netResult) {
					// Runs from onEndUI, after the list is handled, so the read report follows the
					// display of the dialogs.
					readedPushMsg(context, msgIds.toString(), userId);
				}});
		}
	}

	private static void readedPushMsg(Context context, final String msgIds, final String userId){
		// With no ids there is nothing to report, so only the query lock is released.
		if(!StringUtils.isBlank(msgIds)){
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("msgIds", msgIds);
			// The read report carries the device id along with the user name.
			params.put("UUID", Device.getDeviceId());
			params.put("UserName", userId);
			Net.post("https://push-server.example/push/ReadMsg", params, new ObjCallback(context){
				@Override
				public void onStartUI(Request request) {}
				@Override
				public void onUpdateUI(JSONObject jsonObj) {
					String value = jsonObj.getString("value");
				}
				@Override
				public void onEndUI(NetResult netResult) {
					// Releases the lock in onEndUI whatever the outcome, so a failed read report
					// does not block later queries.
					isQuerying = false;
				}});
		}else{
			isQuerying = false;
		}
	}
}
