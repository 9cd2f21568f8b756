/*
 * Shows one article. onCreate puts the title, source and time passed in by the list into the
 * header at once, and the full article is requested with get_articleinfo for articleId. A verified
 * reply overwrites the header with server values and renders the content HTML in the web view. The
 * refresh control is reset when the request ends.
 */
package com.veltetor.yljyfw.ui.news;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.veldetro.view.refresh.common.RefreshCommon;
import com.veltetor.util.WebViewUtil;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.api.ResultType;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;

import java.util.Map;

import okhttp3.Request;

/**
 * 新闻内容
 *
 */
public class NewsContent extends Act{

    @Bind(R.id.act_news_content_title)
    TextView titleView;
    @Bind(R.id.act_news_content_source)
    TextView sourceView;
    @Bind(R.id.act_news_content_ptime)
    TextView ptimeView;
    @Bind(R.id.act_news_content_refreshView)
    RefreshCommon refreshView;
    @Bind(R.id.act_news_content_webview)
    WebView webView;

    /**
     * Copied from the extras in onCreate; they stay null when the activity starts without extras.
     */
    String title,source,ptime,classifyId,articleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this,R.layout.act_news_content,savedInstanceState,true,true);

        // With no extras the header views keep their layout text, and articleId stays null for the
        // request.
        Bundle bundle=intent.getExtras();
        if(bundle!=null){
            title=bundle.getString("title");
            source=bundle.getString("source");
            ptime=bundle.getString("ptime");
            classifyId=bundle.getString("classifyId");
            articleId=bundle.getString("articleId");

            titleView.setText(title);
            sourceView.setText(source);
            ptimeView.setText(ptime);
        }

        initViews();
        initEvent();
    }

    private void initViews() {
        setBack();
        setTitle("新闻资讯");
        WebViewUtil.setWebView(webView);
        refreshView.setColorSchemeColors(getResources().getColor(R.color.common_top_bar));
    }

    private void initEvent(){
        refreshView.setOnListener(new RefreshCommon.OnListener() {
            @Override
            public void onRefresh() {
                // This is initData's only caller, so the article body is loaded when the refresh
                // control fires onRefresh.
                initData();
            }
        });
    }
    private void initData(){
        Map<String, Object> map = API.getMap("10010");
        map.put("command","get_articleinfo");
        map.put("articleId",articleId);
        Net.post(API.getUrl("10010"), map, new ObjCallback(act) {
            @Override
            public void onStartUI(Request request) {

            }

            @Override
            public void onEndUI(NetResult netResult) {
                // Called once the request ends; NetResult updates the refresh control from the
                // outcome.
                netResult.refreshCommonView(refreshView);
            }

            @Override
            public void onUpdateUI(JSONObject jsonObj) {
                if (ResultType.verify(NewsContent.this.act,jsonObj)) {
                    JSONObject obj=jsonObj.getJSONObject("Msg");
                    titleView.setText(obj.getString("title"));
                    sourceView.setText(obj.getString("source"));
                    ptimeView.setText(obj.getString("ptime"));
                    String content=obj.getString("content");
                    // Null base and history URLs; the content string is loaded directly as UTF-8
                    // HTML.
                    webView.loadDataWithBaseURL(null,content,"text/html","UTF-8",null);
                }
            }
        });
    }
}
