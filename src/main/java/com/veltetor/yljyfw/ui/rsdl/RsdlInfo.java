/*
 * Shows the user's personnel-agency registration stage and the actions open at that stage.
 * initRsdlState asks the server for a stage code and redraws the screen from it: the flow notice,
 * an archive-declaration form, a QR code with the booked date, a comment form, a list of dates to
 * book, or a finished state. Each submit posts a command, and after the reply it calls
 * initRsdlState again, so the screen is always rebuilt from the server's answer. The same reload
 * runs from the loading layout's retry and on RsdlFinishEvent. noticeContent keeps the flow text
 * after its first fetch.
 */
package com.veltetor.yljyfw.ui.rsdl;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldetro.tip.Tip;
import com.squareup.picasso.Picasso;
import com.veltetor.util.CompatibilityUtil;
import com.veltetor.util.DateUtil;
import com.veltetor.util.ScreenShot;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.Alert;
import com.veltetor.utils.Loading;
import com.veltetor.utils.Tools;
import com.veltetor.view.LoadingLayout;
import com.veltetor.view.NoticeDialog;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.api.ResultType;
import com.veltetor.yljyfw.api.form.CanBeNull;
import com.veltetor.yljyfw.api.form.ResultTypeApply;
import com.veltetor.yljyfw.api.form.ViewVo;
import com.veltetor.yljyfw.cache.CacheUtil;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.config.FaiCallback;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.model.Model;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;
import com.veltetor.yljyfw.ui.pic.PictureView;
import com.veltetor.yljyfw.ui.qrcode.QrCodeVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RsdlInfo extends Act {

	@Bind(R.id.act_rsdl_info_comment_view)
	LinearLayout commentView;
	@Bind(R.id.act_rsdl_info_comment_parent)
	LinearLayout commentParentView;
	@Bind(R.id.act_rsdl_info_applyButton)
	Button applyButton;
	@Bind(R.id.act_rsdl_info_apply_qrcode_title)
	TextView qrcodeTitleView;
	@Bind(R.id.act_rsdl_info_selectCheckBox)
	CheckBox selectCheckBox;
	@Bind(R.id.act_rsdl_info_yy)
	Button yyBtn;
	@Bind(R.id.act_rsdl_info_noneArchive)
	LinearLayout noneArchiveView;
	@Bind(R.id.act_rsdl_info_apply_qrcode_parent)
	LinearLayout qrcodeShowView;
	@Bind(R.id.act_rsdl_info_comment_btn)
	Button commentBtn;
	@Bind(R.id.act_rsdl_info_scroll)
	ScrollView scrollView;
	@Bind(R.id.act_rsdl_info_yy_list)
	LinearLayout yyList;
	@Bind(R.id.act_rsdl_info_apply_qrcode)
	ImageView qrcodeView;
	@Bind(R.id.act_rsdl_info_add)
	Button addBtn;
	@Bind(R.id.act_rsdl_info_tip)
	TextView tipView;
	@Bind(R.id.act_rsdl_info_loading_layout)
	LoadingLayout loadingLayout;

	/**
	 * Assigned only in the Apply stage. The long-press "二维码至相册" option hands it to PictureView, so
	 * it is null until an Apply reply has arrived.
	 */
	String qrcodeUrl = null;

	/**
	 * Cache for the flow text. initNotice fetches it only while it is blank, and nothing clears
	 * it, so later calls reuse the first text.
	 */
	String noticeContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		init(this, R.layout.act_rsdl_info, savedInstanceState, true, true);
		setHideInput(false);
		// Registering before initData means a RsdlFinishEvent posted while the first request is
		// still pending also triggers a reload.
		EventBus.getDefault().register(this);
		initViews();
		initData();
	}

	private void initViews() {
		setBack();
		setTitle("人事代理");
		// This action opens the notice as a dialog. In the NoneArchive, Apply and Appointment
		// stages, initRsdlState replaces it with an action that opens RsdlRegForm.
		setTitleRight("报到流程", new FaiCallback() {
			@Override
			public void handle() {
				initNotice(false);
			}
		});
		qrcodeTitleView.setText(Html.fromHtml("<strong>人事代理二维码<br>（截屏保存）</strong>"));
	}

	private void initData() {
		initRsdlState();
		// Retry reruns the whole status request, not just the failed part.
		loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				initRsdlState();
			}
		});
	}

	@OnClick(R.id.act_rsdl_info_add)
	public void clickEvent(View view) {
		if (view.getId() == R.id.act_rsdl_info_add) {
			Tools.startAct(act, RsdlRegForm.class);
		}
	}

	@OnLongClick(R.id.act_rsdl_info_apply_qrcode)
	public boolean longClickEvent(View view) {
		if (view.getId() == R.id.act_rsdl_info_apply_qrcode) {
			// post defers the scroll until pending layout work has run, so fullScroll measures the
			// final content height.
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.fullScroll(ScrollView.FOCUS_UP);
				}
			});
			Alert.showSel(act, new String[] { "截屏保存至相册", "二维码至相册" }, new Alert.AlertCallback() {
				@Override
				public void handle(int position) {
					// Position 0 saves a screenshot. Any other position opens qrcodeUrl in
					// PictureView, but only when CompatibilityUtil.sdk accepts HONEYCOMB;
					// otherwise that choice does nothing.
					if (position == 0) {
						ScreenShot.shoot(act);
					} else {
						if (CompatibilityUtil.sdk(act, Build.VERSION_CODES.HONEYCOMB)) {
							Bundle bundle = new Bundle();
							bundle.putStringArray("picUrls", new String[] { qrcodeUrl });
							Tools.startAct(act, PictureView.class, bundle);
						}
					}
				}
			});
		}
		// Returns true for any view, including ids that fail the check above, so the long-press is
		// always consumed.
		return true;
	}

	@Subscribe
	public void onEventMainThread(Events.RsdlFinishEvent obj) {
		// A finished-registration event reloads the stage from the server.
		initRsdlState();
	}

	private void initRsdlState() {
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});
		String url = API.getUrl(Model.rsdl);
		Map<String, Object> map = API.getMap(Model.rsdl);
		// Stage query, sent with the logged-in account's userId and rndcode.
		map.put("command", "get_msg_baodaoresult");
		map.put("userId", Account.getCurrentLoginAccount().getUserId());
		map.put("rndcode", Account.getCurrentLoginAccount().getRndcode());
		Net.post(url, map, new ObjCallback(act) {
			@Override
			public void onStartUI(Request request) {
				// Hides every stage-specific section first, so whichever stage comes back starts
				// from an empty page and shows only its own parts.
				loadingLayout.showLoading();
				noneArchiveView.setVisibility(View.GONE);
				qrcodeShowView.setVisibility(View.GONE);
				commentParentView.setVisibility(View.GONE);
				tipView.setVisibility(View.GONE);
				yyList.setVisibility(View.GONE);
				yyBtn.setVisibility(View.GONE);
			}

			@Override
			public void onEndUI(NetResult netResult) {
				netResult.setModelMsg(Model.rsdl);
				netResult.refreshLoadingLayout(loadingLayout);
			}

			@Override
			public void onUpdateUI(JSONObject jsonObj) {
				if (ResultType.verify(act, jsonObj)) {
					// Msg.content is the shared tip text, shown only when it is not blank. The
					// Appointment branch later replaces it, and in the Apply stage
					// checkAppointment prefixes it.
					String tipStr = jsonObj.getJSONObject("Msg").getString("content");
					if (!StringUtils.isBlank(tipStr)) {
						tipView.setText(Html.fromHtml(tipStr));
						tipView.setVisibility(View.VISIBLE);
					}
					// The code picks exactly one branch below. An unknown code reaches the final
					// else and only shows a tip.
					int resultTypeApply = ResultTypeApply.to(jsonObj.getJSONObject("Msg").getString("code"));
					if (resultTypeApply == ResultTypeApply.None) {
						// None: the flow notice is shown inline in tipView, not as a dialog.
						initNotice(true);
					} else if (resultTypeApply == ResultTypeApply.NoneArchive) {
						noneArchiveView.setVisibility(View.VISIBLE);
						JSONArray menu = jsonObj.getJSONObject("Msg").getJSONArray("menu");
						// At most three menu entries are read: entry 0 labels the checkbox, entry
						// 1 the apply button, entry 2 addBtn. The loop stops at entry 2, and a
						// shorter menu leaves the remaining labels unset.
						if (menu != null && menu.size() > 0) {
							for (int i = 0; i < menu.size(); i++) {
								JSONObject tempObj = menu.getJSONObject(i);
								if (i == 0) {
									selectCheckBox.setText(tempObj.getString("Text"));
									selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
										@Override
										public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
											// From the checkbox's first change on, applyButton's
											// enabled state follows it. Before that change, its
											// state is whatever the layout gives it.
											applyButton.setEnabled(isChecked);
										}
									});
								} else if (i == 1) {
									applyButton.setText(tempObj.getString("Text"));
									applyButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// After confirmation, set_hasdoc_submit is posted. A
											// verified reply reloads the full status, which
											// redraws the screen for the new stage.
											Alert.show(act, "申请办理后，将无法返回，确定继续？", new Alert.AlertCallback() {
												@Override
												public void handle(int position) {
													Tip.show(act, "自带档案-申请办理了");
													Map<String, Object> map = API.getMap(Model.rsdl);
													map.put("command", "set_hasdoc_submit");
													map.put("userId", Account.getCurrentLoginAccount().getUserId());
													map.put("rndcode", Account.getCurrentLoginAccount().getRndcode());
													Net.post(API.getUrl(Model.rsdl), map, new ObjCallback(act) {
														@Override
														public void onStartUI(Request request) {
															Loading.show(act, "元和通", false, false);
														}

														@Override
														public void onEndUI(NetResult netResult) {
															Loading.dismiss();
															netResult.refreshTip();
														}

														@Override
														public void onUpdateUI(JSONObject jsonObj) {
															if (ResultType.verify(act, jsonObj)) {
																initRsdlState();
															}
														}
													});
												}
											});
										}
									});
								} else if (i == 2) {
									addBtn.setText(tempObj.getString("Text"));
									break;
								}
							}
						}
					} else if (resultTypeApply == ResultTypeApply.Apply) {
						checkAppointment(tipStr);
						// The QR image is rendered by the remote service, with Msg.discription
						// appended as codetext.
						qrcodeUrl = "http://qrcode.example/archive/api/qrcode.ashx?errorCorrect=M&codeversion=5&scale=10&logo=false&codetext=" + jsonObj.getJSONObject("Msg").getString("discription");
						qrcodeShowView.setVisibility(View.VISIBLE);
						// A copy is cached under this URL. If the network load fails, onError
						// reloads the image from getUrlPicCachePath for the same URL.
						CacheUtil.savePicToCache(qrcodeUrl);
						Picasso.with(act).load(qrcodeUrl).placeholder(R.drawable.loading_img).error(R.drawable.error_pic).into(qrcodeView, new com.squareup.picasso.Callback() {
							@Override
							public void onSuccess() {

							}

							@Override
							public void onError() {
								Picasso.with(act).load(CacheUtil.getUrlPicCachePath(qrcodeUrl)).placeholder(R.drawable.loading_img).error(R.drawable.error_pic).into(qrcodeView);
							}
						});
						QrCodeVo.addAsyn(act, Account.getCurrentLoginAccount().getUserId(), qrcodeUrl);
						// This label is set, but the block at the end of onUpdateUI hides addBtn
						// for Apply.
						addBtn.setText("修改人事代理登记表");
					} else if (resultTypeApply == ResultTypeApply.Comment) {
						commentParentView.setVisibility(View.VISIBLE);
						commentView.removeAllViews();
						// Before parsing, every occurrence of "文本框" in the menu text becomes "0"
						// and every "下拉框" becomes "3", wherever they appear.
						List<ViewVo> menus = JSON.parseArray(jsonObj.getJSONObject("Msg").getString("menu").replaceAll("文本框", "0").replaceAll("下拉框", "3"), ViewVo.class);
						if (menus != null && menus.size() > 0) {
							// RsdlFormUtil builds one view per entry, in menu order. commentView
							// was emptied just above, so a reload does not repeat the fields.
							RsdlFormUtil formUtil = new RsdlFormUtil(act);
							for (int i = 0; i < menus.size(); i++) {
								commentView.addView(formUtil.createView(menus.get(i)));
							}
						}
						commentBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String msg = "";
								boolean isGo = true;
								Map<String, Object> dictMap = new HashMap<>();
								if (menus != null && menus.size() > 0) {
									for (int i = 0; i < menus.size(); i++) {
										ViewVo obj = menus.get(i);
										// Checking stops at the first required entry whose Value
										// is blank and reports it by its Text; for example, Text
										// "姓名" gives "姓名不能为空". Every other entry goes into dictMap
										// under its Id, trimmed, and a blank value becomes "". A
										// repeated Id keeps the later value.
										if (obj.CanBeNull == CanBeNull.notCanNull && StringUtils.isBlank(obj.Value)) {
											isGo = false;
											msg = obj.Text + "不能为空";
											break;
										} else {
											dictMap.put(obj.Id, StringUtils.isBlank(obj.Value) ? "" : obj.Value.trim());
										}
									}
								}
								if (!isGo) {
									Tip.show(act, msg);
								} else {
									Alert.show(act, "确定提交评论，该操作无法撤销？", new Alert.AlertCallback() {
										@Override
										public void handle(int position) {
											Map<String, Object> map = API.getMap(Model.rsdl);
											map.put("command", "set_comment_submit");
											map.put("userId", Account.getCurrentLoginAccount().getUserId());
											map.put("rndcode", Account.getCurrentLoginAccount().getRndcode());
											// dictMap is sent as a JSON object under "dict", next
											// to the account fields.
											map.put("dict", JSON.toJSON(dictMap));
											Net.post(API.getUrl(Model.rsdl), map, new ObjCallback(act) {
												@Override
												public void onStartUI(Request request) {
													Loading.show(act, "元和通", false, false);
												}

												@Override
												public void onEndUI(NetResult netResult) {
													Loading.dismiss();
													netResult.refreshTip();
												}

												@Override
												public void onUpdateUI(JSONObject jsonObj) {
													if (ResultType.verify(act, jsonObj)) {
														initRsdlState();
													}
												}
											});
										}
									});
								}
							}
						});
						addBtn.setEnabled(false);
						addBtn.setVisibility(View.GONE);
					} else if (resultTypeApply == ResultTypeApply.Complate) {
						addBtn.setEnabled(false);
						addBtn.setVisibility(View.GONE);
					} else if (resultTypeApply == ResultTypeApply.Appointment) {
						// Appointment replaces the tip text with a fixed red notice. tipView's
						// visibility stays as it was set at the top of onUpdateUI.
						tipView.setText(Html.fromHtml("<font color=\"red\"><b>由于报到人数过多，请先申请报到日期</b></font>"));
						yyList.removeAllViews();
						JSONArray yyArr = jsonObj.getJSONObject("Msg").getJSONArray("content");
						// Each entry of Msg.content becomes one row. BookDate is read as yyyyMMdd
						// and shown twice: once with its weekday and once as yyyy-MM-dd.
						if (yyArr != null && yyArr.size() != 0) {
							for (Object yyObjTemp : yyArr) {
								final JSONObject yyObj = (JSONObject) yyObjTemp;
								View itemView = getLayoutInflater().inflate(R.layout.act_rsdl_yy_item, null);
								final TextView date1View = (TextView) itemView.findViewById(R.id.act_rsdl_yy_date1);
								final TextView date2View = (TextView) itemView.findViewById(R.id.act_rsdl_yy_date2);
								TextView amView = (TextView) itemView.findViewById(R.id.act_rsdl_yy_am);
								TextView pmView = (TextView) itemView.findViewById(R.id.act_rsdl_yy_pm);
								TextView amBtn = (TextView) itemView.findViewById(R.id.act_rsdl_yy_amBtn);
								TextView pmBtn = (TextView) itemView.findViewById(R.id.act_rsdl_yy_pmBtn);
								date1View.setText(DateUtil.getFullDateWeekTime("yyyyMMdd", yyObj.getString("BookDate")));
								date2View.setText(DateUtil.parseToFormat("yyyy-MM-dd", "yyyyMMdd", yyObj.getString("BookDate")));
								// getIntValue gives 0 for a missing count. A count of 3 shows
								// "剩余3" and keeps the button. A count of 0 shows "剩余0" and makes
								// the button INVISIBLE, which still keeps its space in the row.
								int amCount = yyObj.getIntValue("AmCount");
								int pmCount = yyObj.getIntValue("PmCount");
								if (amCount > 0) {
									amView.setText("剩余" + amCount);
									amBtn.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Alert.show(act, "您申请的办理时间是" + date2View.getText().toString() + "上午去办理，确定提交申请？", new Alert.AlertCallback() {
												@Override
												public void handle(int position) {
													// "1" books the morning and "2" the afternoon, the
													// same values checkAppointment reads back from AmPm.
													appointment("1", yyObj.getString("BookDate"));
												}
											});
										}
									});
								} else {
									amView.setText("剩余" + amCount);
									amBtn.setVisibility(View.INVISIBLE);
								}
								if (pmCount > 0) {
									pmView.setText("剩余" + pmCount);
									pmBtn.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Alert.show(act, "您申请的办理时间是" + date2View.getText().toString() + "下午去办理，确定提交申请？", new Alert.AlertCallback() {
												@Override
												public void handle(int position) {
													appointment("2", yyObj.getString("BookDate"));
												}
											});
										}
									});
								} else {
									pmView.setText("剩余" + pmCount);
									pmBtn.setVisibility(View.INVISIBLE);
								}
								yyList.addView(itemView);
							}
						}
						yyList.setVisibility(View.VISIBLE);
					} else {
						Tip.show(act, "暂时无法为您服务");
					}
					// Runs after the stage branch and overrides addBtn's earlier state. addBtn is
					// shown and enabled only for None. NoneArchive, Apply and Appointment also
					// replace the title action with one that opens RsdlRegForm.
					if (resultTypeApply == ResultTypeApply.Complate || resultTypeApply == ResultTypeApply.Comment) {
						addBtn.setEnabled(false);
						addBtn.setVisibility(View.GONE);
					} else if (resultTypeApply == ResultTypeApply.None) {
						addBtn.setEnabled(true);
						addBtn.setVisibility(View.VISIBLE);
					} else if (resultTypeApply == ResultTypeApply.NoneArchive || resultTypeApply == ResultTypeApply.Apply || resultTypeApply == ResultTypeApply.Appointment) {
						addBtn.setEnabled(false);
						addBtn.setVisibility(View.GONE);
						setTitleRight("修改登记表", new FaiCallback() {
							@Override
							public void handle() {
								Tools.startAct(act, RsdlRegForm.class);
							}
						});
						if (resultTypeApply == ResultTypeApply.Apply) {
							yyList.setVisibility(View.GONE);
						}
					}
				}
			}
		}, true);
	}

	/**
	 * Fetches the flow text only when none is cached. isShow true puts it inline in tipView; false
	 * opens a NoticeDialog. Nothing is shown if the reply fails ResultType.verify.
	 */
	private void initNotice(boolean isShow) {
		if (StringUtils.isBlank(noticeContent)) {
			Map<String, Object> map = API.getMap(Model.rsdl);
			map.put("command", "get_msg_baodaoliucheng");
			Net.post(API.getUrl(Model.rsdl), map, new ObjCallback(act) {

				@Override
				public void onStartUI(Request request) {

				}

				@Override
				public void onEndUI(NetResult netResult) {
					netResult.setModelMsg(Model.rsdl);
					netResult.refreshTip();
				}

				@Override
				public void onUpdateUI(JSONObject jsonObj) {
					if (ResultType.verify(act, jsonObj)) {
						// Stored before display, so the title action and later None replies reuse
						// it without another request.
						noticeContent = jsonObj.getJSONObject("Msg").getString("content");
						showTip(isShow, noticeContent);
					}
				}
			}, true);
		} else {
			showTip(isShow, noticeContent);
		}
	}

	private void showTip(boolean isShow, String content) {
		if (isShow) {
			tipView.setText(Html.fromHtml(content));
			tipView.setVisibility(View.VISIBLE);
		} else {
			NoticeDialog.createDialog(act, null, content);
		}
	}

	/**
	 * ampm is "1" or "2", and bookdate is the chosen row's yyyyMMdd BookDate. A verified reply
	 * reloads the status.
	 */
	private void appointment(String ampm, String bookdate) {
		Map<String, Object> map = API.getMap(Model.rsdl);
		map.put("command", "set_book_submit");
		map.put("userid", Account.getCurrentLoginAccount().getUserId());
		map.put("ampm", ampm);
		map.put("bookdate", bookdate);
		Net.post(API.getUrl(Model.rsdl), map, new ObjCallback(act) {
			@Override
			public void onStartUI(Request request) {
				Loading.show(act, "元和通", false, false);
			}

			@Override
			public void onEndUI(NetResult netResult) {
				Loading.dismiss();
				netResult.refreshTip();
			}

			@Override
			public void onUpdateUI(JSONObject jsonObj) {
				if (ResultType.verify(act, jsonObj)) {
					initRsdlState();
				}
			}
		});
	}

	/**
	 * Called only from the Apply branch, with that reply's tip text, which is appended after the
	 * booking line.
	 */
	private void checkAppointment(final String tipStr) {
		Map<String, Object> map = API.getMap(Model.rsdl);
		map.put("command", "get_book_info");
		map.put("userid", Account.getCurrentLoginAccount().getUserId());
		Net.post(API.getUrl(Model.rsdl), map, new ObjCallback(act) {
			@Override
			public void onStartUI(Request request) {
				Loading.show(act, "元和通", false, false);
			}

			@Override
			public void onEndUI(NetResult netResult) {
				Loading.dismiss();
				netResult.refreshTip();
			}

			@Override
			public void onUpdateUI(JSONObject jsonObj) {
				if (ResultType.verify(act, jsonObj)) {
					JSONObject appointmentInfo = jsonObj.getJSONObject("Msg");
					if (appointmentInfo != null) {
						// Builds red bold text from the booking. SLDate in yyyyMMdd becomes
						// yyyy年MM月dd日, AmPm "1" reads 上午 and any other value 下午, and every "-" in
						// SLTime becomes "至", so "0900-1100" reads "0900至1100".
						StringBuffer sb = new StringBuffer();
						sb.append("<font color=\"red\"><strong>请您于");
						sb.append(DateUtil.parseToFormat("yyyy年MM月dd日", "yyyyMMdd", appointmentInfo.getString("SLDate")));
						sb.append("1".equals(appointmentInfo.getString("AmPm")) ? "上午" : "下午");
						sb.append("(" + appointmentInfo.getString("SLTime").replace("-", "至") + ")");
						sb.append("到以下地址办理报到，逾期作废。</strong></font><br>");
						sb.append(tipStr);
						tipView.setText(Html.fromHtml(sb.toString()));
						// The booking button becomes a cancel action. After set_book_cancel, any
						// reply reloads the status, without the ResultType.verify check the other
						// submits make.
						yyBtn.setVisibility(View.VISIBLE);
						yyBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Alert.show(act, "您是否要取消申请，点击确定继续？", new Alert.AlertCallback() {
									@Override
									public void handle(int position) {
										Map<String, Object> map = API.getMap(Model.rsdl);
										map.put("command", "set_book_cancel");
										map.put("userId", Account.getCurrentLoginAccount().getUserId());
										Net.post(API.getUrl(Model.rsdl), map, new ObjCallback(act) {
											@Override
											public void onStartUI(Request request) {
												Loading.show(act, "元和通", false, false);
											}

											@Override
											public void onEndUI(NetResult netResult) {
												Loading.dismiss();
												netResult.refreshTip();
											}

											@Override
											public void onUpdateUI(JSONObject jsonObj) {
												initRsdlState();
											}
										});
									}
								});
							}
						});
					}
				}
			}
		});
	}
}
