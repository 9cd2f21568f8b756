/*
 * Shows dictionary items in a dialog where several can be ticked, then returns them as one
 * combined ItemVo. createDialog sizes and shows a shared dialog, puts a MulDialogAdapter on its
 * list and wires the row taps and both buttons. The adapter records ticked entries in selMap,
 * keyed by item value. Preselected values arrive as a comma-separated string and are matched
 * against the loaded items.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veltetor.util.MapUtils;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.L;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.form.ItemVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字典数据选择框(多选)
 */
public class ItemMultiDialog {

	/**
	 * Only the latest dialog is held here; a call while it is showing dismisses that dialog and
	 * reuses the same object.
	 */
	private static AlertDialog alertDialog;

	public static AlertDialog createDialog(Context context, List<ItemVo> listData, String selectedIds, final ItemMultiDialogClick onClick) {

		// 获取Dialog显示的窗口大小
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		} else {
			alertDialog = new AlertDialog.Builder(context).create();
		}
		alertDialog.setCancelable(true);
		alertDialog.setCanceledOnTouchOutside(true);
		// show() comes before the window is sized and filled, because an AlertDialog installs its
		// own layout when first shown, which would replace content set earlier.
		alertDialog.show();

		Window window = alertDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		int width = (int) (screenWidth*0.8);
		int height = (int) (screenHeight*0.6);
		// The height is capped at 60% of the screen only when the rows would not fit. On a 1920 px
		// screen the cap is 1152, so 10 rows of 96 px (960) use WRAP_CONTENT while 15 rows (1440)
		// get 1152.
		if (listData.size()*context.getResources().getDimension(R.dimen.height_list_item)<=height) {
			height = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		window.setLayout(width, height);
		window.setContentView(R.layout.act_dialog_listview_mul);

		ListView listView = (ListView) window.findViewById(R.id.act_dialog_listview_mul);
		final MulDialogAdapter adapter = new MulDialogAdapter(context, selectedIds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// 更新选中状态
				CheckBox check = (CheckBox) view.findViewById(R.id.act_dialog_listview_mul_item_check);
				// A tap anywhere on the row flips its box, and updateSelected then records the new
				// state in selMap.
				check.setChecked(!check.isChecked());
				adapter.updateSelected(check, position);
			}
		});
		// Button
		Button cancelBtn = (Button) window.findViewById(R.id.act_dialog_listview_mul_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes the dialog without calling onClick.
				alertDialog.dismiss();
			}
		});
		Button postBtn = (Button) window.findViewById(R.id.act_dialog_listview_mul_post);
		postBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回选中的值
				onClick.callback(adapter.getSelectValue());
				alertDialog.dismiss();
			}
		});
		// 加载列表
		adapter.initData(listData);
		return alertDialog;
	}

	public interface ItemMultiDialogClick {
		void callback(ItemVo item);
	}

	/**
	 * ListView适配器
	 */
	static class MulDialogAdapter extends BaseAdapter {

		private Context mContext;
		private List<ItemVo> list = new ArrayList<ItemVo>();
		private Map<String, String> selMap = new HashMap<String, String>();
		/**
		 * Preselected values split on commas, so "2,9" gives "2" and "9"; null when the given
		 * string is blank.
		 */
		private String[] selectedId;

		public MulDialogAdapter(Context mContext, String selectedId) {
			super();
			this.mContext = mContext;
			if (!StringUtils.isBlank(selectedId)) {
				this.selectedId = selectedId.split("\\,");
			}
		}

		/**
		 * 加载列表
		 */
		public void initData(List<ItemVo> list) {
			this.list.clear();
			this.list.addAll(list);
			// 判断是否显示为选中状态
			if (list != null && list.size() > 0 && selectedId != null && selectedId.length > 0) {
				Map<String, String> tempMap = new HashMap<String, String>();
				for (int i = 0; i < list.size(); i++) {
					// If two items share a value, the later item's text wins.
					tempMap.put(this.getItem(i).Value, this.getItem(i).Text);
				}
				for (int i = 0; i < selectedId.length; i++) {
					if (tempMap.get(selectedId[i]) != null) {
						selMap.put(selectedId[i], tempMap.get(selectedId[i]));
					}
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.act_dialog_listview_mul_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				ItemVo obj = getItem(position);
				if (obj != null) {
					holder.name.setText(obj.Text);
					// The tick is set from selMap on every call, so a recycled row never keeps the
					// state of the item it showed before.
					holder.check.setChecked(isSelected(obj.Value));
				}
			} catch (Exception e) {
				// A failure while filling a row is logged, and the row is still returned.
				L.d(this.toString(), e);
			}
			return convertView;
		}

		class ViewHolder {
			@Bind(R.id.act_dialog_listview_mul_item_name) TextView name;
			@Bind(R.id.act_dialog_listview_mul_item_check) CheckBox check;
			public ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}

		/**
		 * 显示是否选中状态
		 * @param keyId 数据id
		 */
		public boolean isSelected(String keyId){
			return (selMap.get(keyId)==null)?false:true;
		}

		/**
		 * 更新是否选中状态
		 */
		public void updateSelected(CheckBox check, int position) {
			if (check != null) {
				try {
					if (check.isChecked()) {
						// selMap holds the value-to-text entry of each ticked item; unticking
						// removes it.
						selMap.put(this.getItem(position).Value, this.getItem(position).Text);
					} else {
						selMap.remove(this.getItem(position).Value);
					}
				} catch (Exception e) {
					L.e(this.toString(), e);
				}
			}
		}

		/**
		 * 获取选中项
		 */
		public ItemVo getSelectValue() {
			ItemVo callbackObj=new ItemVo();
			callbackObj.Value="";
			callbackObj.Text="";
			ArrayList<Map.Entry<String, String>> tempList = MapUtils.sortMap(selMap);
			if(tempList!=null&&tempList.size()>0){
				for(int i=0;i<tempList.size();i++){
					// Entries are taken in the order MapUtils.sortMap returns them. Values are
					// joined with "," and texts with "|", so (2, "A") and (5, "B") give Value
					// "2,5" and Text "A|B". With nothing ticked, both stay empty.
					callbackObj.Value+=(i==0)?"":",";
					callbackObj.Value+=tempList.get(i).getKey();
					callbackObj.Text+=(i==0)?"":"|";
					callbackObj.Text+=tempList.get(i).getValue();

				}
			}
			return callbackObj;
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
			return position;
		}

		public List<ItemVo> getList() {
			return list;
		}

	}

}
