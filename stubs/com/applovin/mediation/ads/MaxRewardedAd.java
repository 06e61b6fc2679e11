/*
 * Stand-in for com.applovin.mediation.ads.MaxRewardedAd of the AppLovin SDK (MAX), which no registry
 * serves: one rewarded ad per ad unit. There is no ad server here: a load fills at once, on the
 * main thread, with a plain placeholder video (an empty ad unit id is an invalid request). showAd()
 * displays it; it plays until someone finishes watching it with completeShown(...) (a test's own
 * call stands for the viewer), and the reward (onUserRewarded) is earned only for a video watched to
 * its end. Showing an ad that is not ready does nothing, as in the SDK.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxErrorCodes;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private boolean ready;
    /** The ad on screen now, or null. */
    private static MaxRewardedAd shown;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, MaxErrorCodes.NO_FILL);
                return;
            }
            ready = true;
            listener.onAdLoaded(ad());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        if (!ready) return;
        ready = false;
        synchronized (MaxRewardedAd.class) {
            shown = this;
        }
        if (listener != null) {
            listener.onAdDisplayed(ad());
            listener.onRewardedVideoStarted(ad());
        }
    }

    /** The ad on screen, or null (for the one driving the app, e.g. a test). */
    public static synchronized MaxRewardedAd getShown() {
        return shown;
    }

    /** The viewer closes the ad on screen, watched to its end or not; false when none is shown. */
    public static boolean completeShown(boolean watchedToEnd) {
        MaxRewardedAd ad;
        synchronized (MaxRewardedAd.class) {
            ad = shown;
            shown = null;
        }
        if (ad == null) return false;
        if (ad.listener != null) {
            if (watchedToEnd) {
                ad.listener.onRewardedVideoCompleted(ad.ad());
                ad.listener.onUserRewarded(ad.ad(), new MaxReward() {
                    @Override public String getLabel() { return "reward"; }
                    @Override public int getAmount() { return 1; }
                });
            }
            ad.listener.onAdHidden(ad.ad());
        }
        return true;
    }

    private MaxAd ad() {
        return new MaxAd() {
            @Override public String getAdUnitId() { return adUnitId; }
            @Override public String getNetworkName() { return "Stand-in"; }
        };
    }

    public void destroy() {
        listener = null;
    }
}
