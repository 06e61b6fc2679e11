/*
 * Stand-in for com.applovin.mediation.ads.MaxRewardedAd of the AppLovin SDK (MAX), which no registry
 * serves: one rewarded ad per ad unit. There is no ad server here, so a load ends, on the main
 * thread, with MAX's "no fill" code and the ad is never ready; showing an ad that is not ready does
 * nothing, as in the SDK.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxErrorCodes;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private MaxRewardedAdListener listener;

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
            if (listener != null) listener.onAdLoadFailed(adUnitId, MaxErrorCodes.NO_FILL);
        });
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
    }

    public void destroy() {
        listener = null;
    }
}
