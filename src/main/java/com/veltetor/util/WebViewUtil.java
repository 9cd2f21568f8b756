/*
 * Applies one set of focus, scrollbar, background, cache, JavaScript, zoom and image-loading
 * settings to a WebView, logging rather than throwing on failure.
 */
package com.veltetor.util;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.veltetor.utils.L;

public class WebViewUtil {
    public static void setWebView(WebView webView) {
        try {
            webView.requestFocus();
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setBackgroundColor(Color.parseColor("#ffffff"));
            WebSettings set = webView.getSettings();
            set.setCacheMode(WebSettings.LOAD_NORMAL);
            set.setJavaScriptEnabled(true);
            set.setSupportZoom(false);
            set.setBuiltInZoomControls(false);
            // Before KitKat, network images are blocked and not loaded automatically; from KitKat
            // on both are allowed, so these two flags are always set opposite ways.
            set.setBlockNetworkImage(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT);
            set.setLoadsImagesAutomatically(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT);
            set.setAppCacheEnabled(true);
        } catch (Exception e) {
            L.e(WebViewUtil.class.getSimpleName(),e);
        }
    }
}
