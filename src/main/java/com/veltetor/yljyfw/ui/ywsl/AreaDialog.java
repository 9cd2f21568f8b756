/*
 * Shows a centered dialog for picking an area level by level, and reports the full chosen path to
 * the caller. createDialog builds or reuses one static dialog, then loads the top level with
 * parent code "-1" through getData. Each click on an entry with sub-areas appends it to two static
 * path buffers and loads its children into the same adapter. A click on an entry without sub-areas
 * ends the walk: the joined path goes to the callback and the dialog closes. Because the dialog,
 * its size and the buffers are static, only one picker is active at a time.
 */
package com.veltetor.yljyfw.ui.ywsl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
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

public class AreaDialog {

	private static AlertDialog alertDialog;
	private static int height;
	private static int width;
	
	public interface AreaDialogClick{
		public void callback(AreaVo obj);
	}
	
	/**
	 * Codes of the areas picked so far, joined by "-"; valueStr holds their names joined by "|".
	 */
	private static StringBuffer keyStr;
	private static StringBuffer valueStr;
	
	public static AlertDialog createDialog(final Context context,
			final AreaDialogClick onClick) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		final int screenWidth = dm.widthPixels; // 获取屏幕分辨率宽度
		final int screenHeight = dm.heightPixels; // 获取屏幕分辨率高度
	    // A dialog that is still showing is dismissed and reused; one that is not showing is
	    // replaced by a new dialog.
	    if(alertDialog != null && alertDialog.isShowing()){
	    	alertDialog.dismiss();
	    }else{
	    	alertDialog = new AlertDialog.Builder(context).create();
	    }
		alertDialog.setCancelable(true);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// For example, a 1080x2000 screen gives a width of 864 and a maximum height of 1200.
		width = (int) (screenWidth * 0.8);
		height = (int) (screenHeight * 0.6);
		window.setLayout(width, LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.act_dialog_listview_grade);// 设置窗口里的布局
		TextView backView = (TextView) window
				.findViewById(R.id.act_dialog_back);
		final ProgressBar progressBar = (ProgressBar) window
				.findViewById(R.id.act_dialog_progress);
		final AlertDialogAdapter adapter = new AlertDialogAdapter(context);
		final ListView listView = (ListView) window
				.findViewById(R.id.act_dialog_listview_grade);

		listView.setAdapter(adapter);
		// Fresh buffers per dialog, so a path never carries over from an earlier pick.
		keyStr = new StringBuffer();
		valueStr = new StringBuffer();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				final AreaVo obj = adapter.getItem(position);
				
				// 累计已选的各级区域编码和名称
				keyStr.append((StringUtils.isBlank(keyStr.toString()) ? "" : "-") + obj.AreaCode);
				// For example, picking A, then B, then leaf C gives "A-B-C" as the code and
				// "A|B|C" as the name.
				valueStr.append((StringUtils.isBlank(valueStr.toString()) ? "" : "|") + obj.AreaName);
				if(obj.HasItems){
					getData(context, adapter, progressBar, listView, obj.getAreaCode());
				}else{
					// The leaf object's own fields are overwritten with the whole path before it
					// reaches the callback.
					obj.AreaCode = keyStr.toString();
					obj.AreaName = valueStr.toString();
					onClick.callback(obj);
					alertDialog.dismiss();
				}
			}
		});
		getData(context, adapter, progressBar, listView, "-1");
		return alertDialog;
	}

	private static void getData(final Context context, final AlertDialogAdapter adapter, final ProgressBar progressBar,
			final ListView listView, String parentCode) {
		Map<String, Object> map = API.getMap(Model.bysbd);
		map.put("command", "get_dict_pca");
		map.put("ParentCode", parentCode);
		// The callback runs onStartUI, then onUpdateUI on a response, then onEndUI, which reads
		// the loaded flag set in onUpdateUI.
		Net.post(API.getUrl(Model.bysbd), map, new ObjCallback(context) {
			boolean loaded;

			@Override
			public void onStartUI(Request request) {
				progressBar.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}

			@Override
			public void onEndUI(NetResult result) {
				result.refreshTip();
				// A level that did not load takes its area back off the path.
				if (!loaded) {
					// Drops the last appended segment: "A-B" becomes "A", and "A" becomes empty
					// because lastIndexOf gives -1. The adapter then still shows the previous
					// level.
					keyStr.setLength(Math.max(0, keyStr.lastIndexOf("-")));
					valueStr.setLength(Math.max(0, valueStr.lastIndexOf("|")));
				}
				progressBar.setVisibility(View.GONE);
				if(adapter.getCount() < 1){
					// An empty first level, or a level that comes back with no entries, closes the
					// dialog.
					alertDialog.cancel();
				}else{
					progressBar.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					LayoutParams p = alertDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
					p.width = width;
					p.height = height;
					// With the sizes above and list items 100 pixels high, 10 entries (1000) fit
					// under 1200 and the window wraps its content, while 15 entries keep the
					// height fixed at 1200 so the list scrolls.
					if (adapter.getCount() * context.getResources().getDimension(R.dimen.height_list_item) <= height) {
						p.height = LayoutParams.WRAP_CONTENT;
					}
					alertDialog.getWindow().setAttributes(p);

				}
			}

			@Override
			public void onUpdateUI(JSONObject result) {
				if (ResultType.verify(context, result)) {
					adapter.initData(JSON.parseArray(result.getJSONArray("Msg")
							.toJSONString(), AreaVo.class));
					loaded = true;
				}
			}

		});

	}

	public static class AlertDialogAdapter extends BaseAdapter {

		private Context mContext;

		public AlertDialogAdapter(Context context) {
			mContext = context;
		}

		private List<AreaVo> list = new ArrayList<AreaVo>();

		/**
		 * Replaces the whole list and moves entries with either code to the front. Each such entry
		 * is inserted at index 0, so if both are present, the later one in the input ends up
		 * first. A null input leaves the list empty.
		 */
		public void initData(List<AreaVo> list) {
			this.list.clear();
			String shaanxiCode = "610000";
			String yulinCode = "610800";
			List<AreaVo> areas = new ArrayList<AreaVo>();
			if(list != null){
				for(AreaVo obj : list){
					if (shaanxiCode.equals(obj.getAreaCode()) || yulinCode.equals(obj.getAreaCode())) {
						areas.add(0, obj);
					}else{
						areas.add(obj);
					}
				}
			}
			this.list.addAll(areas);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: the holder is stored as the view's tag and reused when the list
			// passes an old view back.
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.act_dialog_listview_grade_item, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			try {
				AreaVo obj = getItem(position);
				if(obj != null){
					holder.name.setText(obj.getAreaName());
					// The image shows only for entries that have sub-areas.
					holder.iv.setVisibility(obj.HasItems ? View.VISIBLE : View.GONE);
				}
			} catch (Exception e) {
				L.d(toString(), e);
			}

			return view;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public AreaVo getItem(int position) {
			// Throws for a position outside the list. Click positions and row positions come from
			// the ListView, which uses getCount.
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		static class ViewHolder {
			@Bind(R.id.act_dialog_listview_grade_item_name)
			TextView name;
			@Bind(R.id.act_dialog_listview_grade_item_iv)
			ImageView iv;

			public ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}

		/**
		 * Returns the adapter's own list, so changes to it show in the list only after
		 * notifyDataSetChanged.
		 */
		public List<AreaVo> getList() {
			return list;
		}
	}

}
