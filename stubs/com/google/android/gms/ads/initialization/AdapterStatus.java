/*
 * Stand-in for com.google.android.gms.ads.initialization.AdapterStatus of Google Mobile Ads 19.x
 * (not served by any registry): the start-up state of one mediation adapter.
 */
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    enum State {
        NOT_READY,
        READY
    }

    State getInitializationState();

    String getDescription();

    int getLatency();
}
