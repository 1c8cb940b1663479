/*
 * Holds the context, ad and callback for an ad web view and offers two static helpers.
 * enableDebugging turns on remote WebView debugging when the class flag allows it. setUp prepares
 * a WebView for ad content, with scroll bars hidden, JavaScript on and caching off.
 */
package com.purplebrain.adbuddiz.sdk.k;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.purplebrain.adbuddiz.sdk.f.a.Ad;

public final class AdWebView {
    public Context context;
    public WebView webView;
    public AdWebViewCallback callback;
    private static boolean debuggingEnabled = false;
    public Ad ad;

    public AdWebView(Context context, Ad ad) {
        this.context = context;
        this.ad = ad;
    }

    /**
     * Enables remote WebView debugging only when the static flag debuggingEnabled is set. It also
     * needs API 19 or higher, where setWebContentsDebuggingEnabled exists.
     */
    public static void enableDebugging() {
        if (debuggingEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    public static void setUp(WebView webView) {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled, and both the app cache and the HTTP cache are bypassed, so every
        // load fetches fresh content.
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
}
