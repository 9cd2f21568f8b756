/*
 * Adapter for the message list that fills each row from a JSON message (Status, Title, CreateTime,
 * Content). Every notifyDataSetChanged redraws the rows, then saves the current list for the
 * logged-in user and recounts unread messages through MsgHelper.saveData. After that it posts
 * MsgNumRefresh, so a list change made on screen is kept on the device and reflected in the unread
 * count.
 */
package com.veltetor.yljyfw.ui.msg;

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
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.config.MyBaseAdapter;
import com.veltetor.yljyfw.config.Task;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.ui.cs.Chat;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的消息列表
 */

public class MsgAdapter extends MyBaseAdapter {
    /**
     * One formatter is shared by every formatDate call, producing month/day hour:minute.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");

    public MsgAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    @Override
    public void notifyDataSetChanged() {
        // The redraw comes first; saving and the MsgNumRefresh post follow in a Task, with the
        // post in its end step after saveData.
        super.notifyDataSetChanged();
        new Task(mContext, new Task.TaskInterface() {
            @Override
            public void onStartUI() {

            }

            @Override
            public Object onRun() {
                MsgHelper.saveData(Account.getCurrentLoginAccount().getUserId(), getList());
                return null;
            }

            @Override
            public void onEndUI(Object result) {
                EventBus.getDefault().post(new Events.MsgNumRefresh());
            }
        });

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is inflated only when none is recycled; a recycled one reuses the holder
        // stored in its tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.act_msg_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        try {
            JSONObject obj = getItem(position);
            if (obj != null) {
                // Status "0" marks an unread message and shows the dot; any other value hides it.
                holder.pointView.setVisibility("0".equals(obj.getString("Status")) ? View.VISIBLE : View.GONE);
                holder.titleView.setText(obj.getString("Title"));
                holder.timeView.setText(formatDate(obj.getString("CreateTime")));
                String content = obj.getString("Content");
                // Blank content is set as given; anything else is parsed as HTML first.
                holder.contentView.setText(StringUtils.isBlank(content) ? content : Html.fromHtml(content));
            }
        } catch (Exception e) {
            // A failure while filling the row is logged, and the row is still returned, possibly
            // partly filled.
            L.d(this.toString(), e);
        }
        return view;
    }

    /**
     * Strips the "/Date(" and ")/" wrapper and reads the rest as epoch milliseconds. For example,
     * "/Date(1500000000000)/" becomes 1500000000000, which is then formatted by sdf.
     */
    private String formatDate(String dateStr) {
        String rs = null;
        if (!StringUtils.isBlank(dateStr)) {
            try {
                dateStr = dateStr.replace("/Date(", "");
                dateStr = dateStr.replace(")/", "");
                Timestamp time = new Timestamp(Long.parseLong(dateStr));
                rs = sdf.format(time);
            } catch (Exception e) {
                L.e(Chat.class.toString(), e);
            }
        }
        // A blank input or a parse failure yields an empty string rather than null.
        return rs == null ? "" : rs;
    }

    static class ViewHolder {
        @Bind(R.id.act_msg_item_time)
        TextView timeView;
        @Bind(R.id.act_msg_item_content)
        TextView contentView;
        @Bind(R.id.act_msg_item_point)
        View pointView;
        @Bind(R.id.act_msg_item_title)
        TextView titleView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
