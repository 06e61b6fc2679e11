/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.x), which no registry
 * serves. Helper of the stand-in: there is no ad server here, so every request ends, on the main
 * thread, with the SDK's "no fill" answer.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdsStandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdsStandIn() {
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }
}
