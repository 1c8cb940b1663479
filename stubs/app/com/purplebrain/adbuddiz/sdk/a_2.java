package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

/**
 * Plain stand-in for the outside ad network service, which can't be had here. It keeps the
 * publisher key, "gets an ad ready" for an activity and counts the times an ad would be shown;
 * it shows nothing and never throws.
 */
public final class a_2 {
    static String publisherKey;
    static boolean adReady;
    /** How many times b(Activity) would have shown an ad; a test can read it. */
    public static int shownCount;

    private a_2() {}

    /** Stores the publisher key. */
    public static void a(String key) {
        publisherKey = key;
    }

    /** Gets an ad ready for the activity once a key is set. */
    public static void a(Activity activity) {
        adReady = activity != null && publisherKey != null && publisherKey.length() > 0;
    }

    /** Shows the ready ad, if any: here it only counts it. */
    public static void b(Activity activity) {
        if (adReady && activity != null) {
            shownCount++;
        }
    }
}
