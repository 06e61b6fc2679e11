/*
 * Stand-in for com.anythink.nativead.api.ATNativeNetworkListener of the AnyThink (TopOn) SDK, which
 * no registry serves.
 */
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
