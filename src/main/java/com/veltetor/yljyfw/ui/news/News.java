/*
 * Lists news categories as tabs, each backed by a MyFragment page in a view pager. initData posts
 * get_classify. A cached reply, if there is one, builds the tabs at once in onStartUI; otherwise
 * the network reply builds them in onUpdateUI. Building clears tabView and frgList, adds one title
 * and one fragment per category, then notifies the adapter. The tab indicator and the pager each
 * select the other on change, and the retry button runs initData again.
 */
package com.veltetor.yljyfw.ui.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltetor.view.LoadingLayout;
import com.veltetor.view.indicator.Indicator;
import com.veltetor.view.indicator.OnSelectedListener;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.cache.CacheUtil;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 新闻资讯
 *
 */
public class News extends Act {

    @Bind(R.id.act_news_loading_layout)
    LoadingLayout loadingLayout;
    @Bind(R.id.act_news_indicator)
    Indicator tabView;
    @Bind(R.id.act_news_viewpager)
    ViewPager viewPager;

    FragmentPagerAdapter adapter;
    /**
     * Backing list for the pager adapter; initUi rebuilds it and getItem reads it by index.
     */
    List<Fragment> frgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_news, savedInstanceState, true, true);
        initViews();
        initEvent();
        initData();
    }

    private void initViews() {
        setBack();
        setTitle("新闻资讯");

        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // 不销毁页面，保留已创建的fragment
            }

            @Override
            public Fragment getItem(int position) {
                return frgList.get(position);
            }

            @Override
            public int getCount() {
                return frgList.size();
            }
        };
        viewPager.setAdapter(adapter);
    }

    private void initEvent() {
        tabView.setOnSelectedListener(new OnSelectedListener() {
            @Override
            public void OnSelected(TextView textView, int index) {
                // Selected tab text gets one colour and deselected tabs another, so only the
                // current tab stands out.
                textView.setTextColor(0xff1283ec);
                viewPager.setCurrentItem(index);
            }

            @Override
            public void OnNoSelected(TextView textView, int index) {
                textView.setTextColor(0xff646464);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping the pager moves the tab indicator to match, the reverse of OnSelected
                // above.
                tabView.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    private void initData() {
        Map<String, Object> map = API.getMap("10010");
        map.put("command", "get_classify");
        Net.post(API.getUrl("10010"), map, new ObjCallback(act) {
            // Non-null only when the cache was used; it then stops onUpdateUI from rebuilding the
            // tabs.
            private String oldStr = null;
            @Override
            public void onStartUI(Request request) {
                // The cache is looked up by this request's ID before the network reply arrives.
                JSONObject jsonObj=CacheUtil.getJSONObject(getRequestId());
                if(jsonObj!=null){
                    initUi(jsonObj);
                    loadingLayout.showContent();
                    oldStr=jsonObj.toString();
                }else{
                    loadingLayout.showLoading();
                }
            }

            @Override
            public void onUpdateUI(JSONObject jsonObj) {
                // Example: with a cached category list the tabs come from the cache and the
                // network reply leaves them as they are; with no cache oldStr stays null and the
                // reply builds them.
                if(oldStr==null){
                    initUi(jsonObj);
                }
            }

            private void initUi(JSONObject jsonObj){
                tabView.clear();
                frgList.clear();
                JSONArray arr = jsonObj.getJSONArray("Msg");
                // A missing or empty Msg array shows the empty state and leaves both lists
                // cleared.
                if (arr != null && arr.size() > 0) {
                    for (int i = 0; i < arr.size(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        tabView.addCreateTitle(obj.getString("classifyName"));
                        frgList.add(new MyFragment(obj.getString("classifyId")));
                    }
                } else {
                    loadingLayout.showEmpty("没有新闻");
                }
                //无论frgList是否为空都直接刷新
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndUI(NetResult netResult) {
                // Example: a successful reply with no categories leaves frgList empty, so the 没有新闻
                // empty state is kept; a failed request always lets NetResult update the loading
                // layout.
                if (!frgList.isEmpty() || !netResult.isSuccess()) netResult.refreshLoadingLayout(loadingLayout);
            }
        }, true);
    }
}
