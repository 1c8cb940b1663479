package com.purplebrain.adbuddiz.sdk.f.a;

/**
 * Ad data handed to the web view helper (k.a_2); no member is used yet.
 */
public class d {
}
