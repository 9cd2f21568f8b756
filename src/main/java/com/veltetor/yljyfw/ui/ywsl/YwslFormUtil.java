/*
 * Builds Android form rows from ViewVo descriptors and keeps each descriptor's Value in step with
 * its widget. createView inflates an edit row or a select row, attaches the matching listener
 * (text, single pick, multi pick, date or area lookup), then calls initViewValue to show any value
 * already set. createViewOfGroup4 does the same for the fourth form page, but sends groups 5, 6
 * and 7 into panels of the hosting activity and links its select rows through the shared radios
 * and redViews maps. initViewValues later pushes loaded values into rows already built, and
 * isMatcher checks a value against a pattern.
 */
package com.veltetor.yljyfw.ui.ywsl;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldetro.tip.Tip;
import com.veltetor.util.DateUtil;
import com.veltetor.util.ObjectUtils;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.L;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.api.form.AreaVo;
import com.veltetor.yljyfw.api.form.CanBeNull;
import com.veltetor.yljyfw.api.form.ItemVo;
import com.veltetor.yljyfw.api.form.ValueVo;
import com.veltetor.yljyfw.api.form.ViewVo;
import com.veltetor.yljyfw.model.Model;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;
import com.veltetor.yljyfw.ui.sel.DateSel;
import com.veltetor.yljyfw.ui.sel.ItemDialog;
import com.veltetor.yljyfw.ui.sel.ItemMultiDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

public class YwslFormUtil
{
	/**
	 * Must be an Activity: each row is inflated through a cast to Activity, and createViewOfGroup4
	 * looks up its panels in that activity.
	 */
	private Context context;

	public YwslFormUtil(Context context)
	{
		super();
		this.context = context;
	}

	/**
	 * Returns a new, unattached row for one descriptor and binds the descriptor to its widget
	 * through setView, which initViewValue and initViewValues rely on. A non-input row that
	 * matches none of the four select kinds gets a label and hint but no click handler.
	 */
	public View createView(final ViewVo viewVo)
	{
		View view = null;
		TextView tipView = null;

		if (viewVo.isInputView())
		{
			view = ((Activity) context).getLayoutInflater().inflate(R.layout.form_item_edit, null);
			tipView = (TextView) view.findViewById(R.id.form_item_edit_tipview);

			// 星号
			if (viewVo.CanBeNull == CanBeNull.notCanNull)
			{
				view.findViewById(R.id.form_item_edit_star).setVisibility(View.VISIBLE);
			}

			// 输入控件
			EditText editView = (EditText) view.findViewById(R.id.form_item_edit_inputview);
			viewVo.setView(editView);
			initTextViewEvent(editView, viewVo);
		}
		else
		{
			view = ((Activity) context).getLayoutInflater().inflate(R.layout.form_item_sel, null);
			tipView = (TextView) view.findViewById(R.id.form_item_sel_tipview);

			// 星号
			if (viewVo.CanBeNull == CanBeNull.notCanNull)
			{
				view.findViewById(R.id.form_item_sel_star).setVisibility(View.VISIBLE);
			}

			TextView showView = (TextView) view.findViewById(R.id.form_item_sel_showview);
			viewVo.setView(showView);
			showView.setHint(StringUtils.isBlank(viewVo.Prompt) ? "请选择" + viewVo.Text : viewVo.Prompt);

			if (viewVo.isSel())
			{
				initSelViewEvent(view, showView, viewVo);
			}
			else if (viewVo.isSelMulti())
			{
				initSelMultiViewEvent(view, showView, viewVo);
			}
			else if (viewVo.isDate())
			{
				initDateViewEvent(view, showView, viewVo);
			}
			else if (viewVo.isSelUrl())
			{
				initSelUrlViewEvent(view, showView, viewVo);
			}
		}

		tipView.setText(viewVo.Text);

		// 初始化控件值
		initViewValue(viewVo);

		return view;
	}

