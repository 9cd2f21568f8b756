/*
 * Wires the XG push SDK for the app. Debug mode is set once from a resource flag when the class
 * loads. regist binds the device either to the logged-in user's id or to "*". handelNotice
 * intercepts each incoming notification: it first offers the message over EventBus and shows a
 * status-bar notification only if no subscriber has marked it as handled within three seconds.
 */
package com.veltetor.yljyfw.push;

import android.content.Context;
import android.os.Handler;

import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;
import com.veltetor.utils.L;
import com.veltetor.utils.Notice;
import com.veltetor.utils.Tools;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.App;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.ui.main.Main;

import org.greenrobot.eventbus.EventBus;

public class PushHelper {
	
	static{
		XGPushConfig.enableDebug(App.getInstance(), Tools.getBooByR(R.string.isDebug)); 
	}
	
	public static void handelNotice(final Context context) {
		XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
			@Override
			public void handleNotify(XGNotifaction notification) {
				try {
					// A fresh PushMsg per notification; subscribers call setResposed(true) on it,
					// and the delayed check below reads that flag.
					final PushMsg pushMsg = new PushMsg();
					EventBus.getDefault().post(pushMsg);//通过EventBus发布收到的消息；3秒内无人响应则发出状态栏通知
					final String title = notification.getTitle();// 通知标题
					final String content = notification.getContent();// 通知内容
					
					String customContent = notification.getCustomContent();// 通知的自定义内容
					// The 3000 ms delay is the window in which an EventBus subscriber can claim
					// the message.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if(!pushMsg.isResposed()){
								Notice notice = new Notice(context);
								// noticeId++ gives each shown notification its own id, 10000, then
								// 10001 and so on.
								notice.showIntentActivityNotify(Main.class,  noticeId++, title, content);
							}
						}
					}, 3000);
				} catch (Exception e) {
					L.e(PushHelper.class.getSimpleName(), e);
				}
			}
		});
	}
	
	/**
	 * Shared counter for notification ids; it is only incremented in the delayed runnable above.
	 */
	static int noticeId = 10000;
	
	public static void regist(){
		//注册推送消息
		if(Account.isLogined()){
			// Ties push registration to the current account's user id, so pushes addressed to that
			// user reach this device.
			XGPushManager.registerPush(App.getInstance(), Account.getCurrentLoginAccount().getUserId());
		}else{
			XGPushManager.registerPush(App.getInstance(), "*");
		}
	}
	
	public static void unregist() {
		XGPushManager.unregisterPush(App.getInstance());
	}
	
}
