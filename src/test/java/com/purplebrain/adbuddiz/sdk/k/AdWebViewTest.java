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
		a_2.a(webView);
		assertFalse(webView.isVerticalScrollBarEnabled());
		assertFalse(webView.isHorizontalScrollBarEnabled());
		WebSettings settings = webView.getSettings();
		assertTrue(settings.getJavaScriptEnabled());
		assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());

		b client = new b(new a_2(RuntimeEnvironment.getApplication(), null), (byte) 0);
		assertTrue(client.onConsoleMessage(new ConsoleMessage("boom", "ad.html", 1, ConsoleMessage.MessageLevel.ERROR)));
	}
}
