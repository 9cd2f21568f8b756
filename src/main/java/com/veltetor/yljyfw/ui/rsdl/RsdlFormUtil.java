/*
 * Builds the rows of an Android entry form from ViewVo descriptors and keeps each descriptor's
 * Value in step with what the user types or picks. Each row is inflated as either a text-entry row
 * or a tap-to-choose row; the widget is stored back into the ViewVo, listeners write choices into
 * Value, and initViewValue then shows any preset value. createViewOfGroup4 adds a variant where
 * picking one of the rows bd_yjy, bd_wjy or bd_qt shows one of three containers and clears the
 * other two rows. initViewValues applies saved values by key after the rows exist, and area codes
 * are turned into names through chained network requests.
 */
package com.veltetor.yljyfw.ui.rsdl;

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

public class RsdlFormUtil {
	
	/**
	 * Cast to Activity for inflating and findViewById, so anything other than an Activity fails
	 * with a ClassCastException on the first row built.
	 */
	private Context context;
	
	public RsdlFormUtil(Context context){
		this.context = context;
	}
	
	/**
	 * Returns a detached row; the caller adds it to a parent. A selection row whose ViewVo is none
	 * of sel, multi-select, date or area gets no click handler and cannot be changed by the user.
	 */
	public View createView(final ViewVo viewVo){
		View view;
		TextView title;
		//input的控件
		if(viewVo.isInputView()){
			// A null root inflates the row without attaching it anywhere.
			view = ((Activity) context).getLayoutInflater().inflate(R.layout.form_item_edit, null);
			//标题
			title = (TextView) view.findViewById(R.id.form_item_edit_tipview);
			//必填星号
			View redView = view.findViewById(R.id.form_item_edit_star);
			if(viewVo.CanBeNull == CanBeNull.notCanNull){
				redView.setVisibility(View.VISIBLE);
			}
			
			EditText editView = (EditText) view.findViewById(R.id.form_item_edit_inputview);
			// Must come before initViewValue below, which writes into whatever getView returns and
			// does nothing when it is null.
			viewVo.setView(editView);
			
			initTextViewEvent(editView,viewVo);
			
		}else{//下接列表的控件
			view = ((Activity) context).getLayoutInflater().inflate(R.layout.form_item_sel, null);
			//标题
			title = (TextView) view.findViewById(R.id.form_item_sel_tipview);
			//必填星号
			View redView = view.findViewById(R.id.form_item_sel_star);
			if(viewVo.CanBeNull == CanBeNull.notCanNull){
				redView.setVisibility(View.VISIBLE);
			}
			
			final TextView showView = (TextView) view.findViewById(R.id.form_item_sel_showview);
			
			viewVo.setView(showView);
			//设置提示内容
			showView.setHint(StringUtils.isBlank(viewVo.Prompt) ? "请选择"+viewVo.Text : viewVo.Prompt);
			
			if(viewVo.isSel()){//简单的下接列表选择
				initSelViewEvent(view,showView,viewVo);
			}else if(viewVo.isSelMulti()){//多选下接列表
				initSelMultiViewEvent(view,showView,viewVo);
			}else if(viewVo.isDate()){//日期选择
				initDateViewEvent(view,showView,viewVo);
			}else if(viewVo.isSelUrl()){//地区
				initSelUrlViewEvent(view,showView,viewVo);
			}
			
		}
		
		// initViewValue runs after the listeners are attached, so for an input row its setText
		// fires the TextWatcher and Value is written back unchanged.
		title.setText(viewVo.Text);
		initViewValue(viewVo);
		return view;
	}
	
