/*
 * Returning true from onConsoleMessage marks each page console message as handled, so the WebView
 * does not log it.
 */
package com.purplebrain.adbuddiz.sdk.k;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public final class SilentChromeClient extends WebChromeClient {
    final AdWebView helper;

    public SilentChromeClient(AdWebView helper) {
        this.helper = helper;
    }

    // swallows every console message
    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }
}
