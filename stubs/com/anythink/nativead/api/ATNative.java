/*
 * Stand-in for com.anythink.nativead.api.ATNative of the AnyThink (TopOn) SDK, which no registry
 * serves: requests native ads for a placement. There is no ad server here, so a request ends, on
 * the main thread, with the SDK's "no fill" error and no ad is ever cached.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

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

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> map) {
        localExtra.clear();
        if (map != null) localExtra.putAll(map);
    }

    public void makeAdRequest() {
        final AdError error = TextUtils.isEmpty(placementId)
                ? new AdError(ErrorCode.placementIdError, "PlacementId is empty.", "", "")
                : ErrorCode.noFill();
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (listener != null) listener.onNativeAdLoadFail(error);
        });
    }

    public NativeAd getNativeAd() {
        return null;
    }

    public NativeAd getNativeAd(String scenario) {
        return null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, false, null);
    }
}
