/*
 * Shows a centred dialog for picking an area one level at a time. createDialog builds the list and
 * loads the top level. Each tap on an item that has children loads the next level into the same
 * adapter, and each tap adds that item's code and name to a running path. A tap on an item with no
 * children hands the whole path back through the callback and closes the dialog. The dialog, its
 * size and the path buffers live in static fields that the click handler and each request's
 * callbacks share.
 */
package com.veltetor.yljyfw.ui.rsdl;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.L;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.api.ResultType;
import com.veltetor.yljyfw.api.form.AreaVo;
import com.veltetor.yljyfw.model.Model;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class AreaDialogRsdl {

    /**
     * One dialog and one path at a time: a second createDialog call resets the path buffers and
     * reuses or replaces the dialog.
     */
    private static AlertDialog alertDialog;
    private static int width;
    private static int height;
    private static StringBuffer keyStr;
    private static StringBuffer valueStr;

    public static AlertDialog createDialog(Context context, AreaDialogRsdlClick areaDialogClick) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // A dialog that is already showing is dismissed and reused. If the old dialog exists but
        // is hidden, or there is none, a new one is built.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        } else {
            alertDialog = new AlertDialog.Builder(context).create();
        }
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // The width and height here are caps for the window; onEndUI decides whether the height is
        // used or the window wraps its content.
        width = (int) (screenWidth * 0.8);
        height = (int) (screenHeight * 0.6);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.act_dialog_listview_grade);

        TextView backView = (TextView) window.findViewById(R.id.act_dialog_back);
        ProgressBar progressBar = (ProgressBar) window.findViewById(R.id.act_dialog_progress);
        final AlertDialogAdapter adapter = new AlertDialogAdapter(context);

        ListView listView = (ListView) window.findViewById(R.id.act_dialog_listview_grade);

        listView.setAdapter(adapter);
        keyStr = new StringBuffer();
        valueStr = new StringBuffer();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaVo obj = adapter.getItem(position);
                // The first pick gets no separator, so picking A and then B gives the keys "A-B"
                // and the names "A|B".
                keyStr.append((StringUtils.isBlank(keyStr.toString()) ? "" : "-")).append(obj.AreaCode);
                valueStr.append((StringUtils.isBlank(valueStr.toString()) ? "" : "|")).append(obj.AreaName);
                if (obj.HasItems) {
                    getData(context, adapter, progressBar, listView, obj.getAreaCode());
                } else {
                    // For a leaf item, the adapter's own item object is overwritten with the full
                    // path before the callback gets it.
                    obj.AreaCode = keyStr.toString();
                    obj.AreaName = valueStr.toString();
                    areaDialogClick.callback(obj);
                    alertDialog.dismiss();
                }
            }
        });
        // The code "-1" asks for the top level.
        getData(context, adapter, progressBar, listView, "-1");
        return alertDialog;
    }

    /**
     * 查询地区
     */
    private static void getData(final Context context, final AlertDialogAdapter adapter, final ProgressBar progressBar, final ListView listView, String parentCode) {
        Map<String, Object> map = API.getMap(Model.rsdl);
        map.put("command", "get_dict_pca");
        map.put("ParentCode", parentCode);
        Net.post(
                API.getUrl(Model.rsdl),
                map,
                new ObjCallback(context) {
                    // This is a new flag for each request, so it stays false for any response that
                    // fails or is not verified.
                    boolean loaded;

                    public void onStartUI(Request request) {
                        progressBar.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }

                    public void onEndUI(NetResult result) {
                        result.refreshTip();
                        // A level that did not load takes its area back off the path.
                        if (!loaded) {
                            // This drops the last segment that the tap added, so the path again
                            // matches the level still on screen. For example, "A-B" becomes "A",
                            // and "A" becomes "" because lastIndexOf returns -1 and it is clamped
                            // to 0.
                            keyStr.setLength(Math.max(0, keyStr.lastIndexOf("-")));
                            valueStr.setLength(Math.max(0, valueStr.lastIndexOf("|")));
                        }
                        progressBar.setVisibility(View.GONE);
                        // An empty result, or an adapter left empty, cancels the dialog instead of
                        // showing an empty list.
                        if (adapter.getCount() < 1) {
                            alertDialog.cancel();
                        } else {
                            progressBar.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
                            p.width = width;
                            p.height = height;
                            // The window wraps its content when all rows fit within the height
                            // cap. With a 1920 px screen the cap is 1152, so 10 rows of 48 px
                            // (480) wrap, while 30 rows (1440) keep the fixed height and scroll.
                            if (adapter.getCount() * context.getResources().getDimension(R.dimen.height_list_item) <= height) {
                                p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }
                            alertDialog.getWindow().setAttributes(p);
                        }
                    }
//                    加载数据
                    public void onUpdateUI(JSONObject response) {
                        if (ResultType.verify(context, response)) {
                            // The "Msg" array replaces the adapter's list with the next level's
                            // areas.
                            adapter.initData(JSON.parseArray(response.getJSONArray("Msg").toJSONString(), AreaVo.class));
                            loaded = true;
                        }
                    }
                });
    }

    public interface AreaDialogRsdlClick {
        void callback(AreaVo obj);
    }

    public static class AlertDialogAdapter extends BaseAdapter {

        private Context mContext;
        private List<AreaVo> list = new ArrayList<AreaVo>();

        public AlertDialogAdapter(Context context) {
            mContext = context;
        }

        /**
         * Clears the list first, so a null input leaves it empty. Items whose code equals either
         * fixed code are moved to the front. Because each one is inserted at index 0, if both
         * appear, the one read later ends up first.
         */
        public void initData(List<AreaVo> list) {
            this.list.clear();
            String shaanxiCode="610000";
            String yulinCode="610800";
            List<AreaVo> newList=new ArrayList<AreaVo>();
            if(list!=null){
                for (AreaVo obj: list) {
                    if(shaanxiCode.equals(obj.getAreaCode())||yulinCode.equals(obj.getAreaCode())){
                        newList.add(0,obj);
                    }else{
                        newList.add(obj);
                    }
                }
            }
            this.list.addAll(newList);

            this.notifyDataSetChanged();
        }

        public View getView(int position, View view, ViewGroup arg2) {
            ViewHolder holder = null;
            // Rows are inflated only when there is no recycled view; otherwise the holder stored
            // in the tag is reused.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.act_dialog_listview_grade_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            // A failure while filling a row is logged, and the row is returned as it is rather
            // than crashing the list.
            try {
                AreaVo obj = getItem(position);
                if (obj != null) {
                    holder.name.setText(obj.getAreaName());
                    // The arrow is shown only on items that have children, which are the items
                    // whose tap loads another level.
                    holder.iv.setVisibility(obj.HasItems ? View.VISIBLE : View.GONE);
                }
            } catch (Exception e) {
                L.d(toString(), e);
            }
            return view;
        }

        public int getCount() {
            return list.size();
        }

        public AreaVo getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public List<AreaVo> getList() {
            return list;
        }


        static class ViewHolder {
            @Bind(R.id.act_dialog_listview_grade_item_name)
            TextView name;
            @Bind(R.id.act_dialog_listview_grade_item_iv)
            ImageView iv;
            /**
             * Fills the annotated fields from the given row view, with both ids looked up inside
             * that view.
             */
            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
