/*
 * Stand-in for com.anythink.rewardvideo.api.ATRewardVideoAd of the AnyThink (TopOn) SDK, which no
 * registry serves. There is no ad server here: a load for a placement fills at once, on the main
 * thread, with a plain placeholder video (an empty placement id is an error, as in the SDK).
 * show() starts playing it (onRewardedVideoAdPlayStart); it plays until someone finishes watching
 * it with completeShown(...) (a test's own call stands for the viewer): the reward (onReward) is
 * earned only for a video watched to its end. A shown ad is used up, as in the SDK.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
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

public class ATRewardVideoAd {
    /** The video on screen now, or null. */
    private static ATRewardVideoAd shown;

    private final String placementId;
    private ATRewardVideoListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();
    private boolean loading;
    private boolean ready;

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
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) listener.onRewardedVideoAdFailed(new AdError(ErrorCode.placementIdError, "PlacementId is empty.", "", ""));
                return;
            }
            ready = true;
            if (listener != null) listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, ready, ready ? new ATAdInfo(placementId) : null);
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    /** Does nothing for an ad that is not ready, as in the SDK. */
    public void show(Activity activity, String scenario) {
        if (!ready) return;
        ready = false;
        synchronized (ATRewardVideoAd.class) {
            shown = this;
        }
        if (listener != null) listener.onRewardedVideoAdPlayStart(new ATAdInfo(placementId));
    }

    /** The video on screen, or null (for the one driving the app, e.g. a test). */
    public static synchronized ATRewardVideoAd getShown() {
        return shown;
    }

    /**
     * The viewer closes the video on screen: watched to its end, it plays out and earns the reward
     * first. Returns false when no video is on screen.
     */
    public static boolean completeShown(boolean watchedToEnd) {
        ATRewardVideoAd ad;
        synchronized (ATRewardVideoAd.class) {
            ad = shown;
            shown = null;
        }
        if (ad == null) return false;
        ATAdInfo info = new ATAdInfo(ad.placementId);
        if (ad.listener != null) {
            if (watchedToEnd) {
                ad.listener.onRewardedVideoAdPlayEnd(info);
                ad.listener.onReward(info);
            }
            ad.listener.onRewardedVideoAdClosed(info);
        }
        return true;
    }
}
