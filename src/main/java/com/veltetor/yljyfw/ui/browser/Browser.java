package com.veltetor.yljyfw.ui.browser;

import android.graphics.Bitmap;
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
public class Browser extends Act implements View.OnClickListener {
    ViewFlipper flipper;
    ProgressBar progressBar;
    View previousBtn;
    View nextBtn;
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
        previousBtn = findViewById(R.id.act_browser_previousBtn);
        nextBtn = findViewById(R.id.act_browser_nextBtn);
        previousBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        findViewById(R.id.act_browser_reloadBtn).setOnClickListener(this);
        // 只有一个页签，不需要切换页签
        findViewById(R.id.act_browser_previousTabBtn).setVisibility(View.GONE);
        findViewById(R.id.act_browser_nextTabBtn).setVisibility(View.GONE);

        webView = new WebView(act);
        WebViewUtil.setWebView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                super.onProgressChanged(view, newProgress);
            }
        });
        // 链接在本页打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                updateNavButtons();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                updateNavButtons();
            }
        });
        flipper.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        updateNavButtons();
    }

    private void updateNavButtons() {
        previousBtn.setEnabled(webView.canGoBack());
        nextBtn.setEnabled(webView.canGoForward());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_browser_previousBtn) {
            webView.goBack();
        } else if (v.getId() == R.id.act_browser_nextBtn) {
            webView.goForward();
        } else if (v.getId() == R.id.act_browser_reloadBtn) {
            webView.reload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
