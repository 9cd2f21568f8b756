/*
 * Shows a page inside a WebView, taking its address from the URL_Preview extra. The chrome client
 * drives the progress bar and swaps the loading layout for content. Link clicks load in the same
 * WebView, and Back steps through its history before leaving the screen. On destroy the view loads
 * about:blank and is then destroyed.
 */
package com.veltetor.yljyfw.ui.scan;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.veltetor.util.WebViewUtil;
import com.veltetor.view.LoadingLayout;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.Act;

/**
 * 扫码登录确认：在WebView中打开ScanControl拼好的确认链接（已带userid和rndcode）
 */
public class LoginAuth extends Act {
    WebView webView;
    ProgressBar progressBar;
    LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_scan_login_auth, savedInstanceState, true, true);
        initViews();
    }

    private void initViews() {
        setBack();
        setTitle("扫码登录");
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_view);
        webView = (WebView) findViewById(R.id.act_scan_login_auth_webview);
        progressBar = (ProgressBar) findViewById(R.id.act_scan_login_auth_progress);
        WebViewUtil.setWebView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                // Content is shown once progress passes 20, before loading ends: at 35 the page is
                // visible while the bar still shows.
                if (newProgress > 20) {
                    loadingLayout.showContent();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells the WebView the URL was handled, since the loadUrl above
                // already loads it.
                return true;
            }
        });
        webView.loadUrl(intent.getExtras().getString("URL_Preview"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only leaves the screen once the WebView has no earlier page to return to.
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
