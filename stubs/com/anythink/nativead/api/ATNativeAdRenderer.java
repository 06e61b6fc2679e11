/*
 * Stand-in for com.anythink.nativead.api.ATNativeAdRenderer of the AnyThink (TopOn) SDK, which no
 * registry serves: makes and fills the view of a native ad.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface ATNativeAdRenderer<T extends CustomNativeAd> {
    View createView(Context context, int networkFirmId);

    void renderAdView(View view, T ad);
}
