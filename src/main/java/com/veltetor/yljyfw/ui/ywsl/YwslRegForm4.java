/*
 * Fragment for the fourth registration page, holding form rows built by
 * YwslFormUtil.createViewOfGroup4. The inflated root is kept when the view is recreated, so rows
 * added earlier survive and binding and initData run only once. Every row added here shares radios
 * and redViews, which lets one select row clear the others.
 */
package com.veltetor.yljyfw.ui.ywsl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.form.ViewVo;
import com.veltetor.yljyfw.config.Frg;

import java.util.HashMap;
import java.util.Map;

public class YwslRegForm4 extends Frg
{
	@Bind(R.id.act_ywsl_regform4_view) LinearLayout view;

	/**
	 * Keyed by descriptor Id and filled by YwslFormUtil as group-4 select rows are built.
	 */
	Map<String, ViewVo> radios = new HashMap<String, ViewVo>();
	Map<String, View> redViews = new HashMap<String, View>();

	private View rootView;
	YwslFormUtil formUtil;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// A cached root is removed from its old parent before it is returned, since a view can
		// have only one parent.
		if (rootView != null)
		{
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		}
		else
		{
			rootView = inflater.inflate(R.layout.act_ywsl_regform_4, container, false);
			ButterKnife.bind(this, rootView);

			initData();
		}

		return rootView;
	}

	/**
	 * onCreateView must already have bound view. Rows in groups 5 to 7 come back null because
	 * YwslFormUtil has already placed them in the activity's panels.
	 */
	public void createView(ViewVo viewVo)
	{
		if (formUtil == null)
			formUtil = new YwslFormUtil(act);

		View itemView = formUtil.createViewOfGroup4(radios, redViews, viewVo);

		if (itemView != null)
		{
			view.addView(itemView);
		}
	}

	public void initData()
	{
		
	}
}
