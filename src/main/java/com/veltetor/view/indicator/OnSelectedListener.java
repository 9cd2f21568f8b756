/*
 * Callbacks that Indicator.setCurrentTab fires on a selection change, passing each tab's TextView
 * and index.
 */
package com.veltetor.view.indicator;

import android.widget.TextView;

public interface OnSelectedListener {

	/**
	 * 切换到tab时触发
	 */
	public void OnSelected(TextView tv,int i);
	
	/**
	 *  切换离开tab时触发
	 */
	public void OnNoSelected(TextView tv,int i);
}