	//输入框设置
	private void initTextViewEvent(final EditText editView, final ViewVo viewVo){
		
		//设置提示内容
		editView.setHint(StringUtils.isBlank(viewVo.Prompt) ? "请输入"+viewVo.Text : viewVo.Prompt);
		
		// A parseable MaxLen always wins; the calls below replace the filter only with the same
		// MaxLen or, when MaxLen is blank or not a number, with their default. Example: MaxLen
		// "abc" with ControlClass "4" logs twice and ends with a 15 character limit.
		setLength(editView, viewVo.MaxLen, 0);
		
		//身份证只能输入18位
		if("3".equals(viewVo.ControlClass)){
			setLength(editView, viewVo.MaxLen, 18);
		}else if("4".equals(viewVo.ControlClass)){//手机号码只能输入15位
			setLength(editView, viewVo.MaxLen, 15);
			editView.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Limits accepted characters to the ten digits, on top of the numeric keyboard
			// requested above.
			editView.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		}else if("6".equals(viewVo.ControlClass)){//数字只能输入20位
			setLength(editView, viewVo.MaxLen, 20);
			editView.setInputType(InputType.TYPE_CLASS_NUMBER);
			editView.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		}else if("7".equals(viewVo.ControlClass)){//姓名
			editView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		}
		
		editView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence seq, int pos, int arg2, int arg3) {
				// Copies the whole current text on every change, including programmatic setText,
				// so Value always mirrors the field.
				viewVo.Value = editView.getText().toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
	}

