package com.purplebrain.adbuddiz.sdk.f.a;

/**
 * Ad data handed to the web view helper (k.AdWebView); no member is used yet.
 */
public class Ad {
}
