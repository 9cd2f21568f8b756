/*
 * Shows a job-fair screen that loads a bundled local HTML page into a WebView and hides the
 * loading layer once progress passes 20. Links load in the same WebView, except those ending in
 * .xls or .doc, which get the default handling. The back key steps back through the WebView
 * history before it leaves the screen, and on destroy the WebView is blanked and then destroyed.
 */
package com.veltetor.yljyfw.ui.jobfair;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.veltetor.util.WebViewUtil;
import com.veltetor.view.LoadingLayout;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.Act;

/**
 * @description: 招聘会
 */
public class JobFair extends Act {

    @Bind(R.id.act_exam_webview)
    WebView webView;
    @Bind(R.id.act_exam_loading_view)
    LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_exam, savedInstanceState, true, true);
        initViews();
    }

    @SuppressLint("JavascriptInterface")
    private void initViews() {
        setBack();
        setTitle("招聘会");
        WebViewUtil.setWebView(webView);
        webView.loadUrl("file:///android_asset/zph/index.html");
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // Content is shown at the first progress report above 20, for example 25, rather
                // than at 100. Later reports call showContent again.
                if (newProgress > 20)
                    loadingLayout.showContent();
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only a match at the very end counts, so a URL with a query after .doc, such as
                // a.doc?x=1, is loaded in place.
                if (url.endsWith(".xls") || url.endsWith(".doc"))
                    return super.shouldOverrideUrlLoading(view, url);
                else {
                    view.loadUrl(url);
                    // Returning true tells the WebView that this code has handled the load.
                    return true;
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.loadUrl("about:blank");
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through page history only while some exists. With no history, the key passes
        // to the activity's own handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
