/*
 * Renders article rows from JSON items, reusing row views through a tag-held ViewHolder. A blank
 * source falls back to a fixed site name. A publish time that exactly matches one of three dates
 * computed when the adapter is created is replaced by a red label.
 */
package com.veltetor.yljyfw.ui.news;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.L;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.MyBaseAdapter;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class NewsAdapter extends MyBaseAdapter{

    public NewsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    static class ViewHolder {
        @Bind(R.id.act_news_list_item_title)
        TextView titleView;
        @Bind(R.id.act_news_list_item_source)
        TextView sourceView;
        @Bind(R.id.act_news_list_item_ptime)
        TextView ptimeView;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Fixed when the adapter is built: jintian from the current time, zuotian 24 hours earlier and
     * qiantian 48 hours earlier, all as yyyy-MM-dd.
     */
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    String jintian=sdf.format(new Date(System.currentTimeMillis()));
    String zuotian=sdf.format(new Date(System.currentTimeMillis()-24*60*60*1000));
    /**
     * 24*60*60*1000*2 is 172800000, which fits in an int, so the product does not overflow.
     */
    String qiantian=sdf.format(new Date(System.currentTimeMillis()-24*60*60*1000*2));

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.act_news_list_item,
                    null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        try {
            JSONObject obj=getItem(position);
            if(obj!=null){
                holder.titleView.setText(obj.getString("title"));
                holder.sourceView.setText(StringUtils.isBlank(obj.getString("source"))?"示例资讯网站":obj.getString("source"));
                // Example: a ptime equal to zuotian becomes 昨天 wrapped in red font HTML; any other
                // ptime is shown unchanged as plain text.
                holder.ptimeView.setText((("今天,昨天,前天".contains(formatDate(obj.getString("ptime"))))?Html.fromHtml("<font color=red>"+formatDate(obj.getString("ptime"))+"</font>"):obj.getString("ptime")));
            }
        } catch (Exception e) {
            L.d(toString(),e);
        }
        return view;
    }

    /**
     * Returns the label for an exact match with one of the three dates, otherwise the input
     * unchanged.
     */
    private String formatDate(String date){
        if(jintian.equals(date)){
            date="今天";
        }else if(zuotian.equals(date)){
            date="昨天";
        }else if(qiantian.equals(date)){
            date="前天";
        }
        return date;
    }
}
