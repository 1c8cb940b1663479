package com.purplebrain.adbuddiz.sdk.k;

/**
 * Callback of the web view helper (AdWebView); no member is used yet.
 */
public interface AdWebViewCallback {
}
