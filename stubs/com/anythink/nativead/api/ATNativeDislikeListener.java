/*
 * Stand-in for com.anythink.nativead.api.ATNativeDislikeListener of the AnyThink (TopOn) SDK, which
 * no registry serves: hears the close button of a native ad.
 */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public abstract class ATNativeDislikeListener {
    public abstract void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo);
}
