/*
 * Shows the page for Model.lddy in the WebView of the act_exam layout, and shows the content once
 * progress passes 20. The web client keeps links inside this WebView, except URLs ending in .xls
 * or .doc. The back key walks the page history first, and onDestroy loads a blank page and then
 * destroys the WebView.
 */
package com.veltetor.yljyfw.ui.party;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltetor.util.WebViewUtil;
import com.veltetor.view.LoadingLayout;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.model.Model;

/**
 * 领导电邮：打开模块地址的网页（沿用act_exam布局）
 */
public class Party extends Act {
    WebView webView;
    LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_exam, savedInstanceState, true, true);
        initViews();
    }

    private void initViews() {
        setBack();
        setTitle("领导电邮");
        webView = (WebView) findViewById(R.id.act_exam_webview);
        loadingLayout = (LoadingLayout) findViewById(R.id.act_exam_loading_view);
        WebViewUtil.setWebView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Content is shown from progress 21 on, without waiting for 100. Later calls only
                // repeat it.
                if (newProgress > 20) {
                    loadingLayout.showContent();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // These URLs are left to the default handling by returning super's result. Every
                // other URL is loaded here, and returning true reports it as handled.
                if (url.endsWith(".xls") || url.endsWith(".doc")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(API.getUrl(Model.lddy));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back only while there is page history; otherwise the activity handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.loadUrl("about:blank");
        webView.destroy();
    }
}