	/**
	 * Sets hint, length limit and keyboard from ControlClass. setFilters replaces the whole filter
	 * list, so for classes 3, 4 and 6 the second setLength call overrides the first. For other
	 * classes only the first call counts, and a blank or unparsable MaxLen leaves the field with
	 * no limit from here.
	 */
	private void initTextViewEvent(final EditText editView, final ViewVo viewVo)
	{
		editView.setHint(StringUtils.isBlank(viewVo.Prompt) ? "请输入" + viewVo.Text : viewVo.Prompt);

		// 设置输入长度
		setLength(editView, viewVo.MaxLen, 0);

		if ("3".equals(viewVo.ControlClass))
		{
			// For example, MaxLen "abc" with class 3 fails to parse, the error is logged, and the
			// limit falls back to 18.
			setLength(editView, viewVo.MaxLen, 18);
		}
		else if ("4".equals(viewVo.ControlClass))
		{
			setLength(editView, viewVo.MaxLen, 15);
			editView.setInputType(InputType.TYPE_CLASS_NUMBER);
			editView.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		}
		else if ("6".equals(viewVo.ControlClass))
		{
			setLength(editView, viewVo.MaxLen, 20);
			editView.setInputType(InputType.TYPE_CLASS_NUMBER);
			editView.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		}
		else if ("7".equals(viewVo.ControlClass))
		{
			// Class 7 is a name: a text keyboard that capitalizes words.
			editView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		}

		// 改变值的时候，给ViewVo对象赋值
		editView.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Reads the whole field on every change, so Value always mirrors the full current
				// text, including an empty string once the field is cleared.
				viewVo.Value = editView.getText().toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
	}

