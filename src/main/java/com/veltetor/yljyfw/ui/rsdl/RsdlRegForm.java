/*
 * Runs a four-page registration form: it fetches the field layout and then the saved values from
 * the server, lets the user step through the pages with previous and next buttons, and validates
 * and submits the whole form from the last page. initFormViews parses the field definitions into
 * viewList and hands each one to a page fragment chosen by its Group. Its onEndUI then starts
 * initFormValues, which fills the fields from the server's values or, when the server returns an
 * empty list, from a local cache. viewList is the state shared by validation, submission and
 * caching, and saveCache writes it on stop and on destroy.
 */
package com.veltetor.yljyfw.ui.rsdl;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class RsdlRegForm extends Act {
	@Bind(R.id.act_rsdl_regform_tip)
	TextView tipView;
	@Bind(R.id.act_rsdl_regform_post)
	Button postBtn;
	@Bind(R.id.act_rsdl_regform_viewpage)
	ViewPagerNoScroll viewPage;
	@Bind(R.id.act_rsdl_regform_tab)
	TbSegmentView tabView;
	@Bind(R.id.act_rsdl_regform_prev)
	Button prevBtn;
	@Bind(R.id.act_rsdl_regform_next)
	Button nextBtn;
	@Bind(R.id.act_rsdl_regform_loading_layout)
	LoadingLayout loadingLayout;

	/**
	 * Validation, submission and caching all read each entry's Value from this list. It stays null
	 * until a layout request parses a menu.
	 */
	List<ViewVo> viewList;

	/**
	 * Cache name built from the values request's id when that request starts. The empty-list
	 * fallback and saveCache both use it.
	 */
	private String valueCacheName;

	RsdlRegFormViewPagerAdapter adapter;
	/**
	 * Zero-based page index from 0 to 3. onPageSelected keeps it in step with the pager, and
	 * validation compares index + 1 with each field's Group.
	 */
	int currentTabIndex = 0;

	/**
	 * Taken from the adapter in initViews. initFormViews adds field views to them.
	 */
	RsdlRegForm1 form1;
	RsdlRegForm2 form2;
	RsdlRegForm3 form3;
	RsdlRegForm4 form4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		init(this, R.layout.act_rsdl_regform, savedInstanceState, true, true);
		loadingLayout.showContent();

		initViews();

		// This progress dialog is dismissed only in initFormValues' onEndUI, which starts after
		// the layout request ends.
		Loading.show(act, "示例应用", false, true);
		initFormViews();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		setBack();
		setTitle("人事代理登记表");

		// Retry re-runs the whole chain: the layout request, then the values request.
		loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingLayout.showLoading();
				initFormViews();
			}
		});
		// Sets the page-0 button state before the pager reports any selection.
		refreshBtn(currentTabIndex);
		adapter = new RsdlRegFormViewPagerAdapter(getSupportFragmentManager());
		viewPage.setAdapter(adapter);
		// A limit of 3 with four pages keeps every page's fragment attached, so fields built into
		// a page survive moving away from it.
		viewPage.setOffscreenPageLimit(3);
		viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentTabIndex = position;
				tabView.setSelectedIndex(currentTabIndex);
				refreshBtn(currentTabIndex);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		viewPage.setCurrentItem(currentTabIndex, false);
		// Touches on the tab bar are consumed (return true) and answered with a tip. Pages
		// therefore change only through the buttons, where next runs validation.
		tabView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Tip.show(act, "请点击底部按钮，进行下一步");
				return true;
			}
		});

		// These casts require the adapter to return RsdlRegForm1 to RsdlRegForm4 at positions 0 to
		// 3. Any other type throws ClassCastException.
		form1 = (RsdlRegForm1) adapter.getItem(0);
		form2 = (RsdlRegForm2) adapter.getItem(1);
		form3 = (RsdlRegForm3) adapter.getItem(2);
		form4 = (RsdlRegForm4) adapter.getItem(3);
	}

	/**
	 * 初始化表单样式
	 */
	private void initFormViews() {
		Map<String, Object> map = API.getMap(Model.rsdl);
		map.put("command", "get_tgbform_init_param");
		Net.post(API.getUrl(Model.rsdl), map, new ObjCallback(act) {
			public void onStartUI(Request request) {

			}

			// The values request is started from here, so it always begins after this request has
			// ended.
			public void onEndUI(NetResult netResult) {
				netResult.refreshLoadingLayout(loadingLayout);
				initFormValues();
			}

			public void onUpdateUI(JSONObject jsonObj) {
				if (ResultType.verify(act, jsonObj)) {
					// Expects Msg.menu to be an array. On retry, the parsed list replaces
					// viewList.
					viewList = JSON.parseArray(jsonObj.getJSONObject("Msg").getJSONArray("menu").toJSONString(),
							ViewVo.class);
					if (viewList != null) {
						for (int i = 0; i < viewList.size(); i++) {
							ViewVo obj = viewList.get(i);
							// Group "0" entries get no view (saveRegForm fills a UserId entry of
							// this group). Groups "1" to "3" go to forms 1 to 3, and any other
							// group, such as "5" to "7", goes to form4.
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

	/**
	 * 初始化表单的值
	 */
	private void initFormValues() {
		Map<String, Object> map = API.getMap(Model.rsdl);
		map.put("command", "get_tgbform_info");
		map.put("userId", Account.getCurrentLoginAccount().getUserId());
		map.put("rndcode", Account.getCurrentLoginAccount().getRndcode());
		Net.post(API.getUrl(Model.rsdl), map, new ObjCallback(act) {
			public void onStartUI(Request request) {
				valueCacheName = getRequestId() + ".temp";
			}

			public void onEndUI(NetResult netResult) {
				Loading.dismiss();
				netResult.refreshTip();
				// Enables the next button once the values request has ended.
				tipView.setText("点按下一步继续");
				nextBtn.setEnabled(true);
			}

			public void onUpdateUI(JSONObject jsonObj) {
				List<ValueVo> valueList = null;
				if (ResultType.verify(act, jsonObj)) {
					valueList = JSON.parseArray(jsonObj.getJSONArray("Msg").toJSONString(), ValueVo.class);
				}
				// The cache is read only when the server returned an empty list. A failed verify
				// leaves valueList null, which skips both the cache and the filling step.
				if (valueList != null && valueList.size() < 1) {
					String cache = CacheUtil.readStr(valueCacheName);
					if (!StringUtils.isBlank(cache)) {
						valueList = JSON.parseArray(cache, ValueVo.class);
					}
				}
				if (valueList != null && valueList.size() > 0) {
					new RsdlFormUtil(act).initViewValues(valueList, viewList);
				}
			}
		}, true);
	}

	@OnClick({ R.id.act_rsdl_regform_prev, R.id.act_rsdl_regform_next, R.id.act_rsdl_regform_post })
	public void clickEvent(View view) {
		// Previous moves back without checks. Next validates the current page first, and post
		// validates everything inside saveRegForm.
		if (view.getId() == R.id.act_rsdl_regform_prev) {
			turnForm(currentTabIndex - 1);
		} else if (view.getId() == R.id.act_rsdl_regform_next) {
			checkGroupValue(new FaiCallback() {
				@Override
				public void handle() {
					turnForm(currentTabIndex + 1);
				}
			});
		} else if (view.getId() == R.id.act_rsdl_regform_post) {
			saveRegForm(false);
		}
	}

	/**
	 * 校验当前页表单的值，通过后执行回调
	 */
	private void checkGroupValue(FaiCallback faiCallback) {
		// The scan runs in onRun and the result is shown in onEndUI. The anonymous fields boo and
		// msg carry the outcome between them.
		new Task(act, new Task.TaskInterface() {
			boolean boo = true;
			String msg = null;

			@Override
			public void onStartUI() {
			}

			@Override
			public Object onRun() {
				if (viewList != null && viewList.size() > 0) {
					for (ViewVo obj : viewList) {
						// On pages with index 0 to 2, required values are checked only for fields
						// whose Group equals index + 1; for example, index 1 checks Group "2". The
						// < 4 test keeps Group "4" out of this check on the last page.
						if (String.valueOf(currentTabIndex + 1).equals(obj.Group) && currentTabIndex + 1 < 4
								&& obj.CanBeNull == CanBeNull.notCanNull && StringUtils.isBlank(obj.Value)) {
							msg = obj.Text + "不能为空";
							boo = false;
							break;
						} else {
							// On the last page the required check covers groups 5, 6 and 7
							// instead. Each group has its own study-experience prefix in the
							// message.
							if (currentTabIndex + 1 == 4
									&& ("5".equals(obj.Group) || "6".equals(obj.Group) || "7".equals(obj.Group))) {
								if ("5".equals(obj.Group) && obj.CanBeNull == CanBeNull.notCanNull
										&& StringUtils.isBlank(obj.Value)) {
									msg = "学习经历一 " + obj.Text + "不能为空";
									boo = false;
									break;
								} else if ("6".equals(obj.Group) && obj.CanBeNull == CanBeNull.notCanNull
										&& StringUtils.isBlank(obj.Value)) {
									msg = "学习经历二 " + obj.Text + "不能为空";
									boo = false;
									break;
								} else if ("7".equals(obj.Group) && obj.CanBeNull == CanBeNull.notCanNull
										&& StringUtils.isBlank(obj.Value)) {
									msg = "学习经历三 " + obj.Text + "不能为空";
									boo = false;
									break;
								}
							}
						}
						// The format check is not limited to the current page. Any non-blank value
						// in a non-zero group is matched against its regex, so a bad value on an
						// earlier page also blocks next.
						if (!StringUtils.isBlank(obj.Value) && !"0".equals(obj.Group)) {
							if (!RsdlFormUtil.isMatcher(obj.Value, obj.getRegex())) {
								msg = obj.Text + "格式不正确";
								boo = false;
								break;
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
	 * 保存登记表
	 */
	private void saveRegForm(boolean isDel) {
		// onRun scans every field in list order, and the first failure returns with isGo false,
		// msg set and index naming the page to show. On success dictMap maps each Id to its
		// trimmed value or "", and onEndUI posts it.
		new Task(act, new Task.TaskInterface() {
			Map<String, Object> dictMap;
			boolean isGo = true;
			String msg = "";
			int index = 0;

			@Override
			public void onStartUI() {
			}

			@Override
			public Object onRun() {
				dictMap = new HashMap<>();
				if (viewList != null && viewList.size() > 0) {
					for (int i = 0; i < viewList.size(); i++) {
						ViewVo obj = viewList.get(i);
						if ("0".equals(obj.Group)) {
							// Group "0" entries skip the required check. A UserId entry is
							// overwritten with the logged-in user's id before it is added.
							if ("UserId".equalsIgnoreCase(obj.Id)) {
								obj.setValue(Account.getCurrentLoginAccount().getUserId());
							}
						} else if ("1".equals(obj.Group) || "2".equals(obj.Group) || "3".equals(obj.Group)) {
							if (obj.CanBeNull == CanBeNull.notCanNull && StringUtils.isBlank(obj.Value)) {
								isGo = false;
								msg = obj.Text + "不能为空";
								// Sends the user to the field's page; for example, Group "2" gives
								// index 1, the second page.
								index = Integer.parseInt(obj.Group) - 1;
								return null;
							} else if (obj.CanBeNull == CanBeNull.notCanNull) {
								if ("Registeredresidence".equalsIgnoreCase(obj.getId())) {

								}
							}
						} else {
							// Every other group lands here, but only groups 5, 6 and 7 are checked
							// for required values. A failure here sends the user to page index 3.
							if ("5".equals(obj.Group) && obj.CanBeNull == CanBeNull.notCanNull
									&& StringUtils.isBlank(obj.Value)) {
								isGo = false;
								msg = "学习经历一 " + obj.Text + "不能为空";
							} else if ("6".equals(obj.Group) && obj.CanBeNull == CanBeNull.notCanNull
									&& StringUtils.isBlank(obj.Value)) {
								isGo = false;
								msg = "学习经历二 " + obj.Text + "不能为空";
							} else if ("7".equals(obj.Group) && obj.CanBeNull == CanBeNull.notCanNull
									&& StringUtils.isBlank(obj.Value)) {
								isGo = false;
								msg = "学习经历三 " + obj.Text + "不能为空";
							}
						}
						if (!isGo) {
							index = 3;
							return null;
						}
						// A value fails only when it is non-blank and does not match its regex.
						// The page index follows the group, and groups other than 1 to 3 map to
						// index 3.
						if (!(RsdlFormUtil.isMatcher(obj.Value, obj.getRegex()) || StringUtils.isBlank(obj.Value))) {
							if ("1".equals(obj.Group) || "2".equals(obj.Group) || "3".equals(obj.Group)) {
								index = Integer.parseInt(obj.Group) - 1;
							} else {
								index = 3;
							}
							isGo = false;
							msg = obj.Text + "格式不正确";
							return null;
						}
						// Blank values are sent as empty strings.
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
					Map<String, Object> map = API.getMap(Model.rsdl);
					map.put("command", "set_tgbform_submit");
					map.put("dict", JSON.toJSON(dictMap));
					map.put("userId", Account.getCurrentLoginAccount().getUserId());
					map.put("rndcode", Account.getCurrentLoginAccount().getRndcode());
					// isDel is true only on the resubmit from the confirm dialog below, and it
					// adds del=all.
					if (isDel) {
						map.put("del", "all");
					}
					Net.post(API.getUrl(Model.rsdl), map, new ObjCallback(act) {
						public void onStartUI(Request request) {
							Loading.show(act, "信息提交中...", false, false);
						}

						public void onEndUI(NetResult netResult) {
							Loading.dismiss();
							netResult.refreshTip();
						}

						public void onUpdateUI(final JSONObject jsonObj) {
							// verifyYwslReg receives a callback that shows a confirm dialog built
							// from the server's Tips. The dialog's handler calls
							// saveRegForm(true), which validates and posts again with del. When
							// verifyYwslReg returns true, a finish event goes out on EventBus and
							// the activity closes.
							boolean isGoing = ResultType.verifyYwslReg(act, jsonObj, new FaiCallback() {
								public void handle() {
									// When no model is registered, the company name is left out of
									// the message.
									Model currentModel = API.apiMap.get(Model.rsdl);
									Alert.show(act,
											jsonObj.getString("Tips") + "是否注销原县(区)的报到信息，并在"
													+ ((currentModel != null) ? currentModel.getCompanyName() : "")
													+ "提交报到申请？",
											new Alert.AlertCallback() {
												@Override
												public void handle(int position) {
													saveRegForm(true);
												}
											});
								}
							});
							if (isGoing) {
								EventBus.getDefault().post(new Events.RsdlFinishEvent());
								finish();
							}
						}
					});
				}
			}
		});

	}

	/**
	 * 切换表单
	 */
	private void turnForm(int index) {
		// Clamps the index to the range 0 to 3; for example, previous on page 0 gives -1, which
		// becomes 0. currentTabIndex itself is updated by the onPageSelected listener when the
		// pager changes page.
		if (index < 0) {
			index = 0;
		}
		if (index > 3) {
			index = 3;
		}
		tabView.setSelectedIndex(index);
		viewPage.setCurrentItem(index, false);
		refreshBtn(index);
	}

	/**
	 * 刷新按钮
	 */
	private void refreshBtn(int index) {
		// Page 0 shows the tip and next, pages 1 and 2 show previous and next, and page 3 shows
		// previous and post. Any other index leaves the buttons unchanged.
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
	 * 保存缓存
	 */
	private void saveCache() {
		new Task(act, new Task.TaskInterface() {
			@Override
			public void onStartUI() {
			}

			@Override
			public Object onRun() {
				// Stores only non-blank values as Key/Value maps. initFormValues later parses this
				// JSON as a ValueVo list.
				List<Map<String, String>> valueList = new ArrayList<>();
				if (viewList != null && viewList.size() > 0) {
					for (int i = 0; i < viewList.size(); i++) {
						ViewVo obj = viewList.get(i);
						Map<String, String> valObj = new HashMap<>();
						if (obj != null && !StringUtils.isBlank(obj.getValue())) {
							valObj.put("Key", obj.getId());
							valObj.put("Value", obj.getValue());
							valueList.add(valObj);
						}
					}

					// Writes nothing when viewList is null or empty, which leaves any earlier
					// cache in place.
					CacheUtil.saveStr(valueCacheName, JSON.toJSONString(valueList));
				}
				return null;
			}

			@Override
			public void onEndUI(Object result) {

			}
		});
	}

	@Override
	protected void onStop() {
		// The cache is saved on both stop and destroy, each time in its own Task.
		saveCache();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		saveCache();
		super.onDestroy();
	}

}
