/*
 * Stand-in for com.anythink.nativead.api.ATNative of the AnyThink (TopOn) SDK, which no registry
 * serves: requests native ads for a placement. There is no ad server here: a request for a
 * placement fills, on the main thread, with a plain placeholder ad (title, text, button text) that
 * getNativeAd hands out once; an empty placement id is an error, as in the SDK.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();
    private boolean loading;
    private NativeAd cached;
    private int served;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> map) {
        localExtra.clear();
        if (map != null) localExtra.putAll(map);
    }

    public void makeAdRequest() {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) listener.onNativeAdLoadFail(new AdError(ErrorCode.placementIdError, "PlacementId is empty.", "", ""));
                return;
            }
            cached = new NativeAd(new PlaceholderAd(++served), new ATAdInfo(placementId));
            if (listener != null) listener.onNativeAdLoaded();
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = cached;
        cached = null;
        return ad;
    }

    public NativeAd getNativeAd(String scenario) {
        return getNativeAd();
    }

    /** A plain placeholder native ad. */
    private static final class PlaceholderAd extends com.anythink.nativead.unitgroup.api.CustomNativeAd {
        PlaceholderAd(int number) {
            title = "Placeholder ad " + number;
            descriptionText = "An ad would be shown here.";
            callToActionText = "Open";
            adFrom = "Stand-in";
        }
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, cached != null, cached == null ? null : cached.getAdInfo());
    }
}
