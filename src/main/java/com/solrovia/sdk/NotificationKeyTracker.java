/*
 * Tracker task that, when run, sends one prepared notification-key URL with the SDK's API key
 * through BFMAPIManager and discards the response.
 */
package com.solrovia.sdk;

final class NotificationKeyTracker implements Runnable {
    final VideoSDK sdk;
    private final String url;

    NotificationKeyTracker(VideoSDK videoSDK, String url) {
        this.sdk = videoSDK;
        this.url = url;
    }

    @Override
    public final void run() {
        BFMAPIManager.getInstance().fetchFromUrlNoException(this.url, this.sdk.key);
    }
}
