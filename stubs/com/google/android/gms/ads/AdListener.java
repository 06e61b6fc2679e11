/*
 * Stand-in for com.google.android.gms.ads.AdListener of Google Mobile Ads 19.x (not served by any
 * registry): the callbacks of a banner or native ad request.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
