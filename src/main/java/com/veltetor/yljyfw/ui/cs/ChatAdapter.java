/*
 * Feeds ChatMessage rows to the chat ListView. It keeps its own list, which addList replaces
 * wholesale and addMessage extends; both refresh the view and scroll to the last row. Each row is
 * inflated from a layout holding both a sent and a received half, and getView shows one half
 * according to the message type. Views are reused through a ViewHolder kept in the row's tag.
 */
package com.veltetor.yljyfw.ui.cs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veltetor.utils.L;
import com.veltetor.yljyfw.R;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
    /**
     * Kept so the adapter can scroll to the newest row after each change.
     */
    private ListView listView;
    private List<ChatMessage> mlist;
    private Context mContext;

    // 构造方法初始化数据
    public ChatAdapter(Context mContext, ListView listView) {
        this.mContext = mContext;
        this.listView = listView;
        this.mlist = new ArrayList<>();
    }

    public void addList(List<ChatMessage> mlist) {
        // The given items are copied rather than the caller's list being kept, so later changes to
        // one list do not reach the other.
        this.mlist.clear();
        if (mlist != null) {
            this.mlist.addAll(mlist);
        }
        notifyDataSetChanged();
        // Jumps to the last row, the newest message.
        listView.setSelection(mlist.size() - 1);
    }

    public void addMessage(ChatMessage obj) {
        mlist.add(obj);
        notifyDataSetChanged();
        listView.setSelection(mlist.size() - 1);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage obj = getItem(position);
        ViewHolder holder;

        // A recycled row already carries its ViewHolder in its tag, so views are looked up only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.act_chat_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any type other than "send", including a null message, shows the received half.
        if (obj != null && "send".equals(obj.getType())) {
            holder.sendView.setVisibility(View.VISIBLE);
            holder.receivedView.setVisibility(View.GONE);
        } else {
            holder.sendView.setVisibility(View.GONE);
            holder.receivedView.setVisibility(View.VISIBLE);
        }
        if (obj != null) {
            // Any failure while filling the row, for example in formatting the time, is logged at
            // debug level, and the row is still returned.
            try {
                if (obj != null && "send".equals(obj.getType())) {
                    holder.sendTimeView.setText(holder.formatDate(obj.getTime()));
                    // Chat.saveMessage sets isShowTime to false for close-together messages of the
                    // same type, which hides this label.
                    holder.sendTimeView.setVisibility(obj.isShowTime() ? View.VISIBLE : View.GONE);
                    holder.sendContentView.setText(obj.getMessage());
                } else {
                    holder.reTimeView.setText(holder.formatDate(obj.getTime()));
                    holder.reTimeView.setVisibility(obj.isShowTime() ? View.VISIBLE : View.GONE);
                    holder.reContentView.setText(obj.getMessage());
                }
            } catch (Exception e) {
                L.d(toString(), e);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.act_chat_received_time)
        TextView reTimeView;
        @Bind(R.id.act_chat_send_content)
        TextView sendContentView;
        @Bind(R.id.act_chat_received_view)
        LinearLayout receivedView;
        @Bind(R.id.act_chat_send_view)
        LinearLayout sendView;
        @Bind(R.id.act_chat_send_time)
        TextView sendTimeView;
        @Bind(R.id.act_chat_received_content)
        TextView reContentView;
        /**
         * Each holder owns its formatter; the pattern gives year-month-day followed by a 24-hour
         * hour:minute.
         */
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public String formatDate(Timestamp date) {
            return sdf.format(date);
        }
    }
}
