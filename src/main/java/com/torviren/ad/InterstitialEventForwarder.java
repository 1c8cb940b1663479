/*
 * Relays each interstitial broadcast, already sorted by the parent receiver, to the listener of
 * the BFIOInterstitial it was built with. The listener field is read on every event, not captured
 * at construction, so one set or replaced later still gets the calls; while it is null the event
 * is dropped.
 */
package com.torviren.ad;

/**
 * Forwards the interstitial events to the interstitial's listener.
 */
final class InterstitialEventForwarder extends InterstitialEventReceiver {
    final BFIOInterstitial interstitial;
    InterstitialEventForwarder(final BFIOInterstitial interstitial) {
        super();
        this.interstitial = interstitial;
    }

    @Override
    final void onClicked() {
        if (this.interstitial.listener != null) {
            this.interstitial.listener.onInterstitialClicked();
        }
    }

    @Override
    final void onShown() {
        if (this.interstitial.listener != null) {
            this.interstitial.listener.onInterstitialStarted();
        }
    }

    @Override
    final void onDismissed() {
        if (this.interstitial.listener != null) {
            this.interstitial.listener.onInterstitialDismissed();
        }
    }

    @Override
    final void onCompleted() {
        if (this.interstitial.listener != null) {
            this.interstitial.listener.onInterstitialCompleted();
        }
    }
}
