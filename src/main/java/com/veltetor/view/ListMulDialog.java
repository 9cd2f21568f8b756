/*
 * Shows a centered multi-select list dialog built from a JSON array, where each row's text and
 * identity come from the fields named by keyName and keyId. createDialog sizes and shows the
 * window, attaches MulDialogAdapter, then calls initData so the ids passed in as preselected start
 * checked. Tapping a row toggles its box and updates the adapter's id-to-name map. Confirm hands
 * that map, flattened by getKeyIds, to the callback and closes the dialog; cancel only closes it.
 */
package com.veltetor.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltetor.utils.L;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.MyBaseAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class ListMulDialog {
    /**
     * context must be an Activity, since it is cast to one to read the screen size; selItem lists
     * the ids to show as already checked.
     */
    public static AlertDialog createDialog(Context context, JSONArray listData, String[] selItem, String keyId,
            String keyName, DialogMulClick<String[]> clickCallback) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();// 创建对话框
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);// 设置点击屏幕外Dialog消失
        // The dialog is shown before its window gets the custom layout, so the content set below
        // is not replaced by the dialog's own setup on first show.
        alertDialog.show();// 显示对话框
        Window window = alertDialog.getWindow();// 获取对话框当前的窗口
        window.setGravity(Gravity.CENTER);

        int width = (int) (screenWidth * 0.8);// 宽度
        int height = (int) (screenHeight * 0.6); // 高度
        // The 60% cap applies only when the rows would not fit: on a 2000-pixel screen the cap is
        // 1200, so 10 rows of 96 pixels (960) wrap their content, while 15 rows (1440) get a fixed
        // 1200 and the list scrolls.
        if (listData.size() * context.getResources().getDimension(R.dimen.height_list_item) <= height) {
            height = LayoutParams.WRAP_CONTENT;
        }
        window.setLayout(width, height); // 设置对话框的大小
        window.setContentView(R.layout.act_dialog_listview_mul); // 设置对话框的界面

        ListView listView = (ListView) window.findViewById(R.id.act_dialog_listview_mul);
        final MulDialogAdapter adapter = new MulDialogAdapter(context, selItem, keyId, keyName);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox check = (CheckBox) view.findViewById(R.id.act_dialog_listview_mul_item_check);
                // The box is toggled first because updateSelected reads its new checked state to
                // choose between adding and removing the row.
                check.setChecked(!check.isChecked());
                adapter.updateSelected(check, position);
            }
        });

        Button cancel = (Button) window.findViewById(R.id.act_dialog_listview_mul_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        Button post = (Button) window.findViewById(R.id.act_dialog_listview_mul_post);
        post.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets ids then names as two strings; closing by cancel, back or an
                // outside touch sends nothing.
                clickCallback.callback(adapter.getKeyIds());
                alertDialog.dismiss();
            }
        });

        // Runs after the list has its adapter, so the notifyDataSetChanged inside redraws rows
        // with the preselected ids marked.
        adapter.initData(listData);

        return alertDialog;
    }

    static class MulDialogAdapter extends MyBaseAdapter {
        /**
         * Maps each checked row's id to its name; this is the selection the dialog reports.
         */
        HashMap<String, String> selMap;
        String[] keyIds;
        private String keyId = "";
        private String keyName = "";

        public MulDialogAdapter(Context mContext, String[] keyIds, String keyId, String keyName) {
            this.mContext = mContext;
            this.keyId = keyId;
            this.keyName = keyName;
            this.selMap = new HashMap<String, String>();
            this.keyIds = keyIds;
        }

        public void initData(JSONArray list) {
            this.list = list;
            if (list != null && list.size() > 0 && keyIds != null && keyIds.length > 0) {
                int i = 0;
                Map<String, String> tempMap = new HashMap<String, String>();
                for (; i < list.size(); i++) {
                    // Lookup of every row's id to its name; if two rows share an id, the later
                    // row's name wins.
                    tempMap.put(getItem(i).getString(keyId), getItem(i).getString(keyName));
                }
                for (i = 0; i < keyIds.length; i++) {
                    // Preselected ids absent from the list, or whose row has no name, are dropped;
                    // e.g. ids ["2","9"] with rows 1 and 2 select only "2".
                    if (tempMap.get(keyIds[i]) != null) {
                        selMap.put(keyIds[i], tempMap.get(keyIds[i]));
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row view stores its holder as the tag; recycled views reuse that holder
            // instead of binding again.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.act_dialog_listview_mul_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                JSONObject job = getItem(position);
                if (job != null) {
                    holder.name.setText(job.getString(keyName));
                    // The check state is set from selMap on each bind, so a recycled row shows
                    // this row's state rather than the one it last displayed.
                    holder.check.setChecked(isSelected(job.getString(keyId)));
                }
            } catch (Exception e) {
                L.d(this.toString(), e);
            }

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.act_dialog_listview_mul_item_check)
            CheckBox check;

            @Bind(R.id.act_dialog_listview_mul_item_name)
            TextView name;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        public boolean isSelected(String keyId) {
            return selMap.get(keyId) != null ? true : false;
        }

        public void updateSelected(CheckBox check, int position) {
            if (check != null) {
                try {
                    if (check.isChecked()) {
                        // Checked adds or overwrites this row's id with its name and unchecked
                        // removes it, so repeated taps never leave duplicate entries.
                        selMap.put(getItem(position).getString(keyId), getItem(position).getString(keyName));
                    } else {
                        selMap.remove(getItem(position).getString(keyId));
                    }
                } catch (Exception e) {
                    L.e(this.toString(), e);
                }
            }
        }

        /**
         * Joins selMap into [ids, names] with matching positions, e.g. {"3":"A","7":"B"} gives
         * ["3,7","A,B"]; order follows HashMap iteration, not list order, and an empty selection
         * gives two empty strings.
         */
        public String[] getKeyIds() {
            StringBuffer keyIds = new StringBuffer();
            StringBuffer keyNames = new StringBuffer();

            int i = 0;
            Iterator<Entry<String, String>> iter = selMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                // The comma is skipped before the first entry, so neither string starts or ends
                // with one.
                keyIds.append((i == 0 ? "" : ",") + entry.getKey().toString());
                keyNames
                        .append((i == 0 ? "" : ",") + entry.getValue().toString());
                i++;
            }

            return new String[] { keyIds.toString(), keyNames.toString() };
        }
    }

    public interface DialogMulClick<T> {
        void callback(T value);
    }
}
