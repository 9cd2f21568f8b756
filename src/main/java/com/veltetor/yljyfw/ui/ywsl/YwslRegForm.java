/*
 * Drives a four-page registration form. It first requests the field definitions and hands each one
 * to a page fragment according to its Group, then requests the saved values and fills them in,
 * falling back to a locally cached copy. Users move between pages only with the bottom buttons.
 * Next checks the fields of the current page before moving on, while Post checks every group,
 * builds an Id-to-value map and submits it. viewList is the shared state whose Value and Group
 * fields the checks, the submit and the cache all read, and values are written to a cache file on
 * stop and on destroy.
 */
package com.veltetor.yljyfw.ui.ywsl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldetro.tip.Tip;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.Alert;
import com.veltetor.utils.Loading;
import com.veltetor.view.LoadingLayout;
import com.veltetor.view.TbSegmentView;
import com.veltetor.view.ViewPagerNoScroll;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.api.ResultType;
import com.veltetor.yljyfw.api.form.CanBeNull;
import com.veltetor.yljyfw.api.form.ValueVo;
import com.veltetor.yljyfw.api.form.ViewVo;
import com.veltetor.yljyfw.cache.CacheUtil;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.config.FaiCallback;
import com.veltetor.yljyfw.config.Task;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.model.Model;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;
import com.veltetor.yljyfw.ui.city.CityVo;
import com.veltetor.yljyfw.ui.city.DistrictVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class YwslRegForm extends Act {
	@Bind(R.id.act_ywsl_regform_viewpage)
	ViewPagerNoScroll viewPage;
	@Bind(R.id.act_ywsl_regform_loading_layout)
	LoadingLayout loadingLayout;
	@Bind(R.id.act_ywsl_regform_prev)
	Button prevBtn;
	@Bind(R.id.act_ywsl_regform_post)
	Button postBtn;
	@Bind(R.id.act_ywsl_regform_tab)
	TbSegmentView tabView;
	@Bind(R.id.act_ywsl_regform_tip)
	TextView tipView;
	@Bind(R.id.act_ywsl_regform_next)
	Button nextBtn;
	YwslRegFormViewPagerAdapter adapter;
	YwslRegForm1 form1;
	YwslRegForm2 form2;
	YwslRegForm3 form3;
	YwslRegForm4 form4;
	List<ViewVo> viewList;
	/**
	 * Set when the value request starts; saveCache writes under this name and initFormValues reads
	 * from it when the server returns no values.
	 */
	private String valueCacheName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The bound view fields are used straight after this call, so init must run first.
		init(this, R.layout.act_ywsl_regform, savedInstanceState, true, true);
		loadingLayout.showContent();
		initViews();
		// This dialog stays up across both requests and is dismissed only when the value request
		// in initFormValues ends.
		Loading.show(act, "示例服务", false, true);
		initFormViews();
	}
	private void initViews() {
		setBack();
		setTitle("档案托管登记表");
		
		loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A retry reloads both definitions and values, because initFormViews always chains
				// into initFormValues.
				loadingLayout.showLoading();
				initFormViews();
			}
		});
		refreshBtn(currentTabIndex);
		
		adapter = new YwslRegFormViewPagerAdapter(getSupportFragmentManager());
		viewPage.setAdapter(adapter);
		// A limit of 3 keeps all four pages alive at once, so fields on pages that are not shown
		// keep their views and state.
		viewPage.setOffscreenPageLimit(3);
		viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// This listener keeps currentTabIndex in step when turnForm changes the page.
				currentTabIndex = position;
				tabView.setSelectedIndex(currentTabIndex);
				refreshBtn(currentTabIndex);
			}
			@Override public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override public void onPageScrollStateChanged(int arg0) {}
		});
		viewPage.setCurrentItem(currentTabIndex, false);
		
		tabView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch on the tab bar is consumed and answered with a hint to use the
				// bottom buttons, so the only way forward is Next and its check.
				Tip.show(act, "请点击底部按钮，进行下一步");
				return true;
			}
		});
		
		// The casts assume the adapter returns the four form pages in order, 1 to 4.
		form1 = (YwslRegForm1)adapter.getItem(0);
		form2 = (YwslRegForm2)adapter.getItem(1);
		form3 = (YwslRegForm3)adapter.getItem(2);
		form4 = (YwslRegForm4)adapter.getItem(3);
	}
	
	private void initFormViews() {
		Map<String, Object> map = API.getMap(Model.bysbd);
		map.put("command", "get_tgbform_init_param");
		Net.post(API.getUrl(Model.bysbd), map, new ObjCallback(act) {
			@Override public void onStartUI(Request request) {}
			@Override
			public void onEndUI(NetResult netResult) {
				// This runs whether the request succeeded or not, so values are always requested
				// once the definitions request ends.
				netResult.refreshLoadingLayout(loadingLayout);
				initFormValues();
			}

			@Override
			public void onUpdateUI(JSONObject jsonObj) {
				if (ResultType.verify(act, jsonObj)) {
					viewList = JSON.parseArray(jsonObj.getJSONObject("Msg").getJSONArray("menu").toJSONString(), ViewVo.class);
					if (viewList != null) {
						for (int i = 0; i < viewList.size(); i++) {
							ViewVo obj = viewList.get(i);
							// Group "0" fields get no view, and saveRegForm fills UserId there
							// itself. Groups 1 to 3 go to their own page, and any other group, 4
							// to 7 included, goes to page 4.
							if (!"0".equals(obj.Group)) {
								if ("1".equals(obj.Group)) {
									form1.createView(obj);
								} else if ("2".equals(obj.Group)) {
									form2.createView(obj);
								} else if ("3".equals(obj.Group)) {
									form3.createView(obj);
								} else {
									form4.createView(obj);
								}
							}
						}
					}
				}
			}
		}, true);
	}
	
	private void initFormValues() {
		Map<String, Object> map = API.getMap(Model.bysbd);
		map.put("command", "get_tgbform_info");
		map.put("userId", Account.getCurrentLoginAccount().getUserId());
		map.put("rndcode", Account.getCurrentLoginAccount().getRndcode());
		Net.post(API.getUrl(Model.bysbd), map, new ObjCallback(act) {
			@Override 
			public void onStartUI(Request request) {
				valueCacheName = getRequestId() + ".temp";
			}
			@Override
			public void onEndUI(NetResult netResult) {
				Loading.dismiss();
				netResult.refreshTip();
				// Next becomes usable once the value request ends, whatever its outcome.
				tipView.setText("点按下一步继续");
				nextBtn.setEnabled(true);
			}

			@Override
			public void onUpdateUI(JSONObject jsonObj) {
				List<ValueVo> valueList = null;
				if (ResultType.verify(act, jsonObj)) {
					valueList = JSON.parseArray(jsonObj.getJSONArray("Msg").toJSONString(), ValueVo.class);
				}
				// The cache is read only when the server's answer passed verification and held an
				// empty list. A failed verification leaves valueList null, so both the cache and
				// the fill are skipped.
				if (valueList != null && valueList.size() < 1) {
					String str = CacheUtil.readStr(valueCacheName);
					if (!StringUtils.isBlank(str)) {
						valueList = JSON.parseArray(str, ValueVo.class);
					}
				}
				if (valueList != null && valueList.size() > 0) {
					new YwslFormUtil(act).initViewValues(valueList, viewList);
				}
			}
		}, true);
	}
	 
	/**
	 * Prev moves back without any check, and turnForm clamps the index, so Prev on page 0 stays
	 * there. Next moves forward only after checkGroupValue passes, and Post runs the full check
	 * and submit with isDel false.
	 */
	@OnClick({R.id.act_ywsl_regform_prev, R.id.act_ywsl_regform_next, R.id.act_ywsl_regform_post})
	public void clickEvent(View view) {
		if (view.getId() == R.id.act_ywsl_regform_prev) {
			turnForm(currentTabIndex - 1);
		} else if (view.getId() == R.id.act_ywsl_regform_next) {
			checkGroupValue(new FaiCallback() {
				@Override public void handle() {
					turnForm(currentTabIndex + 1);
				}
			});
		} else if (view.getId() == R.id.act_ywsl_regform_post) {
			saveRegForm(false);
		}
	}
	
	/**
	 * Checks only the fields of the page shown. boo and msg live in the task object so the outcome
	 * of onRun reaches onEndUI, which either runs the callback or shows the first failing message.
	 */
	private void checkGroupValue(final FaiCallback faiCallback) {
		new Task(act, new Task.TaskInterface() {
			boolean boo = true;
			String msg = null;
			
			@Override public void onStartUI() {}
			
			@Override
			public Object onRun() {
				if (viewList != null && viewList.size() > 0) {
					boolean booItem = true;
					int group4Num = 0, group4SelNum = 0;
					for (ViewVo obj : viewList) {
						// On pages 1 to 3, only fields whose Group equals the page number are
						// checked, and the loop stops at the first failure.
						if (String.valueOf(currentTabIndex + 1).equals(obj.Group) && (currentTabIndex + 1 < 4)) {
							if (obj.CanBeNull == CanBeNull.notCanNull && StringUtils.isBlank(obj.Value)) {
								msg = obj.Text + "不能为空";
								boo = false;
								break;
							}
							// If the residence value lacks the configured area code and that code
							// is the literal 610800, the field fails outright. Otherwise it fails
							// only when a district of the first city has that code as its city id,
							// and the message names that district; with no match it passes.
							if (obj.CanBeNull == CanBeNull.notCanNull && "Registeredresidence".equalsIgnoreCase(obj.getId())) {
								if (API.apiMap != null) {
									Model objTemp = API.apiMap.get(Model.bysbd);
									if (objTemp != null && !obj.getValue().contains(objTemp.getAreaCode())) {
										booItem = true;
										if ("610800".equals(objTemp.getAreaCode())) {
											msg = obj.Text + "必须是榆林市县区";
											boo = false;
											break;
										}
										List<CityVo> citys = CityVo.getCitys(act);
										if (citys != null && citys.size() > 0) {
											CityVo cityVo = citys.get(0);
											if (cityVo.getDistrict() != null && cityVo.getDistrict().size() > 0) {
												for (int h=0; h<cityVo.getDistrict().size(); h++) {
													DistrictVo districtVo = cityVo.getDistrict().get(h);
													if (districtVo.getCityId().equals(objTemp.getAreaCode())) {
														msg = obj.Text + "必须是榆林市" + districtVo.getCityName();
														booItem = false;
														break;
													}
												}
											}
										}
										if (!booItem) {
											boo = false;
											break;
										}
									}
								}
							}
							if (!StringUtils.isBlank(obj.Value) && !"0".equals(obj.Group)) {
								booItem = YwslFormUtil.isMatcher(obj.Value, obj.getRegex());
								if (!booItem) {
									msg = obj.Text + "格式不正确";
									boo = false;
									break;
								}
							}
						}
						// Example: with three group-4 items where only the second is filled,
						// group4SelNum ends at 2, so required group-5 fields are checked while
						// empty ones in groups 6 and 7 pass. The count grows as the loop runs, so
						// group-4 items must come before groups 5 to 7 in viewList. A group 5 to 7
						// item met while the count is still 0 fails with the no-employment
						// message.
						if (currentTabIndex + 1 == 4) {
							// Group 4 holds the employment options; the last filled one decides whether group 6, 5 or 7 is required
							if ("4".equals(obj.Group) || "5".equals(obj.Group) || "6".equals(obj.Group) || "7".equals(obj.Group)) {
								if ("4".equals(obj.Group)) {
									group4Num++;
									if (!StringUtils.isBlank(obj.Value)) {
										group4SelNum = group4Num;
									}
								} else {
									if (group4SelNum == 0) {
										msg = "未填写就业信息";
										boo = false;
										break;
									} else if (group4SelNum == 1 && "6".equals(obj.Group) && obj.CanBeNull == CanBeNull.notCanNull && StringUtils.isBlank(obj.Value)) {
										msg = obj.Text + "不能为空";
										boo = false;
										break;
									} else if (group4SelNum == 2 && "5".equals(obj.Group) && obj.CanBeNull == CanBeNull.notCanNull && StringUtils.isBlank(obj.Value)) {
										msg = obj.Text + "不能为空";
										boo = false;
										break;
									} else if (group4SelNum == 3 && "7".equals(obj.Group) && obj.CanBeNull == CanBeNull.notCanNull && StringUtils.isBlank(obj.Value)) {
										msg = obj.Text + "不能为空";
										boo = false;
										break;
									}
								}
								if (!StringUtils.isBlank(obj.Value) && !"0".equals(obj.Group)) {
									booItem = YwslFormUtil.isMatcher(obj.Value, obj.getRegex());
									if (!booItem) {
										msg = obj.Text + "格式不正确";
										boo = false;
										break;
									}
								}
							}
						}
					}
				}
				return null;
			}

			@Override
			public void onEndUI(Object result) {
				if (boo) {
					faiCallback.handle();
				} else {
					Tip.show(act, msg);
				}
			}
		});
	}
	
	/**
	 * Checks every field in viewList order and builds dictMap from each Id to its trimmed value,
	 * or an empty string when blank. The first failure stops the loop and records msg and index,
	 * the page holding the field, and onEndUI jumps to that page. isDel true adds del=all to the
	 * request.
	 */
	private void saveRegForm(final boolean isDel) {
		new Task(act, new Task.TaskInterface() {
			Map<String, Object> dictMap;
			boolean isGo = true, booItem = true;
			String msg = "";
			int group4Num = 0, group4SelNum = 0, index = 0;
			
			@Override public void onStartUI() {}
			
			@Override
			public Object onRun() {
				dictMap = new HashMap<String, Object>();
				if (viewList != null && viewList.size() > 0) {
					for (int i=0; i<viewList.size(); i++) {
						ViewVo obj = viewList.get(i);
						if ("0".equals(obj.Group)) {
							// UserId in group 0 is set to the logged-in user's id, so it is
							// submitted even though it has no view.
							if ("UserId".equalsIgnoreCase(obj.Id)) {
								obj.setValue(Account.getCurrentLoginAccount().getUserId());
							}
						} else if ("1".equals(obj.Group) || "2".equals(obj.Group) || "3".equals(obj.Group)) {
							if (obj.CanBeNull == CanBeNull.notCanNull && StringUtils.isBlank(obj.Value)) {
								isGo = false;
								msg = obj.Text + "不能为空";
								// Groups 1 to 3 map to pages 0 to 2; for example, Group "2" gives
								// index 1.
								index = Integer.parseInt(obj.Group) - 1;
								break;
							}
							if (obj.CanBeNull == CanBeNull.notCanNull && "Registeredresidence".equalsIgnoreCase(obj.getId())) {
								if (API.apiMap != null) {
									Model objTemp = API.apiMap.get(Model.bysbd);
									if (objTemp != null && !obj.getValue().contains(objTemp.getAreaCode())) {
										if ("610800".equals(objTemp.getAreaCode())) {
											isGo = false;
											msg = obj.Text + "必须是榆林市县区";
										} else {
											List<CityVo> citys = CityVo.getCitys(act);
											if (citys != null && citys.size() > 0) {
												CityVo cityVo = citys.get(0);
												if (cityVo.getDistrict() != null && cityVo.getDistrict().size() > 0) {
													for (int h=0; h<cityVo.getDistrict().size(); h++) {
														DistrictVo districtVo = cityVo.getDistrict().get(h);
														if (districtVo.getCityId().equals(objTemp.getAreaCode())) {
															isGo = false;
															msg = obj.Text + "必须是榆林市" + districtVo.getCityName();
															break;
														}
													}
												}
											}
										}
										if (!isGo) {
											index = Integer.parseInt(obj.Group) - 1;
											break;
										}
									}
								}
							}
						} else if ("4".equals(obj.Group)) {
							group4Num++;
							if (!StringUtils.isBlank(obj.Value)) {
								group4SelNum = group4Num;
							}
						} else {
							// This branch is reached for every group other than 0 to 4. As in
							// checkGroupValue, group4SelNum must already be set by earlier group-4
							// items, and any failure here points to page index 3.
							if (group4SelNum == 0) {
								isGo = false;
								msg = "请选择就业信息（三个选项只选一项即可）";
							} else if (group4SelNum == 1 && "6".equals(obj.Group) && obj.CanBeNull == CanBeNull.notCanNull && StringUtils.isBlank(obj.Value)) {
								isGo = false;
								msg = obj.Text + "不能为空";
							} else if (group4SelNum == 2 && "5".equals(obj.Group) && obj.CanBeNull == CanBeNull.notCanNull && StringUtils.isBlank(obj.Value)) {
								isGo = false;
								msg = obj.Text + "不能为空";
							} else if (group4SelNum == 3 && "7".equals(obj.Group) && obj.CanBeNull == CanBeNull.notCanNull && StringUtils.isBlank(obj.Value)) {
								isGo = false;
								msg = obj.Text + "不能为空";
							}
							if (!isGo) {
								index = 3;
								break;
							}
						}
						// The format check covers every group, group 0 included, but a mismatch
						// fails only for a non-blank value, so a blank optional field passes.
						booItem = YwslFormUtil.isMatcher(obj.Value, obj.getRegex());
						if (!booItem && !StringUtils.isBlank(obj.Value)) {
							isGo = false;
							if ("1".equals(obj.Group) || "2".equals(obj.Group) || "3".equals(obj.Group)) {
								index = Integer.parseInt(obj.Group) - 1;
							} else {
								index = 3;
							}
							msg = obj.Text + "格式不正确";
							break;
						}
						// A field is added only after passing every check, and the request is sent
						// only when the loop finishes with isGo still true.
						dictMap.put(obj.Id, StringUtils.isBlank(obj.Value) ? "" : obj.Value.trim());
					}
				}
				return null;
			}

			@Override
			public void onEndUI(Object result) {
				if (!isGo) {
					turnForm(index);
					Tip.show(act, msg);
				} else {
					Map<String, Object> map = API.getMap(Model.bysbd);
					map.put("command", "set_tgbform_submit");
					map.put("dict", JSON.toJSON(dictMap));
					map.put("userId", Account.getCurrentLoginAccount().getUserId());
					map.put("rndcode", Account.getCurrentLoginAccount().getRndcode());
					if (isDel) {
						map.put("del", "all");
					}
					Net.post(API.getUrl(Model.bysbd), map, new ObjCallback(act) {
						@Override 
						public void onStartUI(Request request) {
							Loading.show(act, "信息提交中...", false, false);
						}
						@Override
						public void onEndUI(NetResult netResult) {
							Loading.dismiss();
							netResult.refreshTip();
						}
						@Override
						public void onUpdateUI(final JSONObject jsonObj) {
							// verifyYwslReg receives a callback that shows a confirmation alert
							// built from the server's Tips text. Confirming calls
							// saveRegForm(true), which re-runs all checks before resubmitting with
							// del=all.
							boolean isGoing = ResultType.verifyYwslReg(act, jsonObj, new FaiCallback() {
								@Override
								public void handle() {
									Model currentModel = API.apiMap.get(Model.bysbd);
									Alert.show(act, jsonObj.getString("Tips") + "是否注销原县(区)的报到信息，并在" + (currentModel != null ? currentModel.getCompanyName() : "")
											+ "提交报到申请？", new Alert.AlertCallback() {
										@Override public void handle(int position) {
											saveRegForm(true);
										}});
								}
							});
							if (isGoing) {
								// Posts YwslFinishEvent to EventBus subscribers and then closes
								// this screen.
								EventBus.getDefault().post(new Events.YwslFinishEvent());
								finish();
							}
						}
					});
				}
			}
		});
	}
	
	/**
	 * Index of the page shown, 0 to 3. It is read by clickEvent and checkGroupValue and updated by
	 * the page-change listener.
	 */
	int currentTabIndex = 0;
	/**
	 * Clamps the index to 0 to 3, so turnForm(-1) shows page 0 and turnForm(4) shows page 3. It
	 * does not assign currentTabIndex itself; the page-change listener does.
	 */
	private void turnForm(int index) {
		if(index < 0) {index = 0;}
		if(index > 3) {index = 3;}
		tabView.setSelectedIndex(index);
		viewPage.setCurrentItem(index, false);
		refreshBtn(index);
	}
	
	/**
	 * An index outside 0 to 3 leaves every visibility unchanged.
	 */
	private void refreshBtn(int index) {
		if (index == 0) {
			tipView.setVisibility(View.VISIBLE);
			prevBtn.setVisibility(View.GONE);
			nextBtn.setVisibility(View.VISIBLE);
			postBtn.setVisibility(View.GONE);
		} else if (index > 0 && index < 3) {
			tipView.setVisibility(View.GONE);
			prevBtn.setVisibility(View.VISIBLE);
			nextBtn.setVisibility(View.VISIBLE);
			postBtn.setVisibility(View.GONE);
		} else if (index == 3) {
			tipView.setVisibility(View.GONE);
			prevBtn.setVisibility(View.VISIBLE);
			nextBtn.setVisibility(View.GONE);
			postBtn.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Stores each non-blank field as a Key/Value map in a JSON list, the same shape initFormValues
	 * parses back into ValueVo items. Nothing is written while viewList is null or empty, so an
	 * earlier cache stays in place after a failed definitions request.
	 */
	private void saveCache() {
		new Task(act, new Task.TaskInterface() {
			
			@Override public void onStartUI() {}
			@Override
			public Object onRun() {
				List<Map<String, String>> valueList = new ArrayList<Map<String, String>>();
				if (viewList != null && viewList.size() > 0) {
					for (int i=0; i<viewList.size(); i++) {
						ViewVo obj = viewList.get(i);
						Map<String, String> valObj = new HashMap<String, String>();
						if (obj != null && !StringUtils.isBlank(obj.getValue())) {
							valObj.put("Key", obj.getId());
							valObj.put("Value", obj.getValue());
							valueList.add(valObj);
						}
					}
					CacheUtil.saveStr(valueCacheName, JSON.toJSONString(valueList));
				}
				return null;
			}
			@Override public void onEndUI(Object result) {}
		});
	}
	
	@Override
	protected void onStop() {
		// Saving here keeps entered values when the screen is left in the background, and
		// onDestroy saves once more.
		saveCache();
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		saveCache();
		super.onDestroy();
	}
	
}