	/**
	 * Opens a single-choice dialog on click; the chosen item's Text is shown and its Value stored.
	 * With null or empty Items only a tip appears and Value is unchanged.
	 */
	private void initSelViewEvent(View view, final TextView showView, final ViewVo viewVo)
	{
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (viewVo.Items != null && viewVo.Items.size() > 0)
				{
					ItemDialog.createDialog(context, viewVo.Items, new ItemDialog.ItemDialogClick()
					{
						@Override
						public void callback(ItemVo obj)
						{
							showView.setText(obj.Text);
							viewVo.Value = obj.Value;
						}
					});
				}
				else
				{
					Tip.show(context, "没有数据");
				}
			}
		});
	}

	private void initSelMultiViewEvent(View view, final TextView showView, final ViewVo viewVo)
	{
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (viewVo.Items != null && viewVo.Items.size() > 0)
				{
					// The current Value is passed in with null turned into an empty string; the
					// single ItemVo returned replaces both the shown text and Value.
					ItemMultiDialog.createDialog(context, viewVo.Items, ObjectUtils.nullStrToEmpty(viewVo.Value), new ItemMultiDialog.ItemMultiDialogClick()
					{
						@Override
						public void callback(ItemVo obj)
						{
							showView.setText(obj.Text);
							viewVo.Value = obj.Value;
						}
					});
				}
				else
				{
					Tip.show(context, "没有数据");
				}
			}
		});
	}

	private void initDateViewEvent(View view, final TextView showView, final ViewVo viewVo)
	{
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				new DateSel().show(context, new DateSel.DateCallback()
				{
					@Override
					public void onDateSet(int year, int monthOfYear, int dayOfMonth)
					{
						// The raw ints from the callback are joined with dashes and no zero
						// padding, so Value may differ in width from the yyyy-MM-dd text that
						// initViewValue shows on reload.
						showView.setText(year + "-" + monthOfYear + "-" + dayOfMonth);
						viewVo.Value = year + "-" + monthOfYear + "-" + dayOfMonth;
					}
				});
			}
		});
	}

	private void initSelUrlViewEvent(View view, final TextView showView, final ViewVo viewVo)
	{
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AreaDialog.createDialog(context, new AreaDialog.AreaDialogClick()
				{
					@Override
					public void callback(AreaVo obj)
					{
						showView.setText(obj.AreaName);
						// Only the chosen area's code is stored; on reload initViewValue rebuilds
						// the displayed names from a dash-separated code list through queryArea.
						viewVo.setValue(obj.AreaCode);
					}
				});
			}
		});
	}

	/**
	 * Returns the row to add to the page-4 layout. It returns null when the descriptor is in group
	 * 5, 6 or 7, because the row from createView has then already been added to the matching
	 * activity panel. The three panels are looked up in the activity on each call, so its current
	 * layout must contain them.
	 */
	public View createViewOfGroup4(Map<String, ViewVo> radios, Map<String, View> redViews, final ViewVo viewVo)
	{
		View view = null;
		LinearLayout parentView5 = (LinearLayout) ((Activity) context).findViewById(R.id.act_ywsl_regform5_view);
		LinearLayout parentView6 = (LinearLayout) ((Activity) context).findViewById(R.id.act_ywsl_regform6_view);
		LinearLayout parentView7 = (LinearLayout) ((Activity) context).findViewById(R.id.act_ywsl_regform7_view);

		if ("5".equals(viewVo.Group))
		{
			parentView5.addView(createView(viewVo));
		}
		else if ("6".equals(viewVo.Group))
		{
			parentView6.addView(createView(viewVo));
		}
		else if ("7".equals(viewVo.Group))
		{
			parentView7.addView(createView(viewVo));
		}
		else
		{
			// Any other group, 4 included, is built here. Unlike createView, a select row also
			// registers its star and descriptor for the group-4 toggling, while an edit row
			// registers nothing.
			TextView tipView = null;

			if (viewVo.isInputView())
			{
				view = ((Activity) context).getLayoutInflater().inflate(R.layout.form_item_edit, null);
				tipView = (TextView) view.findViewById(R.id.form_item_edit_tipview);

				// 星号
				View redView = view.findViewById(R.id.form_item_edit_star);
				if (viewVo.CanBeNull == CanBeNull.notCanNull)
				{
					redView.setVisibility(View.VISIBLE);
				}

				// 输入控件
				EditText editView = (EditText) view.findViewById(R.id.form_item_edit_inputview);
				viewVo.setView(editView);
				initTextViewEvent(editView, viewVo);
			}
			else
			{
				view = ((Activity) context).getLayoutInflater().inflate(R.layout.form_item_sel, null);
				tipView = (TextView) view.findViewById(R.id.form_item_sel_tipview);

				// 星号
				View redView = view.findViewById(R.id.form_item_sel_star);
				if (viewVo.CanBeNull == CanBeNull.notCanNull)
				{
					redView.setVisibility(View.VISIBLE);
				}

				TextView showView = (TextView) view.findViewById(R.id.form_item_sel_showview);
				viewVo.setView(showView);
				showView.setHint(StringUtils.isBlank(viewVo.Prompt) ? "请选择" + viewVo.Text : viewVo.Prompt);

				// The star for each select row is kept by Id. The text watcher below toggles the
				// stars for "bd_yjy", "bd_wjy" and "bd_qt", skipping a row not yet registered.
				redViews.put(viewVo.Id, redView);

				initSelViewEvent4(parentView5, parentView6, parentView7, view, radios, redViews, showView, viewVo);
			}

			tipView.setText(viewVo.Text);

			// 初始化控件值
			initViewValue(viewVo);
		}

		return view;
	}

	/**
	 * Wires a group-4 select row. A click opens the single-choice dialog, and non-empty shown text
	 * makes this row the active one of the three options: it shows the row's panel and star and
	 * clears the other two. Clearing sets their text to empty, which fires their watchers with
	 * empty text, so the change does not cascade.
	 */
	private void initSelViewEvent4(final LinearLayout parentView5, final LinearLayout parentView6, final LinearLayout parentView7, View view, final Map<String, ViewVo> radios, final Map<String, View> redViews,
			final TextView showView, final ViewVo viewVo)
	{
		// 点击事件
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (viewVo.Items != null && viewVo.Items.size() > 0)
				{
					ItemDialog.createDialog(context, viewVo.Items, new ItemDialog.ItemDialogClick()
					{
						@Override
						public void callback(ItemVo obj)
						{
							showView.setText(obj.Text);
							viewVo.Value = obj.Value;
						}
					});
				}
				else
				{
					Tip.show(context, "没有数据");
				}
			}
		});

		// 值Text改变事件
		showView.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Empty text, as set when another row clears this one, does nothing and leaves
				// panels and stars as they are.
				boolean sign = showView.getText().toString().length() > 0;

				if (sign)
				{
					if ("4".equals(viewVo.Group) && "bd_yjy".equals(viewVo.Id))
					{
						parentView5.setVisibility(View.VISIBLE);
						parentView6.setVisibility(View.GONE);
						parentView7.setVisibility(View.GONE);

						redViews.get("bd_yjy").setVisibility(View.VISIBLE);
						if (redViews.get("bd_wjy") != null) redViews.get("bd_wjy").setVisibility(View.INVISIBLE);
						if (redViews.get("bd_qt") != null) redViews.get("bd_qt").setVisibility(View.INVISIBLE);
						if (radios.get("bd_wjy") != null)
						{
							((TextView)radios.get("bd_wjy").getView()).setText("");
							radios.get("bd_wjy").Value = "";
						}
						if (radios.get("bd_qt") != null)
						{
							((TextView)radios.get("bd_qt").getView()).setText("");
							radios.get("bd_qt").Value = "";
						}
					}
					else if ("4".equals(viewVo.Group) && "bd_wjy".equals(viewVo.Id))
					{
						parentView5.setVisibility(View.GONE);
						parentView6.setVisibility(View.VISIBLE);
						parentView7.setVisibility(View.GONE);

						redViews.get("bd_wjy").setVisibility(View.VISIBLE);
						if (redViews.get("bd_yjy") != null) redViews.get("bd_yjy").setVisibility(View.INVISIBLE);
						if (redViews.get("bd_qt") != null) redViews.get("bd_qt").setVisibility(View.INVISIBLE);
						if (radios.get("bd_yjy") != null)
						{
							((TextView)radios.get("bd_yjy").getView()).setText("");
							radios.get("bd_yjy").Value = "";
						}
						if (radios.get("bd_qt") != null)
						{
							((TextView)radios.get("bd_qt").getView()).setText("");
							radios.get("bd_qt").Value = "";
						}
					}
					else// 其他
					{
						// Any row whose Id is not bd_yjy or bd_wjy lands here. Panel 7 is made
						// visible only when it holds more than one child; otherwise its visibility
						// is left unchanged.
						parentView5.setVisibility(View.GONE);
						parentView6.setVisibility(View.GONE);
						if (parentView7.getChildCount() > 1)
							parentView7.setVisibility(View.VISIBLE);

						redViews.get("bd_qt").setVisibility(View.VISIBLE);
						if (redViews.get("bd_yjy") != null) redViews.get("bd_yjy").setVisibility(View.INVISIBLE);
						if (redViews.get("bd_wjy") != null) redViews.get("bd_wjy").setVisibility(View.INVISIBLE);
						if (radios.get("bd_yjy") != null)
						{
							((TextView)radios.get("bd_yjy").getView()).setText("");
							radios.get("bd_yjy").Value = "";
						}
						if (radios.get("bd_wjy") != null)
						{
							((TextView)radios.get("bd_wjy").getView()).setText("");
							radios.get("bd_wjy").Value = "";
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		// Registered after the listeners so that rows built later can find and clear this one; a
		// second descriptor with the same Id replaces the first in the map.
		radios.put(viewVo.Id, viewVo);
	}

	/**
	 * Maps descriptors by Id, so a later duplicate Id wins, then copies each non-blank value onto
	 * its descriptor and refreshes the widget. Keys with no descriptor, descriptors without a
	 * bound view, and blank values are skipped, so no existing value is ever cleared here.
	 */
	public void initViewValues(List<ValueVo> valueList, List<ViewVo> viewList)
	{
		Map<String, ViewVo> map = new HashMap<String, ViewVo>();
		if (viewList != null && viewList.size() > 0)
		{
			for (int i = 0; i < viewList.size(); i++)
				map.put(viewList.get(i).Id, viewList.get(i));

			if (valueList != null && valueList.size() > 0)
			{
				for (int i = 0; i < valueList.size(); i++)
				{
					ValueVo valueObj = valueList.get(i);
					ViewVo viewObj = map.get(valueObj.Key);
					if (viewObj != null && viewObj.getView() != null && !StringUtils.isBlank(valueObj.Value))
					{
						viewObj.Value = valueObj.Value;
						initViewValue(viewObj);
					}
				}
			}
		}
	}

	/**
	 * 初始化控件值
	 */
	private void initViewValue(ViewVo viewVo)
	{
		// A blank Value or an unbound view leaves the widget untouched.
		String value = viewVo.Value;
		viewVo.getItems();
		if (StringUtils.isBlank(value) || viewVo.getView() == null)
			return;

		TextView showView = (TextView) viewVo.getView();

		if (viewVo.isInputView())// 输入型控件
		{
			showView.setText(value);
		}

		if (viewVo.isDate())
		{
			showView.setText(DateUtil.parseToFormat("yyyy-MM-dd", value));
		}
		else if (viewVo.isSelUrl())
		{
			// An area Value such as "A-B-C" gives three codes, which queryArea resolves one after
			// another into names joined with |.
			String[] arr = value.split("-");
			if (arr != null && arr.length > 0)
			{
				queryArea(showView, 0, arr);
			}
		}
		else if (viewVo.isSel() && viewVo.getItemsOfMap() != null)
		{
			showView.setText(viewVo.getItemsOfMap().get(value));
		}
		else if (viewVo.isSelMulti() && viewVo.getItemsOfMap() != null)
		{
			// Each comma-separated code is looked up in the items map and appended, after a |, to
			// whatever text the view already holds; for example "a,b" with a→X and b→Y on an empty
			// view shows X|Y.
			String[] arr = value.split(",");
			if (arr != null && arr.length > 0)
			{
				for (int i = 0; i < arr.length; i++)
				{
					showView.setText(showView.getText().toString() + (i == 0 ? "" : "|") + viewVo.getItemsOfMap().get(arr[i]));
				}
			}
		}
	}

	/**
	 * Posts one get_dict_pca request for arr[index] and appends the first returned AreaName. The
	 * next code is requested only from inside the response callback, so names arrive in order. A
	 * null response or an empty Msg stops the chain and keeps the names found so far.
	 */
	private void queryArea(final TextView showView, final int index, final String[] arr)
	{
		Map<String, Object> map = API.getMap(Model.bysbd);
		map.put("command", "get_dict_pca");
		map.put("code", arr[index]);

		Net.post(API.getUrl(Model.bysbd), map, new ObjCallback(context)
		{
			@Override
			public void onUpdateUI(JSONObject jsonObj)
			{
				if (jsonObj != null)
				{
					JSONArray jsonArr = jsonObj.getJSONArray("Msg");
					if (jsonArr != null && jsonArr.size() > 0)
					{
						showView.setText(showView.getText().toString() + (index == 0 ? "" : "|") + jsonArr.getJSONObject(0).getString("AreaName"));

						if (index + 1 < arr.length)
						{
							queryArea(showView, index + 1, arr);
						}
					}
				}
			}

			@Override
			public void onStartUI(Request request)
			{
			}

			@Override
			public void onEndUI(NetResult netResult)
			{
			}
		});
	}

	/**
	 * Applies a LengthFilter parsed from the length text, falling back to defaultLength when the
	 * text is blank or not an integer. With a fallback of 0 nothing is set, and any filters
	 * already on the view stay in place.
	 */
	private void setLength(EditText editView, String length, int defaultLength)
	{
		if (!StringUtils.isBlank(length))
		{
			try
			{
				editView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.parseInt(length)) });
			}
			catch (Exception e)
			{
				L.e(YwslFormUtil.class.toString(), e);

				if (defaultLength > 0)
				{
					editView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(defaultLength) });
				}
			}
		}
		else if (defaultLength > 0)
		{
			editView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(defaultLength) });
		}
	}

	/**
	 * 验证正则表达式（正则表达式不为空的时候，一定需要验证）
	 * 
	 * @param value 输入值
	 * @param pattern 正则表达式
	 * @return 通过/不通过
	 */
	public static boolean isMatcher(String value, String pattern)
	{
		// With no pattern, any value passes. A blank value is matched as an empty string and other
		// values are trimmed first, so " 12 " passes a digits-only pattern; the whole trimmed
		// value must match, not just part of it.
		boolean flag = true;
		if (!StringUtils.isBlank(pattern))
		{
			Pattern p = Pattern.compile(pattern);
			Matcher m = p.matcher(StringUtils.isBlank(value) ? "" : value.trim());
			flag = m.matches();
		}
		return flag;
	}
}
