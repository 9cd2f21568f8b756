/*
 * Turns each job JSON object held by MyBaseAdapter into a recycled list row that shows the title,
 * company, area, experience, education, salary and publish date. The date reads as today,
 * yesterday or the day before when it matches one of those days. JobList and JobRecommend both use
 * this adapter.
 */
package com.veltetor.yljyfw.ui.job;

import android.content.Context;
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
 * 职位列表-适配器
 */
public class JobListAdapter extends MyBaseAdapter {

	public JobListAdapter(Context mContext) {
		this.mContext = mContext;
	}

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * The three comparison strings are formatted only once, when the adapter is built. The offsets
	 * are 86,400,000 ms and 172,800,000 ms, both within int range.
	 */
	String jintian = sdf.format(new Date(System.currentTimeMillis()));
	String zuotian = sdf.format(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000));
	String qiantian = sdf.format(new Date(System.currentTimeMillis() - 48 * 60 * 60 * 1000));

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// A new row stores its ViewHolder as its tag, and a recycled row reads that tag back, so
		// any convertView passed in must have come from this method.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.act_job_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Any exception while filling the row is logged, and the row is still returned.
		try {
			JSONObject job = getItem(position);
			if (job != null) {
				holder.zhiweiV.setText(job.getString("zhiwei"));
				holder.ptimeV.setText(formatDate(job.getString("ptime")));

				holder.companyV.setText(job.getString("company"));

				holder.areaV.setText(job.getString("area"));
				holder.jingyanV.setText(job.getString("jingyan") + "经验");
				holder.xueliV.setText(job.getString("xueli") + "学历");
				holder.salaryV.setText(job.getString("salary"));
			}
		} catch (Exception e) {
			L.d(this.toString(), e);
		}

		return convertView;
	}

	/**
	 * Compares whole strings only: a ptime equal to the adapter's creation day minus one, in
	 * yyyy-MM-dd form, shows 昨天, while any other value, including null, comes back unchanged.
	 */
	private String formatDate(String date) {
		if (jintian.equals(date)) {
			date = "今天";
		} else if (zuotian.equals(date)) {
			date = "昨天";
		} else if (qiantian.equals(date)) {
			date = "前天";
		}
		return date;
	}

	static class ViewHolder {
		/** 薪资范围 */
		@Bind(R.id.act_job_list_item_salary)
		TextView salaryV;
		/** 工作年限 */
		@Bind(R.id.act_job_list_item_jingyan)
		TextView jingyanV;
		/** 更新日期 */
		@Bind(R.id.act_job_list_item_ptime)
		TextView ptimeV;
		/** 学历 */
		@Bind(R.id.act_job_list_item_xueli)
		TextView xueliV;

		@Bind(R.id.act_job_list_item_area)
		TextView areaV;
		@Bind(R.id.act_job_list_item_company)
		TextView companyV;
		@Bind(R.id.act_job_list_item_zhiwei)
		TextView zhiweiV;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
