/*
 * Row adapter for the job-search history. Each JSONObject item from MyBaseAdapter fills a keywords
 * line and a conditions line.
 */
package com.veltetor.yljyfw.ui.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.MyBaseAdapter;

/**
 * 职位搜索-搜索记录适配器：每行显示关键字(keywords)和筛选条件(showStr)
 */
public class JobSearchAdapter extends MyBaseAdapter {

    public JobSearchAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused as they are; only the two texts are reset below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.act_jobsearch_item, null);
        }
        // A missing keywords or showStr key gives null from getString, and the TextView then shows
        // empty text.
        JSONObject obj = getItem(position);
        ((TextView) convertView.findViewById(R.id.act_jobsearch_item_keywords)).setText(obj.getString("keywords"));
        ((TextView) convertView.findViewById(R.id.act_jobsearch_item_other)).setText(obj.getString("showStr"));
        return convertView;
    }
}
