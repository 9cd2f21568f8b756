/*
 * Fills each row of the collected-jobs list from a JSONObject item. getView inflates a row once
 * and reuses it through a ViewHolder kept in the view's tag. It then copies the zhiwei, company,
 * area, salary and collectiondate fields into the row's TextViews. A ptime equal to today,
 * yesterday or the day before becomes a relative word. Those three date strings are computed once,
 * when the adapter is created.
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

/**
 * 收藏列表适配器
 */
public class JobCollectionAdapter extends MyBaseAdapter {
	/**
	 * Dates are formatted as yyyy-MM-dd, so formatDate matches only ptime strings in exactly that
	 * form.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	//今天
	String jintian = sdf.format(new Date(System.currentTimeMillis()));
	//昨天
	String zuotian = sdf.format(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000));
	//前天
	String qiantian = sdf.format(new Date(System.currentTimeMillis() - 2* 24 * 60 * 60 * 1000));


	public JobCollectionAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
	    ViewHolder holder;
	    // A null view means there is no recycled row to reuse. The new holder is stored as the
	    // tag, so later calls with a recycled row get it back.
	    if (view == null) {
	      view = LayoutInflater.from(mContext).inflate(R.layout.act_job_list_item, null);
	      holder = new ViewHolder(view);
	      view.setTag(holder);
	    } else {
	      holder = (ViewHolder) view.getTag();
	    }
	    // Any exception while filling the row is logged, and the row is returned as it stands.
	    try {
		    JSONObject job = getItem(position);
			if (job != null) {
					holder.zhiweiV.setText(job.getString("zhiwei"));
				holder.ptimeV.setText(formatDate(job.getString("ptime")));
				holder.companyV.setText(job.getString("company"));

				// 区域
				holder.areaV.setText(job.getString("area"));
				// The collection date follows a fixed label and is shown in red through an HTML
				// font tag.
				holder.jingyanV.setText(Html.fromHtml("收藏日期：<font color='red'>" + job.getString("collectiondate") + "</font>"));
				holder.salaryV.setText(job.getString("salary"));

			}
		} catch (Exception e) {
			L.d(toString(),e);
		}
	    return view;
	}
	private String formatDate(String ptime) {
		// A ptime equal to the date one day back becomes 昨天. Any other value, including null, is
		// returned unchanged.
		if(jintian.equals(ptime))
			ptime = "今天";
		else if(zuotian.equals(ptime))
			ptime = "昨天";
		else if(qiantian.equals(ptime))
			ptime = "前天";
		return ptime;
	}
	static class ViewHolder {
		// 学历
		@Bind(R.id.act_job_list_item_xueli)
		TextView xueliV;
		// 发布时间
		@Bind(R.id.act_job_list_item_ptime)
		TextView ptimeV;
		// 公司
		@Bind(R.id.act_job_list_item_company)
		TextView companyV;
		// 薪资
		@Bind(R.id.act_job_list_item_salary)
		TextView salaryV;
		// 区域
		@Bind(R.id.act_job_list_item_area)
		TextView areaV;
		// 职位
		@Bind(R.id.act_job_list_item_zhiwei)
		TextView zhiweiV;
		// 经验
		@Bind(R.id.act_job_list_item_jingyan)
		TextView jingyanV;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
