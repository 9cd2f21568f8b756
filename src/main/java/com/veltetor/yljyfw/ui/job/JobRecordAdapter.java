/*
 * Turns JSON job records into list rows. getView inflates a row or reuses one and fills its text
 * views from the record at that position. The ptime value goes through formatDate, which swaps a
 * fixed word in for the three most recent days. Those three day strings are worked out once, when
 * the adapter is built.
 */
package com.veltetor.yljyfw.ui.job;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.veltetor.utils.L;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.MyBaseAdapter;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class JobRecordAdapter extends MyBaseAdapter {

	public JobRecordAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * These strings are computed at construction, so ptime is compared against the days as of that
	 * moment. zuotian subtracts 86,400,000 ms and qiantian subtracts 172,800,000 ms, and both fit
	 * in int arithmetic.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	String jintian = sdf.format(new Date(System.currentTimeMillis())); 
	String zuotian = sdf.format(new Date(System.currentTimeMillis()-1 * 24 * 60 * 60 * 1000)); 
	String qiantian = sdf.format(new Date(System.currentTimeMillis()-2 * 24 * 60 * 60 * 1000)); 

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHoler = null;
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.act_job_list_item, null);
			viewHoler = new ViewHolder(view);
			view.setTag(viewHoler);
		} else {
			viewHoler = (ViewHolder) view.getTag();
		}
		// Any failure while reading or setting a field is logged and the row is still returned,
		// possibly with only some of its texts set.
		try {
			JSONObject obj = getItem(position);
			if (obj != null) {
				viewHoler.zhiweiV.setText(obj.getString("zhiwei"));
				String ptimeStr = obj.getString("ptime");
				viewHoler.ptimeV.setText(formatDate(ptimeStr));
				viewHoler.companyV.setText(obj.getString("company"));
				viewHoler.areaV.setText(obj.getString("area"));
				// Html.fromHtml parses the font tag, so the mailing date shows in red after the
				// fixed label.
				viewHoler.jingyanV.setText(Html.fromHtml("投递日期："+"<font color='red'>"+obj.getString("mailingdate")+"</font>"));
				viewHoler.salaryV.setText(obj.getString("salary"));
			}
		} catch (Exception e) {
			L.d(this.toString(), e);
		}
		return view;
	}
	
	/**
	 * Matches the exact yyyy-MM-dd string. A value equal to jintian, zuotian or qiantian becomes
	 * that day's word. Anything else, including null or a differently formatted time, comes back
	 * unchanged.
	 */
	private String formatDate(String ptimeStr){
		if(jintian.equals(ptimeStr)){
			ptimeStr ="今天";
		}else{
			if(zuotian.equals(ptimeStr)){
				ptimeStr ="昨天";
			}else{
				if(qiantian.equals(ptimeStr)){
					ptimeStr ="前天";
				}
			}
		}
		return ptimeStr;
	}

	static class ViewHolder {
		@Bind(R.id.act_job_list_item_jingyan) TextView jingyanV;
		@Bind(R.id.act_job_list_item_salary) TextView salaryV;
		@Bind(R.id.act_job_list_item_area) TextView areaV;
		@Bind(R.id.act_job_list_item_company) TextView companyV;
		@Bind(R.id.act_job_list_item_zhiwei) TextView zhiweiV;
		@Bind(R.id.act_job_list_item_xueli) TextView xueliV;
		@Bind(R.id.act_job_list_item_ptime) TextView ptimeV;
		
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
