package com.veltetor.yljyfw.api.form;

import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewVo {
	/**0：文本， 1-下拉框，2-checkbox，3-radiobox*/
	public String ControlType;
	public String ControlClass;
	public String Id; // 绑定id
	public String Text; // 控件标题
	public String Value; // 控件默认文本值
	public String Group; // 所属组
	public String Prompt; // 提示语
	public String Regex; // 正则表达式（文本框内容校验）
	public CanBeNull CanBeNull; // 是否可以为空
	public String MinValue; // 最小值（若数字）
	public String MaxValue; // 最大值（若数字）
	public String MinLen; // 最小长度（若文本）
	public String MaxLen; // 最大长度（若文本）
	public List<ItemVo> Items; // 下拉框、checkbox、radiobox条目项
	
	/**
	 * View built for this field; it is not part of the field description itself.
	 */
	public View view;
	 
	/**
	 * Text-type field that is not date class "1"; date fields count as dates, not inputs.
	 */
	public boolean isInputView(){
		return "0".equals(this.getControlType())&&!"1".equals(this.getControlClass());
	}
	public boolean isDate(){
		return "1".equals(this.getControlClass());
	}
	
	/**
	 * Types "1" and "3" are single-choice, unless class "12" marks items loaded from a URL.
	 */
	public boolean isSel() {
		return ("1".equals(this.getControlType())||
		   "3".equals(this.getControlType())) && 
		   !"12".equals(this.getControlClass());
	}
	/**
	 * Type "2" is multi-choice, again excluding URL-backed class "12".
	 */
	public boolean isSelMulti() {
		return "2".equals(this.getControlType())&& !"12".equals(this.getControlClass());
	}
	
	public boolean isSelUrl() {
		return "12".equals(this.getControlClass());
	}
	/**key=value,value=text*/
	public Map<String, String>getItemsOfMap(){
		if(Items!=null&&Items.size()>0){
			Map<String, String>map=new HashMap<String, String>();
			for (int i = 0; i < Items.size(); i++) {
				map.put(Items.get(i).Value, Items.get(i).Text);
			}
			return map;
		}else{
			return null;
		}
	}
	/**
	 * @return the controlType
	 */
	public String getControlType() {
		return ControlType;
	}
	/**
	 * @param controlType
	 *            the controlType to set
	 */
	public void setControlType(String controlType) {
		ControlType = controlType;
	}
	/**
	 * @return the controlClass
	 */
	public String getControlClass() {
		return ControlClass;
	}
	/**
	 * @param controlClass the controlClass to set
	 */
	public void setControlClass(String controlClass) {
		ControlClass = controlClass;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return Id;
	}
	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		Id = id;
	}
	/**
	 * @return the text
	 */
	public String getText() {
		return Text;
	}
	/**
	 * @param text
	 *            the text to set
	 */
	public void setText(String text) {
		Text = text;
	}
	/**
	 * @return the value
	 */
	public String getValue() {
		return Value;
	}
	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(String value) {
		Value = value;
	}
	/**
	 * @return the group
	 */
	public String getGroup() {
		return Group;
	}
	/**
	 * @param group
	 *            the group to set
	 */
	public void setGroup(String group) {
		Group = group;
	}
	/**
	 * @return the prompt
	 */
	public String getPrompt() {
		return Prompt;
	}
	/**
	 * @param prompt
	 *            the prompt to set
	 */
	public void setPrompt(String prompt) {
		Prompt = prompt;
	}
	/**
	 * @return the regex
	 */
	public String getRegex() {
		return Regex;
	}
	/**
	 * @param regex
	 *            the regex to set
	 */
	public void setRegex(String regex) {
		Regex = regex;
	}
	/**
	 * @return the canBeNull
	 */
	public CanBeNull getCanBeNull() {
		return CanBeNull;
	}
	/**
	 * @param canBeNull
	 *            the canBeNull to set
	 */
	public void setCanBeNull(CanBeNull canBeNull) {
		CanBeNull = canBeNull;
	}
	/**
	 * @return the minValue
	 */
	public String getMinValue() {
		return MinValue;
	}
	/**
	 * @param minValue
	 *            the minValue to set
	 */
	public void setMinValue(String minValue) {
		MinValue = minValue;
	}
	/**
	 * @return the maxValue
	 */
	public String getMaxValue() {
		return MaxValue;
	}
	/**
	 * @param maxValue
	 *            the maxValue to set
	 */
	public void setMaxValue(String maxValue) {
		MaxValue = maxValue;
	}
	/**
	 * @return the minLen
	 */
	public String getMinLen() {
		return MinLen;
	}
	/**
	 * @param minLen
	 *            the minLen to set
	 */
	public void setMinLen(String minLen) {
		MinLen = minLen;
	}
	/**
	 * @return the maxLen
	 */
	public String getMaxLen() {
		return MaxLen;
	}
	/**
	 * @param maxLen
	 *            the maxLen to set
	 */
	public void setMaxLen(String maxLen) {
		MaxLen = maxLen;
	}
	/**
	 * @return the items
	 */
	public List<ItemVo> getItems() {
		return Items;
	}
	/**
	 * @param items
	 *            the items to set
	 */
	public void setItems(List<ItemVo> items) {
		Items = items;
	}
	/**
	 * @return the view
	 */
	public View getView() {
		return view;
	}
	/**
	 * @param view the view to set
	 */
	public void setView(View view) {
		this.view = view;
	}
	 
}
