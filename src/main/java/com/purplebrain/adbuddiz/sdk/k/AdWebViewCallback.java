package com.purplebrain.adbuddiz.sdk.k;

/**
 * Callback of the web view helper (k.a_2); no member is used yet.
 */
public interface d {
}
