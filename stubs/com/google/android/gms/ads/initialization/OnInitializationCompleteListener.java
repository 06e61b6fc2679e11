/*
 * Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener of Google
 * Mobile Ads 19.x (not served by any registry).
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
