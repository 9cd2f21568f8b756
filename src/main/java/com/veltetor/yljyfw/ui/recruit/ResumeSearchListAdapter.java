/*
 * Renders each row of resume search results. getView reuses row views through a ViewHolder kept in
 * the view's tag, reads the item's JSON fields and writes them into the holder's text views. A
 * posting date that matches today, yesterday or the day before is replaced with a relative word.
 * The three comparison dates are computed once, when the adapter is created.
 */
package com.veltetor.yljyfw.ui.recruit;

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

public class ResumeSearchListAdapter extends MyBaseAdapter {
    /**
     * Only stores the context; the item list and refreshList come from MyBaseAdapter.
     */
    public ResumeSearchListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a new row: it is inflated and its holder stored as the tag, so
        // recycled rows skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.act_resumesearch_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception while filling the row is logged and swallowed. The row is still returned,
        // and a recycled view then keeps the text of the item it showed before.
        try {
            JSONObject job = getItem(position);
            if (job != null) {
                // Position, name and experience show fixed strings; only date, area, education and
                // salary come from the item.
                holder.zhiweiV.setText("期望职位");
                holder.ptimeV.setText(formatDate(job.getString("ptime")));
                holder.nameV.setText("应聘人");
                holder.areaV.setText(job.getString("area"));
                holder.jingyanV.setText("3年6个月经验");
                holder.xueliV.setText(job.getString("xueli"));
                holder.salaryV.setText(job.getString("salary"));
            }
        } catch (Exception e) {
            L.d(toString(), e);
        }
        return convertView;
    }


    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    String jintian = sdf.format(new Date(System.currentTimeMillis()));
    /**
     * Each date is computed once at construction, from the current time minus 0, 24 or 48 hours,
     * and formatted as yyyy-MM-dd in the default time zone.
     */
    String zuotian = sdf.format(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000));
    String qiantian = sdf.format(new Date(System.currentTimeMillis() - 48 * 60 * 60 * 1000));

    /**
     * 格式化日期
     */
    private String formatDate(String date) {
        // Only an exact match in yyyy-MM-dd form is replaced. Any other format, or an older date,
        // is returned unchanged, and null is returned as null.
        if (jintian.equals(date)) {
            date = "今天";
        } else if (zuotian.equals(date)) {
            date = "昨天";
        } else if (qiantian.equals(date)) {
            date = "前天";
        }
        return date;
    }


    /**
     * Created once per inflated row; its constructor fills the fields through the generated
     * ViewHolder binder.
     */
    static class ViewHolder {
        @Bind(R.id.act_resumesearch_list_item_zhiwei)
        TextView zhiweiV;
        @Bind(R.id.act_resumesearch_list_item_area)
        TextView areaV;
        @Bind(R.id.act_resumesearch_list_item_salary)
        TextView salaryV;
        @Bind(R.id.act_resumesearch_list_item_ptime)
        TextView ptimeV;
        @Bind(R.id.act_resumesearch_list_item_xueli)
        TextView xueliV;
        @Bind(R.id.act_resumesearch_list_item_name)
        TextView nameV;
        @Bind(R.id.act_resumesearch_list_item_jingyan)
        TextView jingyanV;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
