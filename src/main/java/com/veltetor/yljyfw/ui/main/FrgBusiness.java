/*
 * Contacts page that lists the companies of the current city, each with its logo, name and
 * description. initData filters the stored companies by the current city code and pushes the
 * result into BusinessAdapter, then switches the loading layout between the content and an empty
 * message. It runs when the view is first created, on every resume, each time the page becomes
 * visible and on the app-initialised event. That way the list follows init data that arrives late
 * as well as city changes made elsewhere. The root view is built once and reused across
 * onCreateView calls.
 */
package com.veltetor.yljyfw.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.veltetor.util.StringUtils;
import com.veltetor.view.LoadingLayout;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.config.Frg;
import com.veltetor.yljyfw.model.Company;
import com.veltetor.yljyfw.model.LocCity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description: 通讯录（当前城市的单位：图标、名称、简介）
 */
public class FrgBusiness extends Frg {

    LoadingLayout loadingLayout;
    ListView listView;
    BusinessAdapter adapter;
    /**
     * Inflated once and cached. initData also uses it as the check that the views exist.
     */
    private View rootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The init data may be saved after this page was created, so reload whenever it is shown.
        if (isVisibleToUser) {
            initData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the fragment and unregistered in onDestroy. The event
        // can therefore arrive while no view exists, and initData guards against that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The pager makes this page beside the first one, before the init data is stored: reload once it is. */
    @Subscribe
    public void onEventMainThread(Events.AppInitialised event) {
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still be attached to the previous container, so it is detached before
        // being returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
        } else {
            // First creation only: the views and the adapter are built once and kept for later
            // calls.
            rootView = inflater.inflate(R.layout.frg_business, container, false);
            loadingLayout = (LoadingLayout) rootView.findViewById(R.id.frg_business_loading_layout);
            listView = (ListView) rootView.findViewById(R.id.frg_business_listview);
            adapter = new BusinessAdapter(act);
            listView.setAdapter(adapter);
            initData();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The city may have been changed on another page.
        initData();
    }

    public void initData() {
        // setUserVisibleHint and the event can fire before onCreateView, while the fields used
        // below are still null.
        if (rootView == null) return;
        List<Company> companys = new ArrayList<Company>();
        // A null city code matches no company, which leads to the empty state.
        String cityCode = LocCity.getCurrentLocCity().getCode();
        // Same rule as the service grid: a company belongs to its area and to its parent area.
        for (Company com : Company.getCompanys()) {
            // With city code C, a company whose areaCode or parentAreaCode is C is listed, and one
            // with neither is not.
            if (cityCode != null && (cityCode.equals(com.getAreaCode()) || cityCode.equals(com.getParentAreaCode()))) {
                companys.add(com);
            }
        }
        // Each call builds a new list and hands it over, so the adapter never shares a list with
        // an earlier call.
        adapter.setData(companys);
        if (companys.size() > 0) {
            loadingLayout.showContent();
        } else {
            loadingLayout.showEmpty("当前城市暂无单位信息");
        }
    }

    class BusinessAdapter extends BaseAdapter {
        private Context mContext;
        private List<Company> dataList = new ArrayList<Company>();

        BusinessAdapter(Context context) {
            mContext = context;
        }

        void setData(List<Company> list) {
            // The list is replaced, not merged. The initial empty list keeps getCount at zero
            // until the first setData.
            dataList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Company getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their looked-up child views in the tag, which saves a
            // findViewById on each bind.
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.frg_business_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.logoView = (ImageView) convertView.findViewById(R.id.frg_business_item_logo);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.frg_business_item_name);
                viewHolder.descView = (TextView) convertView.findViewById(R.id.frg_business_item_desc);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Company com = getItem(position);
            // Picasso refuses an empty path; null just shows the placeholder.
            Picasso.with(mContext)
                    .load(StringUtils.isBlank(com.getLogoUrl()) ? null : com.getLogoUrl())
                    .placeholder(R.drawable.desktop)
                    .error(R.drawable.desktop)
                    .into(viewHolder.logoView);
            viewHolder.nameView.setText(com.getName());
            viewHolder.descView.setText(com.getDesc());
            return convertView;
        }

        class ViewHolder {
            ImageView logoView;
            TextView nameView;
            TextView descView;
        }
    }
}
