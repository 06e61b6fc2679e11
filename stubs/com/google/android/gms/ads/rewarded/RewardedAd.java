/*
 * Stand-in for com.google.android.gms.ads.rewarded.RewardedAd of Google Mobile Ads 19.x (not served
 * by any registry). There is no ad server here: a load for an ad unit fills at once, on the main
 * thread, with a plain placeholder ad (an empty ad unit id is an invalid request, as in the SDK).
 * show() opens it (onRewardedAdOpened); it stays open until someone finishes watching it with
 * completeShown(...) (a test's own call stands for the viewer): the reward is earned only then, and
 * only for an ad watched to its end. An ad is shown once, as in the SDK.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

public final class RewardedAd {
    /** The ad on screen now, or null. */
    private static RewardedAd shown;

    private final String adUnitId;
    private ServerSideVerificationOptions options;
    private boolean loaded;
    private boolean used;
    private RewardedAdCallback showCallback;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isLoaded() {
        return loaded && !used;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (callback != null) callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                return;
            }
            loaded = true;
            if (callback != null) callback.onRewardedAdLoaded();
        });
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (callback == null) return;
        if (used) {
            callback.onRewardedAdFailedToShow(RewardedAdCallback.ERROR_CODE_AD_REUSED);
        } else if (!loaded) {
            callback.onRewardedAdFailedToShow(RewardedAdCallback.ERROR_CODE_NOT_READY);
        } else {
            used = true;
            showCallback = callback;
            synchronized (RewardedAd.class) {
                shown = this;
            }
            callback.onRewardedAdOpened();
        }
    }

    /** The ad on screen, or null (for the one driving the app, e.g. a test). */
    public static synchronized RewardedAd getShown() {
        return shown;
    }

    /**
     * The viewer closes the ad on screen: watched to its end, it earns the reward first. Returns
     * false when no ad is on screen.
     */
    public static boolean completeShown(boolean watchedToEnd) {
        RewardedAd ad;
        synchronized (RewardedAd.class) {
            ad = shown;
            shown = null;
        }
        if (ad == null) return false;
        if (watchedToEnd) {
            ad.showCallback.onUserEarnedReward(new RewardItem() {
                @Override public String getType() { return "reward"; }
                @Override public int getAmount() { return 1; }
            });
        }
        ad.showCallback.onRewardedAdClosed();
        return true;
    }
}
