/*
 * Shows one news category as a paged, pull-to-refresh article list. The view is inflated, bound
 * and wired once, then reused on later onCreateView calls. Refresh and load-more both go through
 * getData, which sets currentPage, posts get_articlelist for classifyId and hands the returned
 * articles to NewsAdapter with a flag that is true only for refresh. Tapping a row opens
 * NewsContent with that article's fields.
 */
package com.veltetor.yljyfw.ui.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldetro.view.refresh.listview.RefreshLayout;
import com.veltetor.utils.Tools;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.api.ResultType;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 新闻栏目fragment
 *
 */
public class MyFragment extends Fragment {

    @Bind(R.id.act_news_list_listview)
    ListView listView;
    @Bind(R.id.act_news_list_refresh)
    RefreshLayout refreshView;//多功能刷新控件

    /**
     * Cached inflated view; non-null means binding and listener setup already ran and are skipped.
     */
    private View rootView;
    NewsAdapter adapter;//适配器
    private int currentPage = 1;//当前页
    List<String> datas;
    /**
     * Type tokens for getData; any value other than refresh is handled as a load-more.
     */
    final String refresh = "refresh";
    final String loading = "loading";

    private String classifyId;

    /**
     * Category ID sent with every page request and passed on to NewsContent.
     */
    public MyFragment(String classifyId) {
        super();
        this.classifyId = classifyId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so a reused rootView still attached to an old container
        // is detached first; returning it attached would make the caller's add throw.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            rootView = inflater.inflate(R.layout.act_news_list, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
            initEvent();
        }
        return rootView;
    }

    private void initViews() {
        adapter = new NewsAdapter(getActivity());
        listView.setAdapter(adapter);
        refreshView.setColorSchemeResources(R.color.common_top_bar);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        //设置响应
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Each key matches one that NewsContent reads from its extras in onCreate.
                bundle.putString("title",adapter.getItem(position).getString("title"));
                bundle.putString("source",adapter.getItem(position).getString("source"));
                bundle.putString("ptime",adapter.getItem(position).getString("ptime"));
                bundle.putString("classifyId",classifyId);
                bundle.putString("articleId",adapter.getItem(position).getString("articleId"));
                Tools.startAct(getActivity(),NewsContent.class,bundle);
            }
        });
        refreshView.setNodataTip("该栏目下没有内容，请切换其他栏目");
        refreshView.setOnListener(new RefreshLayout.OnListener() {
            @Override
            public void onRefresh() {
                getData(refresh);
            }

            @Override
            public void onLoad() {
                getData(loading);
            }
        });
    }

    public void getData(final String type) {
        if (refresh.equals(type)) {
            currentPage = 1;
        } else {
            // The page is incremented before the request and stepped back if the load fails.
            currentPage++;
        }

        Map<String, Object> map = API.getMap("10010");
        map.put("command", "get_articlelist");
        map.put("classifyId", classifyId);
        map.put("pageNo", currentPage);
        // pageSize is read from a string resource and sent as a string, while pageNo is sent as an
        // int.
        map.put("pageSize", "" + getActivity().getString(R.string.list_pageSize));

        Net.post(API.getUrl("10010"), map, new ObjCallback(getActivity()) {
            @Override
            public void onStartUI(Request request) {

            }

            @Override
            public void onUpdateUI(JSONObject json) {
                // Only a reply that ResultType.verify accepts updates the list: Msg.total goes to
                // refreshView.totalNum and the data array goes to the adapter.
                if (ResultType.verify(MyFragment.this.getActivity(), json)) {
                    JSONObject jsonObj = json.getJSONObject("Msg");
                    refreshView.totalNum = jsonObj.getInteger("total");
                    JSONArray articles = jsonObj.getJSONArray("data");
                    adapter.refreshList(articles, refresh.equals(type));
                }
            }

            @Override
            public void onEndUI(NetResult netResult) {
                // Refresh never steps back because it always asks for page 1. Example: after pages
                // 1 and 2 a load asks for 3; if it fails and was not served from cache,
                // currentPage returns to 2, so the next load asks for 3 again.
                if (!netResult.isSuccess() && !netResult.isCache() && !refresh.equals(type)) currentPage--;
                netResult.refreshListView(refreshView);
            }
        }, true);
    }
}
