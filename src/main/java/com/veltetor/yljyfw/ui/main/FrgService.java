/*
 * Shows a banner image above a grid of service models for the current city, and loads the model
 * data only once the fragment has been both created and shown. onCreateView inflates and binds the
 * layout once, then reuses it. setUserVisibleHint and onCreateView both call initData, which runs
 * ModelHelper.init only when both flags are set; on completion it fills the adapter and posts an
 * AppInitialised event. Tapping a cell copies a company's codes, name and URL onto the model and
 * passes it to Model.bindEvent, asking the user to choose when there are several companies.
 */
package com.veltetor.yljyfw.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldetro.tip.Tip;
import com.squareup.picasso.Picasso;
import com.veltetor.utils.Alert;
import com.veltetor.utils.Tools;
import com.veltetor.view.ModelGridView;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.config.FaiCallback;
import com.veltetor.yljyfw.config.Frg;
import com.veltetor.yljyfw.model.Company;
import com.veltetor.yljyfw.model.Model;
import com.veltetor.yljyfw.model.ModelHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FrgService extends Frg {
	@Bind(R.id.frg_service_models)
	ModelGridView modelView;
	@Bind(R.id.frg_one_ad)
	ImageView adV;
	FrgServiceAdapter adapter;

	/**
	 * Set at most once, on the first visible hint, so later hide and show cycles never start
	 * another load.
	 */
	boolean isVisible = false;
	boolean isCreated = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (this.getUserVisibleHint()) {
			if (!isVisible) {
				isVisible = true;
				initData();
			}
		}
	}

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		isCreated = true;
		// A cached root view may still be attached to the container from the previous view
		// lifecycle, and a view that already has a parent cannot be added again, so it is detached
		// first.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.frg_service, container, false);
			ButterKnife.bind(this, rootView);
			initViews();
			initData();
		}
		return rootView;
	}

	public void initViews() {
		Picasso.with(act)
				.load("http://p6.zbjimg.com///task/2015-12/04/pub/5661367dd8cac.jpg")
				.placeholder(R.drawable.ad_service_top)
				.error(R.drawable.ad_service_top)
				.into(adV);
		adapter = new FrgServiceAdapter(act);
		modelView.setAdapter(adapter);
		modelView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final Model model = adapter.getItem(position);
				// Padding cells added by the adapter are null, so taps on them do nothing.
				if (model != null) {
					final List<Company> coms = model.getCompanys();
					// A model with no companies cannot be opened, so only the error tip is shown.
					if (coms == null || coms.size() == 0) {
						Tip.show(act, Tools.getStrByR(R.string.error_tip));
						return;
					}
					if (coms.size() != 1) {
						List<String> items = new ArrayList<String>();
						for (Company com : coms) {
							items.add(com.getName());
						}
						// The names are added in the same order as coms, so the index passed to
						// handle picks the matching company.
						Alert.showSel(act, items.toArray(new String[items
								.size()]), new Alert.AlertCallback() {
							@Override
							public void handle(int position) {
								Company com = coms.get(position);
								model.setAreaCode(com.getAreaCode());
								model.setCompanyCode(com.getCode());
								model.setCompanyName(com.getName());
								model.setModelUrl(com.getModelUrl());
								Model.bindEvent(model, act);
							}
						});
						return;
					}
					Company com = coms.get(0);
					model.setAreaCode(com.getAreaCode());
					model.setCompanyCode(com.getCode());
					model.setCompanyName(com.getName());
					model.setModelUrl(com.getModelUrl());
					Model.bindEvent(model, act);
				}
			}
		});
	}

	public void initData() {
		// Whichever of setUserVisibleHint and onCreateView runs second finds both flags true and
		// starts the load; the earlier call returns here.
		if (!isVisible || !isCreated) {
			return;
		} else {
			ModelHelper.init(act, new FaiCallback() {
				@Override
				public void handle() {
					initModel();
					EventBus.getDefault().post(new Events.AppInitialised());
				}
			});
		}
	}

	/**
	 * Uses the adapter created in initViews, so it must only be called after the view has been
	 * created; Main also calls it when the city changes.
	 */
	public void initModel() {
		adapter.initData();
	}

	public class FrgServiceAdapter extends BaseAdapter {
		private Context mContext;
		private List<Model> dataList;
		public String cityCode;

		public FrgServiceAdapter(Context context) {
			mContext = context;
			dataList = new ArrayList<Model>();
		}

		public void initData() {
			dataList.clear();
			dataList.addAll(Model.getCurrentCityModels());
			// pad with empty cells so the grid always fills complete rows of four
			if (dataList.size() > 0 && dataList.size() % 4 != 0) {
				// Example: 6 models give 6 % 4 = 2, so 2 nulls are added and the grid shows 8
				// cells; an empty list gets no padding.
				int addNum = 4 - dataList.size() % 4;
				for (int i = 0; i < addNum; i++) {
					dataList.add(null);
				}
			}
			this.notifyDataSetChanged();
		}

		public List<Model> getData() {
			return dataList;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Model getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.frg_service_item, parent, false);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Model model = getItem(position);
			// Null padding cells hide their content with GONE so that a recycled view never shows
			// the model of the cell it held before.
			if (model != null) {
				viewHolder.parentView.setVisibility(View.VISIBLE);
				viewHolder.icoView.setImageResource(mContext.getResources()
						.getIdentifier(model.getDrawableName(), "drawable",
								mContext.getApplicationInfo().packageName));
				viewHolder.titleView.setText(model.getName());
			} else {
				viewHolder.parentView.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			@Bind(R.id.frg_service_item_parentview)
			RelativeLayout parentView;
			@Bind(R.id.frg_service_item_title)
			TextView titleView;
			@Bind(R.id.frg_service_item_ico)
			ImageView icoView;

			public ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}

}
