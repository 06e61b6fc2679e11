/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.x), which no registry
 * serves. Helper of the stand-in: the SDK answers its listeners on the main thread, so the
 * stand-in's placeholder ads do too.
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
