/*
 * Shows one web page full screen. onCreate reads the URL_Preview extra and loads it into a WebView
 * that is created in code and placed inside the layout's ViewFlipper. A chrome client drives the
 * progress bar, and the back key walks the page history before the activity handles it. onDestroy
 * detaches the WebView from the flipper before destroying it.
 */
package com.veltetor.yljyfw.ui.browser;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import com.veltetor.util.WebViewUtil;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.Act;

/**
 * 内置浏览器：打开URL_Preview指定的网页，返回键先后退网页历史，再关闭
 */
public class Browser extends Act {
    ViewFlipper flipper;
    ProgressBar progressBar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_browser, savedInstanceState, true, true);
        initViews();
        webView.loadUrl(intent.getExtras().getString("URL_Preview"));
    }

    private void initViews() {
        flipper = (ViewFlipper) findViewById(R.id.act_browser_viewFlipper);
        progressBar = (ProgressBar) findViewById(R.id.act_browser_webViewProgress);

        // Owned by this activity: created here, added to the flipper below, then removed and
        // destroyed in onDestroy.
        webView = new WebView(act);
        WebViewUtil.setWebView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is visible only while loading: progress 40 shows it at 40%, and 100
                // hides it.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                super.onProgressChanged(view, newProgress);
            }
        });
        // 链接在本页打开
        webView.setWebViewClient(new WebViewClient());
        flipper.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true to consume the key only while there is page history; otherwise the base
        // class handles back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        flipper.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
