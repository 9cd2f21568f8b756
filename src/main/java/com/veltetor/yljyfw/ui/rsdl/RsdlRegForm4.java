/*
 * Fragment page that holds three containers and fills them with form views built at run time.
 * onCreateView inflates and binds the layout only once and afterwards returns that same root view.
 * createView then routes each ViewVo by its group: groups 5 to 7 go into a container, and for
 * group "4" only its items map is kept.
 */
package com.veltetor.yljyfw.ui.rsdl;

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

import java.util.Map;

public class RsdlRegForm4 extends Frg {

	// UI
	@Bind(R.id.act_rsdl_regform5_view)
	LinearLayout view5;
	@Bind(R.id.act_rsdl_regform6_view)
	LinearLayout view6;
	@Bind(R.id.act_rsdl_regform7_view)
	LinearLayout view7;

	// 缓存所有item项
	Map<String, String> items;
	private View rootView;
	RsdlFormUtil formUtil;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cached root may still be attached to the parent from an earlier creation, and a view
		// can have only one parent, so it is detached before it is returned again.
		if (rootView != null) {  
	        ViewGroup parent = (ViewGroup)rootView.getParent();  
	        if (parent != null) {  
	            parent.removeView(rootView);  
	        }  
	    }else{
	    	rootView = inflater.inflate(R.layout.act_rsdl_regform_4, container, false);
	    	ButterKnife.bind(this, rootView);
	    	initData();
	    }
	    return rootView;
	}

	public void initData() {

	}

	/**
	 * 动态创建表单
	 */
	public void createView(ViewVo viewVo) {
		if (formUtil == null)
			formUtil = new RsdlFormUtil(act);
		if ("4".equals(viewVo.getGroup())) {
			items = viewVo.getItemsOfMap();
		}
		// view5 to view7 are bound only in onCreateView, so groups 5 to 7 need the view created
		// first; any other group adds nothing.
		if ("5".equals(viewVo.getGroup())) {
			view5.addView(formUtil.createView(viewVo));
			view5.setVisibility(View.VISIBLE);
		} else if ("6".equals(viewVo.getGroup())) {
			view6.addView(formUtil.createView(viewVo));
			view6.setVisibility(View.VISIBLE);
		} else if ("7".equals(viewVo.getGroup())) {
			view7.addView(formUtil.createView(viewVo));
			view7.setVisibility(View.VISIBLE);
		}
	}

}
