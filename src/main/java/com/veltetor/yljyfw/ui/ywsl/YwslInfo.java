/*
 * Runs a graduate check-in screen driven by the server's stage for the logged-in user.
 * initYwslState posts the get_msg_baodaoresult command, maps Msg.code to a ResultTypeApply stage,
 * and shows one panel for it: the consent notice with a registration button, the archive apply
 * form, the QR code with a booked slot, a comment form, the completed state, or a list of
 * appointment slots. Every action that changes state (archive apply, comment submit, slot booking,
 * cancellation) posts its own command and then calls initYwslState again. The screen is therefore
 * always redrawn from server data, and a YwslFinishEvent on EventBus triggers the same reload.
 * noticeContent caches the flow text across calls. qrcodeUrl carries the QR address from the Apply
 * branch to the long-click handler.
 */
package com.veltetor.yljyfw.ui.ywsl;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class YwslInfo extends Act {
	@Bind(R.id.act_ywsl_info_comment_view)
	LinearLayout commentView;
	@Bind(R.id.act_ywsl_info_selectCheckBox)
	CheckBox selectCheckBox;
	@Bind(R.id.act_ywsl_info_tip)
	TextView tipView;
	@Bind(R.id.act_ywsl_info_comment_btn)
	Button commentBtn;
	@Bind(R.id.act_ywsl_info_yy_list)
	LinearLayout yyList;
	@Bind(R.id.act_ywsl_info_apply_qrcode_title)
	TextView qrcodeTitleView;
	@Bind(R.id.act_ywsl_info_yy)
	Button yyBtn;
	@Bind(R.id.act_ywsl_info_noneArchive)
	LinearLayout noneArchiveView;
	@Bind(R.id.act_ywsl_info_comment_parent)
	LinearLayout commentParentView;
	@Bind(R.id.act_ywsl_info_loading_layout)
	LoadingLayout loadingLayout;
	@Bind(R.id.act_ywsl_info_apply_qrcode_parent)
	LinearLayout qrcodeShowView;
	@Bind(R.id.act_ywsl_info_apply_qrcode)
	ImageView qrcodeView;
	@Bind(R.id.act_ywsl_info_applyButton)
	Button applyButton;
	@Bind(R.id.act_ywsl_info_add)
	Button addBtn;
	@Bind(R.id.act_ywsl_info_scroll)
	ScrollView scrollView;
	/**
	 * Flow text fetched by initNotice and reused on later calls. While it is blank, each
	 * initNotice call fetches it again.
	 */
	String noticeContent;
	/**
	 * Assigned only in the Apply branch. Until then it is null, and the long-click "QR to album"
	 * choice would pass a one-element array holding null to PictureView.
	 */
	String qrcodeUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		init(this, R.layout.act_ywsl_info, savedInstanceState, true, true);
		setHideInput(false);
		// Registration lets onEventMainThread receive YwslFinishEvent and reload the stage. It
		// happens before initData, so an event posted during the first load is not missed.
		EventBus.getDefault().register(this);
		initViews();
		initData();
	}

	private void initViews() {
		setBack();
		setTitle("毕业生报到");
		// The right title action shows the flow text in dialog mode (isShow false), with no
		// consent prompt. For the NoneArchive, Apply and Appointment stages, the end of onUpdateUI
		// replaces this action with one that opens YwslRegForm.
		setTitleRight("报到流程", new FaiCallback() {
			@Override
			public void handle() {
				initNotice(false);
			}
		});
		qrcodeTitleView.setText(Html.fromHtml("<strong>毕业生报到二维码<br>（截屏保存）</strong>"));
	}

	private void initData() {
		initYwslState();
		// A retry tap on the loading layout reruns the full stage query, which hides all panels
		// again and redraws from the new response.
		loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initYwslState();
			}
		});
	}

	@OnClick({ R.id.act_ywsl_info_add })
	public void clickEvent(View v) {
		// Only the add button is routed here, and it always opens the YwslRegForm registration
		// form.
		switch (v.getId()) {
			case R.id.act_ywsl_info_add:
				Tools.startAct(act, YwslRegForm.class);
				break;
		}
	}

	@OnLongClick({ R.id.act_ywsl_info_apply_qrcode })
	public boolean longClickEvent(View v) {
		switch (v.getId()) {
			case R.id.act_ywsl_info_apply_qrcode:
				// The scroll is posted so it runs after any pending layout pass. This puts the top
				// of the page, where the QR code sits, on screen before a screenshot is taken.
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_UP);
					}
				});
				Alert.showSel(act, new String[] { "截屏保存至相册", "二维码至相册" }, new Alert.AlertCallback() {
					@Override
					public void handle(int which) {
						// which 0 takes a screenshot of the activity. Any other choice opens
						// PictureView with qrcodeUrl as the only picture, and only when
						// CompatibilityUtil.sdk accepts HONEYCOMB; otherwise nothing happens.
						if (which == 0) {
							ScreenShot.shoot(act);
						} else {
							if (CompatibilityUtil.sdk(act, Build.VERSION_CODES.HONEYCOMB)) {
								Bundle bundle = new Bundle();
								bundle.putStringArray("picUrls",
										new String[] { qrcodeUrl });
								Tools.startAct(act, PictureView.class, bundle);
							}
						}
					}
				});
				break;
		}
		// Always returns true, so the long press is consumed even for an unmatched id.
		return true;
	}

	@Subscribe
	public void onEventMainThread(Events.YwslFinishEvent event) {
		// Rereads the stage when another screen posts YwslFinishEvent.
		initYwslState();
	}

	private void initYwslState() {
		// Each reload returns the page to the top, so the newly shown panel starts in view.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});
		String url = API.getUrl(Model.bysbd);
		Map<String, Object> map = API.getMap(Model.bysbd);
		// The command plus the current account's userId and rndcode identify whose stage is
		// returned. Account.getCurrentLoginAccount() must be non-null here.
		map.put("command", "get_msg_baodaoresult");
		map.put("userId", Account.getCurrentLoginAccount().getUserId());
		map.put("rndcode", Account.getCurrentLoginAccount().getRndcode());
		Net.post(url, map, new ObjCallback(act) {
			@Override
			public void onStartUI(Request request) {
				// Every stage panel is hidden before the response arrives. Because this method
				// reruns after each action, only the branch matching the new code makes its panels
				// visible again, and nothing is left over from the earlier stage.
				loadingLayout.showLoading();// 加载中提示
				noneArchiveView.setVisibility(View.GONE);
				qrcodeShowView.setVisibility(View.GONE);
				commentParentView.setVisibility(View.GONE);
				tipView.setVisibility(View.GONE);
				yyList.setVisibility(View.GONE);
				yyBtn.setVisibility(View.GONE);
			}

			@Override
			public void onEndUI(NetResult result) {
				result.setModelMsg(Model.bysbd);
				// After the request ends, whether it succeeded or failed, the result switches the
				// loading layout out of its loading state. This is also where the retry listener
				// from initData comes into play.
				result.refreshLoadingLayout(loadingLayout);
			}

			@Override
			public void onUpdateUI(JSONObject jsonObj) {
				// When verify rejects the response, no branch runs and every panel stays hidden.
				if (ResultType.verify(act, jsonObj)) {
					String tipStr = jsonObj.getJSONObject("Msg").getString(
							"content");
					// Msg.content is shown as HTML for any stage when it is non-blank. The Apply
					// branch also passes it to checkAppointment, which rewrites it, and the
					// Appointment branch overwrites it with its own warning.
					if (!StringUtils.isBlank(tipStr)) {
						tipView.setText(Html.fromHtml(tipStr));
						tipView.setVisibility(View.VISIBLE);
					}
					// The string code becomes an int stage. Any value not matched below reaches
					// the final else and shows a "cannot serve you" tip.
					int resultTypeApply = ResultTypeApply.to(jsonObj.getJSONObject("Msg").getString("code"));
					// The None stage fetches or reuses the flow text and shows it inline with the
					// consent dialog. The add button is made visible further down.
					if (resultTypeApply == ResultTypeApply.None) {
						initNotice(true);
					} else if (resultTypeApply == ResultTypeApply.NoneArchive) {
						noneArchiveView.setVisibility(View.VISIBLE);
						// Menu entries are used by position. Entry 0 labels the checkbox, entry 1
						// labels the apply button and sets its handler, and entry 2 labels the add
						// button. The loop breaks at index 2, so any later entries are ignored,
						// and a null or empty menu leaves all three controls unlabeled.
						JSONArray menu = jsonObj.getJSONObject("Msg").getJSONArray("menu");
						if (menu != null && menu.size() > 0) {
							for (int i = 0; i < menu.size(); i++) {
								JSONObject tempObj = menu.getJSONObject(i);
								if (i == 0) {
									selectCheckBox.setText(tempObj.getString("Text"));
									selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
										@Override
										public void onCheckedChanged(CompoundButton buttonView,
												boolean isChecked) {
											// Checking the box is what enables the apply button.
											// Unchecking disables it again, so the apply handler
											// can only be reached after consent.
											applyButton.setEnabled(isChecked);
										}
									});
								} else if (i == 1) {
									applyButton.setText(tempObj.getString("Text"));
									applyButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// The confirmation warns that the step cannot be
											// undone. Only on confirm is set_hasdoc_submit posted,
											// and a verified reply reloads the stage.
											Alert.show(act, "申请办理后，将无法返回，确定继续？", new Alert.AlertCallback() {
												@Override
												public void handle(int which) {
													// This tip appears as soon as the user confirms,
													// before the request is sent.
													Tip.show(act,"自带档案-申请办理了");
													Map<String, Object> map = API.getMap(Model.bysbd);
													map.put("command","set_hasdoc_submit");
													map.put("userId", Account.getCurrentLoginAccount().getUserId());
													map.put("rndcode", Account.getCurrentLoginAccount().getRndcode());
													Net.post(API.getUrl(Model.bysbd), map, new ObjCallback(act) {
														@Override
														public void onStartUI(Request request) {
															Loading.show(act, "元和通", false, false);
														}

														@Override
														public void onEndUI(NetResult result) {
															Loading.dismiss();
															result.refreshTip();
														}

														@Override
														public void onUpdateUI(JSONObject jsonObj) {
															if (ResultType.verify(act, jsonObj)) {
																initYwslState();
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
						// The appointment lookup starts as a separate request, so its tip rewrite
						// and cancel button appear whenever it answers. This may happen after the
						// QR code has been set up.
						checkAppointment(tipStr);
						// The QR address is the fixed generator URL with Msg.discription appended
						// as is, without encoding.
						qrcodeUrl = "http://s4.archive-host.example/archive/api/qrcode.ashx?errorCorrect=M&codeversion=5&scale=10&logo=false&codetext="
								+ jsonObj.getJSONObject("Msg").getString("discription");
						qrcodeShowView.setVisibility(View.VISIBLE);
						// The URL is cached before loading. If Picasso's network load fails,
						// onError reloads the image from the local copy returned by
						// CacheUtil.getUrlPicCachePath, falling back to the error drawable.
						CacheUtil.savePicToCache(qrcodeUrl);
						Picasso.with(act)
								.load(qrcodeUrl)
								.placeholder(R.drawable.loading_img)
								.error(R.drawable.error_pic)
								.into(qrcodeView, new com.squareup.picasso.Callback() {
									@Override
									public void onSuccess() {
									}

									@Override
									public void onError() {
										Picasso.with(act)
												.load(CacheUtil
														.getUrlPicCachePath(qrcodeUrl))
												.placeholder(
														R.drawable.loading_img)
												.error(R.drawable.error_pic)
												.into(qrcodeView);
									}
								});
						// Records the QR address under the current user's id through QrCodeVo.
						QrCodeVo.addAsyn(act, Account.getCurrentLoginAccount()
								.getUserId(), qrcodeUrl);
						addBtn.setText("修改档案托管登记表");
					} else if (resultTypeApply == ResultTypeApply.Comment) {
						// 填写评论
						commentParentView.setVisibility(View.VISIBLE);
						// Clearing first keeps a reload from stacking a second copy of the form.
						commentView.removeAllViews();
						// Every occurrence of the two control-type words in the raw menu string is
						// replaced with "0" or "3" before parsing, including any occurrence inside
						// labels or values. A missing menu string would fail at replaceAll.
						List<ViewVo> menus = JSON
								.parseArray(jsonObj.getJSONObject("Msg")
										.getString("menu").replaceAll("文本框", "0").replaceAll("下拉框", "3"), ViewVo.class);
						if (menus != null && menus.size() > 0) {
							// Each ViewVo gets one view from YwslFormUtil. The submit handler
							// later reads Value from these same ViewVo objects.
							YwslFormUtil formUtil = new YwslFormUtil(act);
							for (int i = 0; i < menus.size(); i++) {
								commentView.addView(formUtil.createView(menus.get(i)));
							}
						}
						commentBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Fields are checked in menu order, and the first required field
								// with a blank Value stops the check with "<Text>不能为空". Fields
								// that pass go into dictMap under their Id, trimmed or as "".
								// Example: optional A blank, then required B blank gives dict {A:
								// ""} and the message names B, so nothing is sent.
								boolean isGo = true;
								String msg = "";
								Map<String, Object> dictMap = new HashMap<String, Object>();
								if (menus != null && menus.size() > 0) {
									for (int i = 0; i < menus.size(); i++) {
										ViewVo obj = menus.get(i);
										if (obj.CanBeNull == CanBeNull.notCanNull&& StringUtils.isBlank(obj.Value)) {
											isGo = false;
											msg = obj.Text + "不能为空";
											break;
										}
										dictMap.put(obj.Id,StringUtils.isBlank(obj.Value) ? "" : obj.Value.trim());
									}
								}
								if (!isGo) {
									Tip.show(act, msg);
								} else {
                                    Alert.show(act, "确定提交评论，该操作无法撤销？", new Alert.AlertCallback() {
                                        @Override
                                        public void handle(int which) {
                                            Map<String, Object> map = API.getMap(Model.bysbd);
                                            map.put("command", "set_comment_submit");
                                            map.put("userId", Account.getCurrentLoginAccount().getUserId());
                                            map.put("rndcode", Account.getCurrentLoginAccount().getRndcode());
                                            // The id-to-value map is sent as a JSON value under
                                            // dict. A verified reply reloads the stage, which then
                                            // clears and rebuilds the form.
                                            map.put("dict",JSON.toJSON(dictMap));
                                            Net.post(API.getUrl(Model.bysbd),map, new ObjCallback(act) {
                                                @Override
                                                public void onStartUI(Request request) {
                                                    Loading.show(act, "元和通", false, false);
                                                }

                                                @Override
                                                public void onEndUI(NetResult result) {
                                                    Loading.dismiss();
                                                    result.refreshTip();
                                                }

                                                @Override
                                                public void onUpdateUI(JSONObject jsonObj) {
                                                    if (ResultType.verify(act, jsonObj)) {
                                                        initYwslState();
                                                    }
                                                }
                                            });
                                        }
                                    });
								}
							}
						});
						// The comment stage has no registration button. The trailing block below
						// hides it again for this stage.
						addBtn.setEnabled(false);
						addBtn.setVisibility(View.GONE);
					} else if (resultTypeApply == ResultTypeApply.Complate) {
						// The completed stage only hides the add button. Any tip text from
						// Msg.content is still shown above.
						addBtn.setEnabled(false);
						addBtn.setVisibility(View.GONE);
					} else if (resultTypeApply == ResultTypeApply.Appointment) {
						// 报到日期预约列表
						tipView.setText(Html.fromHtml("<font color=\"red\"><b>由于报到人数过多，请先申请报到日期</b></font>"));
						yyList.removeAllViews();
						JSONArray yyArr = jsonObj.getJSONObject("Msg").getJSONArray("content");
						if (yyArr != null && yyArr.size() != 0) {
							// Each slot's BookDate (yyyyMMdd) is shown as a weekday form and as
							// yyyy-MM-dd, and the second form is quoted in the confirmation.
							// getIntValue gives 0 for a missing count. Example: AmCount 3 and
							// PmCount 0 give "剩余3" with an active morning button, and "剩余0" with
							// the afternoon button invisible but still taking space.
							for (Object yyObjTemp : yyArr) {
								final JSONObject yyObj = (JSONObject) yyObjTemp;
								// The row is inflated without a parent and then added to yyList by
								// addView below.
								View itemView = getLayoutInflater().inflate(R.layout.act_ywsl_yy_item, null);
								final TextView date1View = (TextView) itemView.findViewById(R.id.act_ywsl_yy_date1);
								final TextView date2View = (TextView) itemView.findViewById(R.id.act_ywsl_yy_date2);
								TextView amView = (TextView) itemView.findViewById(R.id.act_ywsl_yy_am);
								TextView pmView = (TextView) itemView.findViewById(R.id.act_ywsl_yy_pm);
								TextView amBtn = (TextView) itemView.findViewById(R.id.act_ywsl_yy_amBtn);
								TextView pmBtn = (TextView) itemView.findViewById(R.id.act_ywsl_yy_pmBtn);
								date1View.setText(DateUtil.getFullDateWeekTime("yyyyMMdd", yyObj.getString("BookDate")));
								date2View.setText(DateUtil.parseToFormat("yyyy-MM-dd", "yyyyMMdd",yyObj.getString("BookDate")));
								int amCount = yyObj.getIntValue("AmCount");
								int pmCount = yyObj.getIntValue("PmCount");
								if (amCount > 0) {
									amView.setText("剩余" + amCount);
									amBtn.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Alert.show(act, "您申请的办理时间是" + date2View.getText().toString() + "上午去办理，确定提交申请？", new Alert.AlertCallback() {
												@Override
												public void handle(int which) {
													// "1" books the morning and "2" the afternoon.
													// checkAppointment reads AmPm "1" as morning in the
													// same way.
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
												public void handle(int which) {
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
						// The list is shown even when the slot array is empty or null. In that
						// case it is an empty, visible container under the warning.
						yyList.setVisibility(View.VISIBLE);
					} else {
						Tip.show(act, "暂时无法为您服务");
					}
					// Stage-wide button state. None shows the add button. NoneArchive, Apply and
					// Appointment hide it and move the registration form to the right title
					// action. Complate and Comment, and any unknown code, just hide it.
					if (resultTypeApply != ResultTypeApply.Complate && resultTypeApply != ResultTypeApply.Comment) {
						if (resultTypeApply == ResultTypeApply.None) {
							addBtn.setEnabled(true);
							addBtn.setVisibility(View.VISIBLE);
						} else if (resultTypeApply == ResultTypeApply.NoneArchive || resultTypeApply == ResultTypeApply.Apply|| resultTypeApply == ResultTypeApply.Appointment) {
							addBtn.setEnabled(false);
							addBtn.setVisibility(View.GONE);
							setTitleRight("修改登记表", new FaiCallback() {
								@Override
								public void handle() {
									Tools.startAct(act, YwslRegForm.class);
								}
							});
							if (resultTypeApply == ResultTypeApply.Apply) {
								// The Apply stage also hides the slot list.
								yyList.setVisibility(View.GONE);
							}
						}
					} else {
						addBtn.setEnabled(false);
						addBtn.setVisibility(View.GONE);
					}
				}
			}
		}, true);
	}

	/**
	 * The isShow flag decides the display mode. It is true from the None stage, which shows inline
	 * text plus the consent dialog, and false from the title action, which shows only a notice
	 * dialog.
	 */
	private void initNotice(final boolean isShow) {
		if (StringUtils.isBlank(noticeContent)) {
			Map<String, Object> map = API.getMap(Model.bysbd);
			// This request carries only the command, with no user id or rndcode, so the flow text
			// is the same for every user.
			map.put("command", "get_msg_baodaoliucheng");
			Net.post(API.getUrl(Model.bysbd), map, new ObjCallback(act) {
				@Override
				public void onStartUI(Request request) {
				}

				@Override
				public void onEndUI(NetResult result) {
					result.setModelMsg(Model.bysbd);
					result.refreshTip();
				}

				@Override
				public void onUpdateUI(JSONObject jsonObj) {
					if (ResultType.verify(act, jsonObj)) {
						// The text is cached only after a verified reply. A failed fetch leaves
						// noticeContent blank, so the next call tries again.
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
		// In inline mode the notice goes into tipView, replacing any tip set earlier in the same
		// response.
		if (isShow) {
			tipView.setText(Html.fromHtml(content));
			tipView.setVisibility(View.VISIBLE);
			// The dialog cannot be cancelled by back or outside taps, so the user must choose.
			// Agreeing only dismisses it, while refusing finishes the activity.
			new AlertDialog.Builder(act).setTitle("系统提示")
					.setMessage("实名登记系统将从您填写的登记表中获取相关信息！！！")
					.setPositiveButton("同意获取", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.setNegativeButton("我不同意", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).show();
		} else {
			// Dialog mode leaves tipView unchanged.
			NoticeDialog.createDialog(act, null, content);
		}
	}

	/**
	 * 预约
	 */
	private void appointment(String ampm, String bookdate) {
		// Books one half-day slot. ampm is "1" or "2", and bookdate is the slot's raw yyyyMMdd
		// string. This request sends lowercase userid and no rndcode, unlike the stage query, and
		// a verified reply reloads the stage.
		Map<String, Object> map = API.getMap(Model.bysbd);
		map.put("command", "set_book_submit");
		map.put("userid", Account.getCurrentLoginAccount().getUserId());
		map.put("ampm", ampm);
		map.put("bookdate", bookdate);
		Net.post(API.getUrl(Model.bysbd), map, new ObjCallback(act) {
			@Override
			public void onStartUI(Request request) {
				Loading.show(act, "元和通", false, false);
			}

			@Override
			public void onEndUI(NetResult result) {
				Loading.dismiss();
				result.refreshTip();
			}

			@Override
			public void onUpdateUI(JSONObject jsonObj) {
				if (ResultType.verify(act, jsonObj)) {
					initYwslState();
				}
			}
		});
	}

	/**
	 * 查询预约详细
	 */
	private void checkAppointment(final String tipStr) {
		// Fetches the user's booking and rebuilds the tip as a red deadline line followed by the
		// original tipStr. Example: SLDate "20240105", AmPm "2" and SLTime "14:00-16:00" give
		// "请您于2024年01月05日下午(14:00至16:00)到以下地址办理报到…". A null Msg leaves the tip and the cancel
		// button untouched.
		Map<String, Object> map = API.getMap(Model.bysbd);
		map.put("command", "get_book_info");
		map.put("userid", Account.getCurrentLoginAccount().getUserId());
		Net.post(API.getUrl(Model.bysbd), map, new ObjCallback(act) {
			@Override
			public void onStartUI(Request request) {
				Loading.show(act, "元和通", false, false);
			}

			@Override
			public void onEndUI(NetResult result) {
				Loading.dismiss();
				result.refreshTip();
			}

			@Override
			public void onUpdateUI(JSONObject jsonObj) {
				if (ResultType.verify(act, jsonObj)) {
					JSONObject appointmentInfo = jsonObj.getJSONObject("Msg");
					if (appointmentInfo != null) {
						StringBuffer sb = new StringBuffer();
						sb.append("<font color=\"red\"><strong>请您于");
						sb.append(DateUtil.parseToFormat("yyyy年MM月dd日", "yyyyMMdd",
								appointmentInfo.getString("SLDate")));
						sb.append("1".equals(appointmentInfo.getString("AmPm")) ? "上午"
								: "下午");
						sb.append("("
								+ appointmentInfo.getString("SLTime").replace(
										"-", "至") + ")");
						sb.append("到以下地址办理报到，逾期作废。</strong></font><br>");
						sb.append(tipStr);
						tipView.setText(Html.fromHtml(sb.toString()));
						// The cancel button appears only once the booking details have loaded.
						yyBtn.setVisibility(View.VISIBLE);
						yyBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// After the user confirms, set_book_cancel is posted with userId.
								Alert.show(act, "您是否要取消申请，点击确定继续？",
										new Alert.AlertCallback() {
											@Override
											public void handle(int which) {
												Map<String, Object> map = API
														.getMap(Model.bysbd);
												map.put("command",
														"set_book_cancel");
												map.put("userId", Account
														.getCurrentLoginAccount()
														.getUserId());
												Net.post(
														API.getUrl(Model.bysbd),
														map,
														new ObjCallback(act) {
															@Override
															public void onStartUI(
																	Request request) {
																Loading.show(
																		act,
																		"元和通",
																		false,
																		false);
															}

															@Override
															public void onEndUI(
																	NetResult result) {
																Loading.dismiss();
																result.refreshTip();
															}

															@Override
															public void onUpdateUI(
																	JSONObject jsonObj) {
																// This reply reloads the stage whenever onUpdateUI
																// runs, without the ResultType.verify check used by
																// the other submit handlers.
																initYwslState();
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
