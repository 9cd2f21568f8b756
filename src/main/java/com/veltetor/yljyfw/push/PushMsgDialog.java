/*
 * Shows one push message as a dialog-styled activity. Its title, content, type and action come
 * from the intent extras written by PushMsg.queryPushMsg. The card is sized to three quarters of
 * the screen width and renders title and content as HTML. The confirm button routes by message
 * type, either to the update screen or to a page chosen from the action string, and then closes
 * the dialog. The close button just closes it.
 */
package com.veltetor.yljyfw.push;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltetor.util.StringUtils;
import com.veltetor.utils.Tools;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.model.Company;
import com.veltetor.yljyfw.model.Model;
import com.veltetor.yljyfw.sc.update.AppUpdate;
import com.veltetor.yljyfw.ui.cs.Chat;
import com.veltetor.yljyfw.ui.msg.Msg;
import com.veltetor.yljyfw.ui.news.NewsContent;
import com.veltetor.yljyfw.ui.ywsl.YwslInfo;

public class PushMsgDialog extends FragmentActivity {

	LinearLayout frame;
	TextView titleView;
	TextView contentView;
	Button postBtn;
	ImageView closeBtn;
	Context context;
	
	String type;
	String action;
	String titile;
	String content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_push_msg_dialog);
		context = this;
		frame = (LinearLayout) findViewById(R.id.act_push_msg_dialog_frame);
		closeBtn = (ImageView) findViewById(R.id.act_push_msg_dialog_close);
		titleView = (TextView) findViewById(R.id.act_push_msg_dialog_title);
		contentView = (TextView) findViewById(R.id.act_push_msg_dialog_content);
		postBtn = (Button) findViewById(R.id.act_push_msg_dialog_btn);
		
		DisplayMetrics metric = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Card width is 75% of the screen, e.g. 1080 px gives 810 px; the height wraps the
		// content.
		int width = (int) (metric.widthPixels * 0.75);  
		frame.setLayoutParams(new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			type = bundle.getString("type");
			titile = bundle.getString("titile");
			action = bundle.getString("action");
			content = bundle.getString("content");
			if(!StringUtils.isBlank(titile)){
				// Html.fromHtml renders markup in the text; blank values leave the layout's
				// default text.
				titleView.setText(Html.fromHtml(titile));
			}
			if(!StringUtils.isBlank(content)){
				contentView.setText(Html.fromHtml(content));
			}
			// Type "0" marks an app update, so the button label changes to "立即更新" (update now).
			if("0".equals(type)){//0升级 1站内消息 2客服对话 3报到 4新闻公告
				postBtn.setText("立即更新");
			}
		}else{
			// finish() does not return early, so bindEvent below still runs on the views.
			this.finish();
		}
		
		bindEvent();
	}
	
	/**
	 * 关闭按钮关闭对话框；确认按钮按消息类型跳转到对应页面后关闭对话框
	 */
	private void bindEvent(){
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PushMsgDialog.this.finish();
			}
		});
		
		postBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each branch that needs a company model stores it with Model.putApi before
				// starting the target screen, which then reads it.
				if("0".equals(type)){
					Tools.startSc(context, AppUpdate.class);
				}else if(PushMsg.type_bysbd.equals(type)){
					// For check-in messages, action is the company key used to look up its
					// check-in model.
					Model bysModel = Company.getModelOfCompany(action, Model.bysbd);
					Model.putApi(bysModel);
					Tools.startAct(context, YwslInfo.class, true);
				}else if(PushMsg.type_zxkf.equals(type)){
					Model zxModel = Company.getModelOfCompany(action, Model.zxkf);
					Model.putApi(zxModel);
					Tools.startAct(context, Chat.class, true);
				}else if(PushMsg.type_mymsg.equals(type)){
					Tools.startAct(context, Msg.class, true);
				}else if(PushMsg.type_xwgg.equals(type)){
					// For news, action has the form "company,articleId": for "A,42" the company is
					// "A" and the article id is "42". Without a comma the article id is "".
					Model.putApi(Company.getModelOfCompany(action != null ? action.split(",")[0] : null, Model.news));
					Bundle bundle = new Bundle();
					bundle.putString("articleId", action != null && action.split(",").length > 1 ? action.split(",")[1] : "");
					Tools.startAct(context, NewsContent.class, bundle);
				}
				// Closes the dialog after every branch, including types that match none of them.
				PushMsgDialog.this.finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
