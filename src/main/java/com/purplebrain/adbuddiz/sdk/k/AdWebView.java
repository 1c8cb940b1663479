package com.purplebrain.adbuddiz.sdk.k;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class a_2 {
    public Context a;
    public WebView c;
    public d d;
    private static boolean e = false;
    public com.purplebrain.adbuddiz.sdk.f.a.d b;

    public a_2(Context context, com.purplebrain.adbuddiz.sdk.f.a.d config) {
        this.a = context;
        this.b = config;
    }

    /**
     * Enables remote WebView debugging only when the static flag e is set. It also needs API 19 or
     * higher, where setWebContentsDebuggingEnabled exists.
     */
    public static void a() {
        if (e && Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    public static void a(WebView webView) {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so every load goes to the network.
        settings.setCacheMode(2);
    }
}
