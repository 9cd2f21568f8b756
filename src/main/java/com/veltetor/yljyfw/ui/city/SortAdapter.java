/*
 * Adapter for a letter-sorted city list. Each row shows the city name, and the first row with a
 * given initial also shows that letter as a section header. getPositionForSection finds that first
 * row by scanning the list, so the list must already be sorted by letters for each letter to form
 * a single group. updateListView swaps in a whole new list and refreshes.
 */
package com.veltetor.yljyfw.ui.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltetor.yljyfw.R;

import java.util.List;

/**
 * 城市列表适配器：每个字母的第一行显示字母标题
 */
public class SortAdapter extends BaseAdapter {
    private Context mContext;
    private List<SortCityVo> list;

    public SortAdapter(Context context, List<SortCityVo> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * 列表数据变化时更新列表
     */
    public void updateListView(List<SortCityVo> list) {
        // Keeps the caller's list itself, so later changes to that list show up on the next
        // refresh.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SortCityVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.act_city_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.catalogView = (TextView) convertView.findViewById(R.id.act_city_item_catalog);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.act_city_item_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SortCityVo item = getItem(position);
        // 该字母第一次出现的位置显示字母标题
        if (position == getPositionForSection(item.getLetters().charAt(0))) {
            viewHolder.catalogView.setVisibility(View.VISIBLE);
            viewHolder.catalogView.setText(item.getLetters());
        } else {
            viewHolder.catalogView.setVisibility(View.GONE);
        }
        viewHolder.titleView.setText(item.getCityName());
        return convertView;
    }

    /**
     * 首字母为 section 的第一项的位置，没有时返回 -1
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            // section is an int compared with the char code of the initial, so 'A' matches 65.
            if (list.get(i).getLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder {
        TextView catalogView;
        TextView titleView;
    }
}
