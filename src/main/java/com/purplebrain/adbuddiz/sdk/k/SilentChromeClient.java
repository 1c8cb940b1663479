package com.purplebrain.adbuddiz.sdk.k;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public final class b extends WebChromeClient {
    final a_2 a;

    private b(a_2 helper) {
        this.a = helper;
    }

    /**
     * The byte argument is ignored. It only gives this public constructor a signature distinct
     * from the private one.
     */
    public b(a_2 helper, byte unused) {
        this(helper);
    }

    // swallows every console message
    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }
}
