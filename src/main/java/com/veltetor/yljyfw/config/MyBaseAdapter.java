/*
 * Adapter base class whose rows are the JSONObjects of one JSONArray. Subclasses set mContext and
 * list and supply getView. refreshList replaces or appends rows and notifies the view, and
 * getCount, getItem and getItemId all read that same list.
 */
package com.veltetor.yljyfw.config;

import android.content.Context;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 列表适配器基类：数据为JSONArray，每行为一个JSONObject
 */
public abstract class MyBaseAdapter extends BaseAdapter {

    protected Context mContext;
    protected JSONArray list = new JSONArray();

    /**
     * 刷新列表：isRefresh为true时替换原数据，否则追加到末尾；data可为null
     */
    public void refreshList(JSONArray data, boolean isRefresh) {
        // Also recreates the list when a subclass left it null, so addAll never runs on null.
        if (isRefresh || list == null) {
            list = new JSONArray();
        }
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public JSONArray getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 返回列表中的原对象（不是副本），越界时返回null
     */
    @Override
    public JSONObject getItem(int position) {
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.getJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with an item across refreshes.
        return position;
    }
}
