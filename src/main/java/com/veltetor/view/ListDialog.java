package com.veltetor.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.MyBaseAdapter;

/**
 * Builds single-choice list dialogs: one row per item showing its keyName value; a tap goes to the
 * caller's listener with the row position, which is the item's index in listData.
 */
public class ListDialog {
    /**
     * The context must be an Activity, because it is cast to one to read the screen size.
     */
    public static AlertDialog createDialog(Context context, JSONArray listData, String keyName,
            OnItemClickListener listener) {
        // Screen size in pixels; the dialog is sized as fractions of it.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();// 创建对话框
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);// 设置点击屏幕外Dialog消失
        // show() must come before getWindow().setLayout and setContentView.
        alertDialog.show();// 显示对话框
        Window window = alertDialog.getWindow();// 获取对话框当前的窗口
        window.setGravity(Gravity.CENTER);

        // On a 1080x1920 screen this gives 864 by 1152 pixels.
        int width = (int) (screenWidth * 0.8);// 宽度
        int height = (int) (screenHeight * 0.6); // 高度
        // If all rows fit within 60% of the screen, the dialog wraps its content instead.
        if (listData.size() * context.getResources().getDimension(R.dimen.height_list_item) <= height) {
            // Example: 10 rows of 96 px need 960 px, within 1152, so the dialog wraps its content.
            // 13 rows need 1248 px, so the fixed height stays and the list scrolls.
            height = LayoutParams.WRAP_CONTENT;
        }
        window.setLayout(width, height); // 设置对话框的大小
        // Replaces the AlertDialog's own content, so the layout must contain act_dialog_listview.
        window.setContentView(R.layout.act_dialog_listview); // 设置对话框的界面

        ListView listView = (ListView) window.findViewById(R.id.act_dialog_listview);
        listView.setAdapter(new DialogAdapter(context, listData, keyName));
        // Nothing here dismisses the dialog on a tap; the listener has to do it.
        listView.setOnItemClickListener(listener);

        return alertDialog;
    }

    /**
     * Holds the caller's JSONArray itself. A row with no keyName value gets a null string, which
     * the TextView shows as empty.
     */
    static class DialogAdapter extends MyBaseAdapter {
        private final String keyName;

        public DialogAdapter(Context mContext, JSONArray list, String keyName) {
            this.mContext = mContext;
            this.list = list;
            this.keyName = keyName;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated with the parent but not attached, so the row keeps its XML layout
                // params.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.act_dialog_listview_item, parent, false);
            }
            TextView name = (TextView) convertView.findViewById(R.id.act_dialog_listview_item_name);
            name.setText(getItem(position).getString(keyName));
            return convertView;
        }
    }

    /**
     * createDialog does not use this callback.
     */
    public interface DialogClick<T> {
        void callback(T value);
    }
}
