/*
 * Shows the recruitment exam as a local HTML page in a WebView. initViews loads the page bundled
 * in the app's assets, reveals the content once loading passes 20 percent, and keeps link
 * navigation inside the WebView. The back key steps back through the WebView's history before it
 * leaves the screen, and onDestroy blanks the WebView and then destroys it.
 */
package com.veltetor.yljyfw.ui.exam;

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
 * 在线考试
 */
public class Exam extends Act{
	@Bind(R.id.act_exam_webview)
	WebView webView;
	@Bind(R.id.act_exam_loading_view)
	LoadingLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		init(this, R.layout.act_exam, savedInstanceState, true, true);
		initViews();
	}

	private void initViews() {
		setBack();
		setTitle("招聘考试");
		WebViewUtil.setWebView(webView);
		webView.loadUrl("file:///android_asset/ksbm/index.html");
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Content is shown at the first progress report above 20, not at full load; later
				// reports call showContent again.
				if(newProgress > 20){
					loadingLayout.showContent();
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean handled = true;
				// Links ending in .xls or .doc get the default handling, while any other URL loads
				// in this same WebView and is reported as handled.
				if (url.endsWith(".xls") || url.endsWith(".doc")) {
					handled = super.shouldOverrideUrlLoading(view, url);
				} else {
					view.loadUrl(url);
				}
				return handled;
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Loading about:blank first replaces the current page before the WebView is destroyed.
		webView.loadUrl("about:blank");
		webView.destroy();
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}


}
