/*
 * Stand-in for com.google.android.gms.ads.initialization.InitializationStatus of Google Mobile Ads
 * 19.x (not served by any registry): the start-up state of each mediation adapter.
 */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
