/*
 * Checks that AdWebView.setUp turns off both scroll bars, enables JavaScript and sets
 * LOAD_NO_CACHE on a WebView.
 */
package com.purplebrain.adbuddiz.sdk.k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.ConsoleMessage;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {

	@Test
	public void setsUpTheViewAndSwallowsConsoleMessages() {
		WebView webView = new WebView(RuntimeEnvironment.getApplication());
		AdWebView.setUp(webView);
		assertFalse(webView.isVerticalScrollBarEnabled());
		assertFalse(webView.isHorizontalScrollBarEnabled());
		WebSettings settings = webView.getSettings();
		assertTrue(settings.getJavaScriptEnabled());
		assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());

		// It also checks that SilentChromeClient returns true from onConsoleMessage, which tells
		// WebView the message is handled, so nothing is logged for an error message.
		SilentChromeClient client = new SilentChromeClient(new AdWebView(RuntimeEnvironment.getApplication(), null));
		assertTrue(client.onConsoleMessage(new ConsoleMessage("boom", "ad.html", 1, ConsoleMessage.MessageLevel.ERROR)));
	}
}
