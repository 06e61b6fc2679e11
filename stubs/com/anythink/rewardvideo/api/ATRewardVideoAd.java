/*
 * Stand-in for com.anythink.rewardvideo.api.ATRewardVideoAd of the AnyThink (TopOn) SDK, which no
 * registry serves. There is no ad server here, so a load ends, on the main thread, with the SDK's
 * "no fill" error and the ad is never ready; show on an ad that is not ready does nothing, as in the
 * SDK.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();
    private boolean loading;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> map) {
        localExtra.clear();
        if (map != null) localExtra.putAll(map);
    }

    public void load() {
        final AdError error = TextUtils.isEmpty(placementId)
                ? new AdError(ErrorCode.placementIdError, "PlacementId is empty.", "", "")
                : ErrorCode.noFill();
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (listener != null) listener.onRewardedVideoAdFailed(error);
        });
    }

    public boolean isAdReady() {
        return false;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, false, null);
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    public void show(Activity activity, String scenario) {
    }
}
