/*
 * Shows one job's details and lets a logged-in user phone the employer, save the job or send a
 * resume to it. onCreate reads huntingInfoId and fromTag from the intent and chooses the modelName
 * that every request URL is built from. It then loads the company intro and the list of other
 * jobs. initJobInfo, reached from the pull-to-refresh listener and from taps on other jobs, loads
 * the job details and re-checks the saved state. Each request posts a tag-keyed map, and its
 * callback's onStartUI, onUpdateUI and onEndUI update the views. huntingInfoId and phoneNumber are
 * shared state: a tapped job replaces huntingInfoId, and the call button dials whatever number the
 * last details response set.
 */
package com.veltetor.yljyfw.ui.job;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldetro.tip.Tip;
import com.veldetro.view.refresh.common.RefreshCommon;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.Alert;
import com.veltetor.utils.Loading;
import com.veltetor.utils.Tools;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.model.Model;
import com.veltetor.yljyfw.net.ArrCallback;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;
import com.veltetor.yljyfw.ui.member.Login;
import com.veltetor.yljyfw.ui.resume.Resume;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JobInfo extends Act {
	@Bind(R.id.act_jobinfo_scroll) ScrollView scrollV;
	@Bind(R.id.act_jobinfo_refreshView) RefreshCommon refreshView;
	@Bind(R.id.act_jobinfo_time) TextView timeV;
	@Bind(R.id.act_jobinfo_call) Button callV;
	@Bind(R.id.act_jobinfo_collection) Button collectionV;
	@Bind(R.id.act_jobinfo_gsjs) TextView gsjsV;
	@Bind(R.id.act_jobinfo_gsjs_tip) TextView gsjsTipV;
	@Bind(R.id.act_jobinfo_gsmc) TextView gsmcV;
	@Bind(R.id.act_jobinfo_personnum) TextView personnumV;
	@Bind(R.id.act_jobinfo_zwyq) TextView zwyqV;
	@Bind(R.id.act_jobinfo_qtzw_tip) TextView qtzwTipV;
	@Bind(R.id.act_jobinfo_qtzwlist) LinearLayout qtzwList;
	@Bind(R.id.act_jobinfo_zwmc) TextView zwmcV;
	@Bind(R.id.act_jobinfo_xz) TextView xzV;
	@Bind(R.id.act_jobinfo_address) TextView addressV;
	@Bind(R.id.act_jobinfo_resume) Button resumeV;
	@Bind(R.id.act_jobinfo_xueli) TextView xueliV;
	@Bind(R.id.act_jobinfo_jingyan) TextView jingyanV;
	@Bind(R.id.act_jobinfo_gsjs_parent) LinearLayout gsjsParentV;
	
	/**
	 * Id of the job being shown. It is set from the intent extra and replaced when an item in the
	 * other-jobs list is tapped, and every later request uses the new value.
	 */
	private String huntingInfoId;
	/**
	 * Stays empty until a details response arrives, so dialing before then opens the dialer with
	 * just "tel:".
	 */
	private String phoneNumber = "";
	
	/**
	 * Key passed to API.getUrl for every request. It stays 10030 only when fromTag is "model";
	 * otherwise onCreate switches it to 00001.
	 */
	String modelName = "10030";
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * These three strings are formatted once, when the activity is created, as yyyy-MM-dd for now,
	 * for 86,400,000 ms earlier and for 172,800,000 ms earlier. Both products fit in an int. A
	 * screen left open past midnight keeps comparing against the old days.
	 */
	String jintian = sdf.format(new Date(System.currentTimeMillis()));
	String zuotian = sdf.format(new Date(System.currentTimeMillis() - 1000*60*60*24));
	String qiantian = sdf.format(new Date(System.currentTimeMillis() - 1000*60*60*24*2));
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		init(this, R.layout.act_jobinfo, savedInstanceState, true, true);
		// Registration lets onEventMainThread receive login events, so the save label can update
		// after the user signs in from this screen.
		EventBus.getDefault().register(act);//注册事件总线
		
		//获取传递过来的参数
		Bundle bundle = intent.getExtras();
		// fromTag may be absent: "model".equals(null) is false, so a missing tag selects 00001.
		huntingInfoId = bundle.getString("huntingInfoId");
		String fromTag = bundle.getString("fromTag");
		
		if (!"model".equals(fromTag)) {//是否由模型进入该页面
			modelName = "00001";
		} else {
			// If the 10030 entry is missing from API.apiMap, the resume and save buttons stay
			// visible.
			Model tempObj = API.apiMap.get("10030");
			if(tempObj != null && !"800".equals(tempObj.getCompanyCode())) {//公司编码不是800时，隐藏个人用户专属功能
				resumeV.setVisibility(View.GONE);
				collectionV.setVisibility(View.GONE);
			}			
		}
		
		initViews();
		initData();
	}
	
	private void initViews() {
		setBack();
		setTitle("职位详情");
		refreshView.setColorSchemeColors(getResources().getColor(R.color.common_top_bar));
		// Pulling down only reruns initJobInfo. The company intro and the other-jobs list are not
		// reloaded.
		refreshView.setOnListener(new RefreshCommon.OnListener() {
            public void onRefresh() {initJobInfo();}
        });
	}

	private void initData() {
		initCompanyInfo();
		initCompanyJobInfo();
	}
	
	@OnClick({R.id.act_jobinfo_call, R.id.act_jobinfo_collection, R.id.act_jobinfo_resume})
	public void clickView(View v) {
		// Every button needs a login. Without one the user is sent to Login and nothing else
		// happens; after logging in, the login event refreshes the save label.
		if(!Account.isLogined()) {
			Tip.show(act, "请先登录APP，再进行以下操作!");
			Tools.startAct(act, Login.class);
			return;
		}
		
		if(v.getId() == R.id.act_jobinfo_call) {
			// ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
			// and no call permission is used.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if(v.getId() == R.id.act_jobinfo_collection) {
			collectionResume();
		} else if(v.getId() == R.id.act_jobinfo_resume) {
			queryResume();
		}
	}

	/**
	 * 接收账号登录成功事件
	 */
	@Subscribe
	public void onEventMainThread(Events.LoginSuccessEvent obj) {
		initCollectionState();
	}

	/**
	 * 初始化职位详情
	 */
	private void initJobInfo() {
		// The saved state is checked again each time the details load, because huntingInfoId may
		// have changed since the last check.
		initCollectionState();
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tag", "jobhuntingjobresultlistjobinfo");
		map.put("huntingInfoId", huntingInfoId);
		
		Net.post(API.getUrl(modelName), map, new ObjCallback(act) {
			
			@Override
			public void onStartUI(Request request) {
				// The scroll is posted to the ScrollView's queue so it runs after any pending
				// layout pass.
				scrollV.post(new Runnable() {
					@Override
					public void run() {
						scrollV.fullScroll(View.FOCUS_UP);//回到顶部
					}
				});
				refreshView.setRefreshing(true);
			}
			
			@Override
			public void onUpdateUI(JSONObject jsonObj) {
				zwmcV.setText(jsonObj.getString("name"));
				gsmcV.setText(jsonObj.getString("companyname"));
				xzV.setText(jsonObj.getString("salary"));
				// fastjson's getString returns null for a missing key, and string concatenation
				// then shows the text "null".
				addressV.setText(jsonObj.getString("area") + "-" + jsonObj.getString("address"));
				personnumV.setText("招聘 " + jsonObj.getString("personnumber") + " 人");
				jingyanV.setText(jsonObj.getString("jingyan") + "经验");
				xueliV.setText(jsonObj.getString("xueli") + "学历");
				// formatDate swaps in a word when the time matches today, yesterday or the day
				// before; any other value is kept as the server sent it.
				timeV.setText(formatDate(jsonObj.getString("time")));
				zwyqV.setText(Html.fromHtml(jsonObj.getString("info")));
				
				//设置电话号码
				phoneNumber = jsonObj.getString("phone");
			}

			@Override
			public void onEndUI(NetResult netResult) {
				netResult.refreshCommonView(refreshView);
			}
		});
	}
	
	/**
	 * 初始化公司介绍
	 */
	private void initCompanyInfo() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tag", "jobhuntingjobresultlistcompanyinfo");
		map.put("huntingInfoId", huntingInfoId);//职位id
		
		Net.post(API.getUrl(modelName), map, new ObjCallback(act) {
			
			public void onStartUI(Request request) {
			}
			
			public void onUpdateUI(JSONObject jsonObj) {
				String info = jsonObj.getString("companyinfo");
				// A blank intro leaves whatever text the layout already holds.
				if (!StringUtils.isBlank(info)) {
					gsjsV.setText(Html.fromHtml(info));//可能带有html标签
				}
				
				//设置点击隐藏和显示
				gsjsParentV.setOnClickListener(new View.OnClickListener() {
					// The toggle is attached only when the intro response arrives, so until then
					// tapping the header does nothing. Each tap flips the intro's visibility and
					// then reads the new visibility to set the tip, keeping the label and the text
					// in step.
					@Override
					public void onClick(View v) {
						gsjsV.setVisibility(gsjsV.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
						gsjsTipV.setText(
								gsjsV.getVisibility() == View.GONE ? "查看公司详情" : "收起");
					}
				});
			}

			public void onEndUI(NetResult netResult) {
			}
		});
	}
	
	/**
	 * 初始化其它招聘职位
	 */
	private void initCompanyJobInfo() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tag", "jobhuntingjobresultlistcompanyjobinfo");
		map.put("huntingInfoId", huntingInfoId);//职位id
		
		Net.post(API.getUrl(modelName), map, new ArrCallback(act) {
			
			public void onStartUI(Request request) {
			}
			
			@SuppressLint("InflateParams")
			public void onUpdateUI(JSONArray jsonArr) {
				// With no other jobs, nothing is added and the tip stays visible.
				if(jsonArr.size() == 0) {
					return;
				}
				
				for (int i = 0; i < jsonArr.size(); i++) {
					final JSONObject obj = jsonArr.getJSONObject(i);
					// The item is inflated with a null parent, so its root layout params are
					// dropped and addView gives it default ones.
					View itemView = getLayoutInflater().inflate(R.layout.act_jobinfo_qtzwitem, null);
					
					TextView zwmcV = (TextView) itemView.findViewById(R.id.act_jobinfo_qtzwitem_zwmc);
					zwmcV.setText(obj.get("zhiwei").toString());
					
					TextView xzV = (TextView) itemView.findViewById(R.id.act_jobinfo_qtzwitem_xz);
					xzV.setText(obj.get("salary").toString());
					
					itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The tapped item becomes the current job and only the details reload.
							// The company intro and this list keep the data of the job that was
							// first opened.
							huntingInfoId = obj.get("huntingInfoId").toString();
							initJobInfo();
						}
					});
					
					qtzwList.addView(itemView);
				}

				qtzwTipV.setVisibility(View.GONE);
			}

			public void onEndUI(NetResult netResult) {
				// When items were added, onUpdateUI has already hidden the tip, so this text is
				// seen only when the list stayed empty.
				qtzwTipV.setText("没有其他职位啦");
			}
		});
	}
	
	/**
	 * 查询用户简历
	 */
	private void queryResume() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tag", "personresumelist");
		map.put("userId", Account.getCurrentLoginAccount().getUserId());
		
		Net.post(API.getUrl(modelName), map, new ObjCallback(act) {
			
			@Override
			public void onStartUI(Request request) {
				Loading.show(act, "示例应用", false, true);
			}
			
			@Override
			public void onUpdateUI(JSONObject jsonObj) {
				// A missing or empty data array is treated the same way: the user is offered to
				// create a resume.
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				
				if (jsonArray == null || jsonArray.size() < 1) {//没有简历，是否立即去创建
					Alert.show(act, "您还没有简历，是否立即去创建？", new Alert.AlertCallback() {
						
						public void handle(int order) {
							// order is not checked, so any answer that reaches this callback opens
							// Resume.
							Tools.startAct(act, Resume.class);
						}
					});
				} else {//有简历，投递第一份简历
					// Only the first resume in the list is ever sent.
					final JSONObject obj = jsonArray.getJSONObject(0);
					Alert.show(act, "该操作不可恢复，确定要投递吗？", new Alert.AlertCallback() {
						
						public void handle(int order) {
							mailingResume(obj.get("resumeId").toString());
						}
					});
				}
			}
			
			@Override
			public void onEndUI(NetResult netResult) {
				Loading.dismiss();
			}
		});
	}
	
	/**
	 * 投递简历
	 */
	private void mailingResume(String resumeId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tag", "mailingresume");
		map.put("userId", Account.getCurrentLoginAccount().getUserId());
		// This is the job currently shown, which may be one picked from the other-jobs list rather
		// than the one the screen opened with.
		map.put("huntingInfoId", huntingInfoId);//职位信息
		map.put("resumeId", resumeId);//当前登录人的简历信息
		
		Net.post(API.getUrl(modelName), map, new ObjCallback(act) {
			
			@Override
			public void onStartUI(Request request) {
				Loading.show(act, "示例应用", false, false);
			}
			
			@Override
			public void onUpdateUI(JSONObject jsonObj) {
				Tip.show(act, jsonObj.getString("hint"));
			}
			
			@Override
			public void onEndUI(NetResult netResult) {
				Loading.dismiss();
			}
		});
	}
	
	/**
	 * 初始化收藏状态
	 */
	private void initCollectionState() {
		if(!Account.isLogined()) {//没登录不用查收藏状态
			return;
		}
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tag", "collectionstate");
		map.put("userId", Account.getCurrentLoginAccount().getUserId());
		map.put("huntingInfoId", huntingInfoId);
		
		Net.post(API.getUrl(modelName), map, new ObjCallback(act) {
			
			@Override
			public void onStartUI(Request request) {
			}
			
			@Override
			public void onUpdateUI(JSONObject jsonObj) {
				// Any ishave other than "no", including a missing field, is shown as already
				// saved.
				if ("no".equals(jsonObj.getString("ishave"))) {//没收藏过
					collectionV.setText("收藏");
				} else {//收藏过
					collectionV.setText("取消收藏");
				}
			}
			
			@Override
			public void onEndUI(NetResult netResult) {
			}
		});
	}
	
	/**
	 * 收藏点击
	 */
	private void collectionResume() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tag", "collectionresume");
		map.put("userId", Account.getCurrentLoginAccount().getUserId());
		// The request asks for the opposite of what the label shows. The "save" label sends yes,
		// and any other label sends no, so the button text is what carries the saved state between
		// calls.
		map.put("ishave", "收藏".equals(collectionV.getText().toString()) ? "yes" : "no");
		map.put("huntingInfoId", huntingInfoId);
		
		Net.post(API.getUrl(modelName), map, new ObjCallback(act) {
			
			@Override
			public void onStartUI(Request request) {
				// The button is disabled while the request is in flight so a second tap cannot
				// send the same toggle again; onEndUI re-enables it.
				collectionV.setClickable(false);
			}
			
			// The label follows the server's ishave answer, not the value that was sent.
			@Override
			public void onUpdateUI(JSONObject jsonObj) {
				//设置按钮状态
				if ("yes".equals(jsonObj.getString("ishave"))) {
					collectionV.setText("取消收藏");
				} else {
					collectionV.setText("收藏");
				}
				
				Tip.show(act, jsonObj.getString("hint"));
			}
			
			@Override
			public void onEndUI(NetResult netResult) {
				collectionV.setClickable(true);
			}
		});
	}
	
	/**
	 * 更换时间的格式
	 */
	private String formatDate(String date) {
		// A non-matching value comes back unchanged, including one in another format or with a
		// time part. A null value also comes back as null, because equals against the date strings
		// is false.
		String format = date;
		
		if (jintian.equals(format)) {
			format = "今天";
		} else if (zuotian.equals(format)) {
			format = "昨天";
		} else if (qiantian.equals(format)) {
			format = "前天";
		}
		
		return format;
	}
}