	//简单的下接列表选择
	private void initSelViewEvent(View view,final TextView showView,final ViewVo viewVo){
		// The listener sits on the whole row, so tapping anywhere on it opens the list, not only
		// on the text.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View show) {
				// With null or empty Items a short message is shown and no dialog opens.
				if(viewVo.Items != null && viewVo.Items.size() > 0){
					ItemDialog.createDialog(context, viewVo.Items, new ItemDialog.ItemDialogClick() {
						@Override
						public void callback(ItemVo obj) {
							showView.setText(obj.Text);
							viewVo.Value = obj.Value;
						}
					});
				}else{
					Tip.show(context, "没有数据");
				}
				
			}
		});
	}
	
	//多选下接列表
	private void initSelMultiViewEvent(View view,final TextView showView, final ViewVo viewVo) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View show) {
				if(viewVo.Items != null && viewVo.Items.size() > 0){
					// Passes the current Value with null turned into an empty string; the callback
					// delivers one ItemVo whose Text and Value replace the row's display and
					// Value.
					ItemMultiDialog.createDialog(context, viewVo.Items, ObjectUtils.nullStrToEmpty(viewVo.Value), new ItemMultiDialog.ItemMultiDialogClick() {
						@Override
						public void callback(ItemVo obj) {
							showView.setText(obj.Text);
							viewVo.Value = obj.Value;
						}
					});
				}else{
					Tip.show(context, "没有数据");
				}
			}
		});
		
	}
	
	//日期选择
	private void initDateViewEvent(View view, final TextView showView,final ViewVo viewVo){
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View show) {
				new DateSel().show(context, new DateSel.DateCallback() {
					@Override
					public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
						// Year, month and day are joined with hyphens exactly as received, with no
						// zero padding, and the same string is stored in Value.
						showView.setText(year+"-"+(monthOfYear )+"-"+dayOfMonth);
						viewVo.Value = year+"-"+(monthOfYear )+"-"+dayOfMonth;
					}
				});
			}
		});
	}


	//地区选择
	private void initSelUrlViewEvent(View view, final TextView showView,final ViewVo viewVo) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View show) {
				AreaDialogRsdl.createDialog(context, new AreaDialogRsdl.AreaDialogRsdlClick() {
					@Override
					public void callback(AreaVo obj) {
						showView.setText(obj.AreaName);
						// Stores the code through setValue while the display gets the readable
						// AreaName.
						viewVo.setValue(obj.AreaCode);
					}
				});
			}
		});
	}

	/**
	 * Groups 5, 6 and 7 are built with createView and added straight into their container, and the
	 * method then returns null; any other group returns a row for the caller to add. Only
	 * selection rows of the other groups are registered in radios and redViews; input rows are
	 * not.
	 */
	public View createViewOfGroup4(final Map<String,ViewVo> radios,final Map<String,View> redViews,final ViewVo viewVo){
		View view = null;
		
		final LinearLayout parentView5 = (LinearLayout) ((Activity) context).findViewById(R.id.act_rsdl_regform5_view);
		final LinearLayout parentView6 = (LinearLayout) ((Activity) context).findViewById(R.id.act_rsdl_regform6_view);
		final LinearLayout parentView7 = (LinearLayout) ((Activity) context).findViewById(R.id.act_rsdl_regform7_view);
		
		if("5".equals(viewVo.Group)){
			parentView5.addView(createView(viewVo));
		}else if("6".equals(viewVo.Group)){
			parentView6.addView(createView(viewVo));
		}else if("7".equals(viewVo.Group)){
			parentView7.addView(createView(viewVo));
		}else{
			TextView title;
			//input的控件
			if(viewVo.isInputView()){
				view = ((Activity) context).getLayoutInflater().inflate(R.layout.form_item_edit, null);
				//标题
				title = (TextView) view.findViewById(R.id.form_item_edit_tipview);
				//必填星号
				View redView = view.findViewById(R.id.form_item_edit_star);
				if(viewVo.CanBeNull == CanBeNull.notCanNull){
					redView.setVisibility(View.VISIBLE);
				}
				
				EditText editView = (EditText) view.findViewById(R.id.form_item_edit_inputview);
				viewVo.setView(editView);
				
				initTextViewEvent(editView,viewVo);
				
			}else{//下接列表的控件
				view = ((Activity) context).getLayoutInflater().inflate(R.layout.form_item_sel, null);
				//标题
				title = (TextView) view.findViewById(R.id.form_item_sel_tipview);
				//必填星号
				View redView = view.findViewById(R.id.form_item_sel_star);
				if(viewVo.CanBeNull == CanBeNull.notCanNull){
					redView.setVisibility(View.VISIBLE);
				}

				final TextView showView = (TextView) view.findViewById(R.id.form_item_sel_showview);
				
				viewVo.setView(showView);
				//设置提示内容
				showView.setHint(StringUtils.isBlank(viewVo.Prompt) ? "请选择"+viewVo.Text : viewVo.Prompt);
				
				// Put before the listeners are wired, so the watcher for this row always finds its
				// own star under its Id.
				redViews.put(viewVo.Id, redView);
				//初始化第四项
				initSelViewEvent4(parentView5,parentView6,parentView7,view, radios, redViews,showView, viewVo);
			}
			
			// Runs after the watcher is attached, so loading a saved value into a group 4
			// selection row also switches the containers and clears the sibling rows.
			title.setText(viewVo.Text);
			initViewValue(viewVo);
		}
		return view;
	}
	
	/**
	 *分组4赋值增加动态控制
	 * @param view
	 * @param radios
	 * @param viewVo
	 */
	private void initSelViewEvent4(final LinearLayout parentView5,final LinearLayout parentView6,final LinearLayout parentView7,View view,final Map<String,ViewVo> radios,final Map<String,View> redViews,final TextView showView, final ViewVo viewVo) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View show) {
				if(viewVo.Items != null && viewVo.Items.size() > 0){
					ItemDialog.createDialog(context, viewVo.Items, new ItemDialog.ItemDialogClick() {
						@Override
						public void callback(ItemVo obj) {
							showView.setText(obj.Text);
							viewVo.Value = obj.Value;
						}
					});
				}else{
					Tip.show(context, "没有数据");
				}
			}
		});
		
		// Chooses which of the three containers is shown from the Id of the row whose displayed
		// text changed.
		showView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence seq, int pos, int arg2, int arg3) {
				boolean show = showView.getText().toString().length() > 0 ? true :false;
				// Only non-empty text acts, so the setText("") used below to clear sibling rows
				// does not set off their own watchers in turn.
				if(show){
					// bd_yjy shows container 5, its own star, and hides the other stars with
					// INVISIBLE so the row layout keeps its space.
					if("4".equals(viewVo.Group) && "bd_yjy".equals(viewVo.Id)){
						parentView5.setVisibility(View.VISIBLE);
						parentView6.setVisibility(View.GONE);
						parentView7.setVisibility(View.GONE);
						
						redViews.get("bd_yjy").setVisibility(View.VISIBLE);
						if (redViews.get("bd_wjy") != null) redViews.get("bd_wjy").setVisibility(View.INVISIBLE);
						if (redViews.get("bd_qt") != null) redViews.get("bd_qt").setVisibility(View.INVISIBLE);
						
						// Each sibling is cleared both on screen and in Value, so only the picked
						// row is submitted with a value.
						if(radios.get("bd_wjy") != null){
							((TextView)radios.get("bd_wjy").getView()).setText("");
							radios.get("bd_wjy").Value = "";
						}
						if(radios.get("bd_qt") != null){
							((TextView)radios.get("bd_qt").getView()).setText("");
							radios.get("bd_qt").Value = "";
						}
					}else if("4".equals(viewVo.Group) && "bd_wjy".equals(viewVo.Id)){
						parentView5.setVisibility(View.GONE);
						parentView6.setVisibility(View.VISIBLE);
						parentView7.setVisibility(View.GONE);
						
						redViews.get("bd_wjy").setVisibility(View.VISIBLE);
						if (redViews.get("bd_yjy") != null) redViews.get("bd_yjy").setVisibility(View.INVISIBLE);
						if (redViews.get("bd_qt") != null) redViews.get("bd_qt").setVisibility(View.INVISIBLE);
						
						if(radios.get("bd_yjy") != null){
							((TextView)radios.get("bd_yjy").getView()).setText("");
							radios.get("bd_yjy").Value = "";
						}
						if(radios.get("bd_qt") != null){
							((TextView)radios.get("bd_qt").getView()).setText("");
							radios.get("bd_qt").Value = "";
						}
					}else{
						parentView5.setVisibility(View.GONE);
						parentView6.setVisibility(View.GONE);
						// Container 7 is shown only when it holds more than one child; with zero
						// or one it keeps its current visibility.
						if(parentView7.getChildCount() > 1){
							parentView7.setVisibility(View.VISIBLE);
						}
						
						redViews.get("bd_qt").setVisibility(View.VISIBLE);
						if (redViews.get("bd_yjy") != null) redViews.get("bd_yjy").setVisibility(View.INVISIBLE);
						if (redViews.get("bd_wjy") != null) redViews.get("bd_wjy").setVisibility(View.INVISIBLE);
						
						if(radios.get("bd_yjy") != null){
							((TextView)radios.get("bd_yjy").getView()).setText("");
							radios.get("bd_yjy").Value = "";
						}
						if(radios.get("bd_wjy") != null){
							((TextView)radios.get("bd_wjy").getView()).setText("");
							radios.get("bd_wjy").Value = "";
						}
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		
		// Registered last so sibling watchers can find this row and clear it.
		radios.put(viewVo.Id, viewVo);
	}

	//批量设置初始值
	public void initViewValues(List<ValueVo> valueList, List<ViewVo> viewList){
		// Maps views by Id; with duplicate Ids the later view in the list wins.
		Map<String,ViewVo> map = new HashMap<String,ViewVo>();
		if(viewList != null && viewList.size() > 0){
			for(int i=0;i<viewList.size();i++){
				map.put(viewList.get(i).Id, viewList.get(i));
			}
			
			if(valueList != null && valueList.size() > 0){
				for(int i=0;i<valueList.size();i++){
					ValueVo valueObj = valueList.get(i);
					ViewVo viewObj = map.get(valueObj.Key);
					// Skips unknown keys, rows without a widget and blank values, so a blank saved
					// value never clears what a row already shows.
					if(viewObj != null && viewObj.getView() != null && !StringUtils.isBlank(valueObj.Value)){
						viewObj.Value = valueObj.Value;
						initViewValue(viewObj);
					}
					
				}
			}
		}
	}
	
	//赋值
	private void initViewValue(ViewVo viewVo) {
		String value = viewVo.Value;
		viewVo.getItems();
		// Nothing is shown when the value is blank or the widget has not been set yet.
		if(!StringUtils.isBlank(value) && viewVo.getView() != null){
			TextView showView =  (TextView) viewVo.getView();
			if(viewVo.isInputView()){
				showView.setText(value);
			}
			
			if(viewVo.isDate()){//日期选择
				// The stored value is reformatted to the yyyy-MM-dd pattern through DateUtil
				// before display.
				showView.setText(DateUtil.parseToFormat("yyyy-MM-dd", value));
			}else if(viewVo.isSelUrl()){//地区
				// The value is split on "-" and each part is treated as an area code; queryArea
				// resolves them one after another.
				String[] arr =  value.split("-");
				if(arr != null && arr.length > 0){
					queryArea(showView,0,arr);
				}
			}else if(viewVo.isSel() && viewVo.getItemsOfMap() != null){//简单的下接列表选择
				// Shows the item text mapped from the stored value.
				showView.setText(viewVo.getItemsOfMap().get(value));
			}else if(viewVo.isSelMulti() && viewVo.getItemsOfMap() != null){//多选下接列表
				// Values are comma separated and their texts are appended to the current display
				// with "|" between them; for "1,3" on an empty field the display becomes the text
				// for 1, then "|", then the text for 3.
				String[] arr = value.split(",");
				if(arr != null && arr.length > 0){
					for(int i=0;i<arr.length;i++){
						showView.setText(showView.getText().toString()+(i == 0 ? "" : "|")+viewVo.getItemsOfMap().get(arr[i]));
					}
				}
			}

			
		}
	}
	
	/**
	 * 递归查询地区
	 * @param showView
	 * @param index
	 * @param arr
	 */
	private void queryArea(final TextView showView,final int index,final String[]arr){
		// Requests the area with code arr[index]; the next code is requested only when this
		// response arrives, so names are appended in code order. If a response is null or its Msg
		// array is empty, the chain stops and later codes are never asked for.
		Map<String, Object> map = API.getMap(Model.rsdl);
		map.put("command", "get_dict_pca");
		map.put("code", arr[index]);
		
		Net.post(API.getUrl(Model.rsdl), map, new ObjCallback(context) {
			@Override
			public void onUpdateUI(JSONObject jsonObj) {
				if(jsonObj != null){
					JSONArray jsonArr = jsonObj.getJSONArray("Msg");
					if(jsonArr != null && jsonArr.size() > 0){
						// Only the first entry of Msg is used; names after the first are preceded
						// by "|".
						showView.setText(showView.getText().toString()+(index == 0 ? "" : "|")+jsonArr.getJSONObject(0).getString("AreaName"));
						if(index+1 < arr.length){
							queryArea(showView, index+1, arr);
						}
						
					}
				}
			}
			
			@Override
			public void onStartUI(Request request) {
				
			}
			
			@Override
			public void onEndUI(NetResult netResult) {
			
			}
		});
		
		
	}
	
	//设置最大长度，长度无效或为空时使用默认值
	private void setLength(EditText editView,String length, int defaultLength) {
		// If defaultLength is 0 and length is blank or unparsable, the existing filters are left as
		// they are.
		if(!StringUtils.isBlank(length)){
			try{
				// Replaces every existing filter on the field with this single length limit.
				editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(length))});
			}catch(Exception e){
				L.e(RsdlFormUtil.class.toString(),e);
				if(defaultLength > 0){
					editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(defaultLength)});
				}
				
			}
		}else if(defaultLength > 0){
			editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(defaultLength)});
		}
		
	}
	
	//正则表达式判断
	public static boolean isMatcher(String value,String pattern){
		boolean isMatcher = true;
		if(!StringUtils.isBlank(pattern)){
			Pattern p = Pattern.compile(pattern);
			Matcher m = p.matcher(StringUtils.isBlank(value) ? "" : value.trim());
			isMatcher = m.matches();
		}
		return isMatcher;
	}
}
