/*
 * List adapter that shows one text row per JSONObject, taking the text from the field named by
 * key, and shows or hides a trailing arrow on every row at once according to haveNext. initData
 * swaps in a new list and refreshes the view.
 */
package com.veltetor.yljyfw.ui.sel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltetor.utils.L;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.MyBaseAdapter;

public class SelAdapter extends MyBaseAdapter {

	/**
	 * Applies to all rows: true shows the arrow, false hides it with GONE so it takes no space.
	 */
	private boolean haveNext = true;
	private String key = "";
	public SelAdapter(Context mContext,String key) {
		this.mContext = mContext;
		this.key = key;
	}
	public void initData(JSONArray list, boolean haveNext){
		this.list = list;
		this.haveNext = haveNext;
		notifyDataSetChanged();
	}
	static class ViewHolder {
		@Bind(R.id.act_sel_name) TextView name;
		@Bind(R.id.act_sel_next) ImageView nextV;	
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			// Rows are inflated once and their holder is kept in the view's tag, so recycled views
			// skip the id lookups.
			view = LayoutInflater.from(mContext).inflate(R.layout.act_sel_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		try{
			JSONObject obj = this.getItem(position);
			if(obj!=null){
				holder.name.setText(obj.getString(key));
				if(haveNext) holder.nextV.setVisibility(View.VISIBLE);
				else holder.nextV.setVisibility(View.GONE);
			}
		}catch(Exception e){ 
			L.d(toString(),e); 
		}
		return view;
	}
}
