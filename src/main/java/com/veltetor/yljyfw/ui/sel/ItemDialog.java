/*
 * Shows a single-choice list of ItemVo entries in a dialog and returns the tapped entry through
 * ItemDialogClick. A static field keeps the latest dialog, so opening a new one dismisses any that
 * is still showing. The window is 80% of the screen width and at most 60% of its height, shrinking
 * to its content when every row fits. A tap calls the callback and then dismisses the dialog.
 */
package com.veltetor.yljyfw.ui.sel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.form.ItemVo;

import java.util.List;

/**
 * 字典数据选择框(单选)
 */
public class ItemDialog {

    private static AlertDialog alertDialog;

    /**
     * context must be an Activity, since it is cast to one to read the screen size.
     */
    public static AlertDialog createDialog(Context context, final List<ItemVo> listData, final ItemDialogClick onClick) {

        // 获取Dialog显示的窗口大小
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        alertDialog = dialog;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its window is sized and given content, because AlertDialog
        // installs its own layout when it is first shown.
        dialog.show();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        int width = (int) (screenWidth * 0.8);
        int height = (int) (screenHeight * 0.6);
        // Worked case: a 2000 px screen allows 1200 px. With 100 px rows, 12 rows need 1200 and
        // the window wraps its content; 13 rows need 1300, so it stays 1200 high and the list
        // scrolls.
        if (listData.size() * context.getResources().getDimension(R.dimen.height_list_item) <= height) {
            height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setLayout(width, height);
        window.setContentView(R.layout.act_dialog_listview);

        ListView listView = (ListView) window.findViewById(R.id.act_dialog_listview);
        listView.setAdapter(new DialogAdapter(context, listData));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 返回选中项
                onClick.callback(listData.get(position));
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public interface ItemDialogClick {
        void callback(ItemVo item);
    }

    /**
     * ListView适配器
     */
    static class DialogAdapter extends BaseAdapter {

        private Context mContext;
        private List<ItemVo> list;

        public DialogAdapter(Context mContext, List<ItemVo> list) {
            this.mContext = mContext;
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled convertView is reused; only its text changes per position.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.act_dialog_listview_item, null);
            }
            TextView name = (TextView) convertView.findViewById(R.id.act_dialog_listview_item_name);
            name.setText(getItem(position).Text);
            return convertView;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ItemVo getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the item id.
            return position;
        }
    }
}
