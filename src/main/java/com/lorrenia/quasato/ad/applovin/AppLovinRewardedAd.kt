/*
 * Wraps one AppLovin MAX rewarded ad unit behind AdProvider, relaying MAX listener callbacks to an
 * AdListener2 and reporting each step as an analytics event. load() creates the MaxRewardedAd and
 * resets the state flags; the MAX callbacks onAdLoaded and onAdLoadFailed then set isReady or
 * isFailed. show() can play the ad or report a failed load. While a load is running, it only sets
 * pendingShow, which onAdLoaded hands to the callback so the caller can call show again.
 * earnedReward, set by onUserRewarded, is reported when the ad is closed.
 */
package com.lorrenia.quasato.ad.applovin

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.ad.AdListener2
import com.lorrenia.quasato.ad.AdProvider
import com.lorrenia.quasato.bean.AdConfigBean

class AppLovinRewardedAd(override val adConfig: AdConfigBean, private val callback: AdListener2) : AdProvider, MaxRewardedAdListener {
    private val TAG = "RewardedAdAppLovinImpl"
    private var rewardedAd: MaxRewardedAd? = null
    /**
     * These three flags describe the latest load: load() sets isLoading and clears the other two,
     * and either MAX load callback clears isLoading and sets isReady or isFailed.
     */
    private var isLoading = false
    private var isReady = false
    private var isFailed = false
    /**
     * Set by show() while a load is running; load(), cancel() and a show on a ready ad clear it.
     * onAdLoaded passes its value to the callback.
     */
    private var pendingShow = false
    /**
     * Reset on every load and set in onUserRewarded; onAdHidden reports it as earned_reward.
     */
    private var earnedReward = false

    /**
     * Writes the ad unit id and custom data under key and index into the given map, so the
     * caller's map is changed. A new map is used only when null is passed. The map is then sent to
     * AppEventLogger.
     */
    private fun trackEvent(page: String, action: String, eventName: String, map: HashMap<String, Any?>?) {
        AppMethodBeat.i(67087)
        val params = map ?: HashMap<String, Any?>(3)
        params["key"] = adConfig.adUnitId
        params["index"] = adConfig.customData
        AppEventLogger.getInstance().reportEvent(page, action, eventName, "", params)
        AppMethodBeat.o(67087)
    }

    override fun isReady(): Boolean {
        return isReady
    }

    override fun load(activity: Activity?) {
        AppMethodBeat.i(67067)
        // A load that is already running, or a missing activity, makes this call do nothing; the
        // trace exit is still called before the early return.
        if (isLoading || activity == null) {
            AppMethodBeat.o(67067)
            return
        }
        AppLovinSdk.getInstance(activity).setUserIdentifier(adConfig.userId)
        this.rewardedAd = MaxRewardedAd.getInstance(adConfig.adUnitId, activity)
        // The listener is attached before loadAd, so this object receives that load's callbacks.
        rewardedAd?.setListener(this)
        rewardedAd?.loadAd()
        // Starts a fresh state for the new load; a show request left over from an earlier load is
        // dropped.
        isLoading = true
        isReady = false
        isFailed = false
        earnedReward = false
        pendingShow = false
        AppMethodBeat.o(67067)
    }

    override fun cancel() {
        pendingShow = false
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun show(activity: Activity?) {
        AppMethodBeat.i(67069)
        if (activity == null) {
            AppMethodBeat.o(67069)
            return
        }
        // While loading, the request is only remembered and nothing is shown. onAdLoaded later
        // reports pendingShow=true, and the caller decides whether to call show again.
        if (isLoading) {
            pendingShow = true
            AppMethodBeat.o(67069)
            return
        }
        if (isReady) {
            pendingShow = false
            // The ad plays only if MAX also reports it ready and the activity is alive; customData
            // is passed to showAd.
            if (rewardedAd?.isReady == true && ActivityStateUtils.isAlive(activity)) {
                rewardedAd?.showAd(adConfig.customData)
            }
        } else if (isFailed) {
            Logger.d(TAG, "onAdFailedToShow errorCode: $ERROR_LOAD_FAILED")
            callback.onShowFailed(ERROR_LOAD_FAILED)
        }
        AppMethodBeat.o(67069)
    }

    companion object {
        private const val ERROR_LOAD_FAILED = 1001
    }

    override fun onAdClicked(ad: MaxAd) {
        AppMethodBeat.i(67079)
        Logger.d(TAG, "onAdClicked")
        AppMethodBeat.o(67079)
    }

    /**
     * A display failure is forwarded to onShowFailed and logged as an ad_play event whose result
     * is the error code.
     */
    override fun onAdDisplayFailed(ad: MaxAd, errorCode: Int) {
        AppMethodBeat.i(67080)
        Logger.d(TAG, "onAdDisplayFailed errorCode: $errorCode")
        callback.onShowFailed(errorCode)
        var map = HashMap<String, Any?>()
        map["result"] = errorCode.toString()
        trackEvent("ad_video", "play", "ad_play", map)
        AppMethodBeat.o(67080)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        AppMethodBeat.i(67077)
        Logger.d(TAG, "onAdDisplayed")
        callback.onAdShown()
        var map = HashMap<String, Any?>()
        map["result"] = "success"
        trackEvent("ad_video", "play", "ad_play", map)
        AppMethodBeat.o(67077)
    }

    /**
     * The close event carries earned_reward, so closing before onUserRewarded fires records false.
     */
    override fun onAdHidden(ad: MaxAd) {
        AppMethodBeat.i(67078)
        Logger.d(TAG, "onAdHidden")
        callback.onAdClosed()
        var map = HashMap<String, Any?>()
        map["result"] = "success"
        map["earned_reward"] = earnedReward
        trackEvent("ad_video", "page_close", "ad_close", map)
        AppMethodBeat.o(67078)
    }

    override fun onAdLoadFailed(adUnitId: String, errorCode: Int) {
        AppMethodBeat.i(67075)
        Logger.d(TAG, "onAdLoadFailed errorCode: $errorCode")
        isLoading = false
        isReady = false
        isFailed = true
        callback.onLoadFailed(errorCode)
        var map = HashMap<String, Any?>()
        map["result"] = errorCode.toString()
        trackEvent("ad_video", "request", "ad_request", map)
        AppMethodBeat.o(67075)
    }

    /**
     * For example, if show() ran during the load, pendingShow is true and the callback receives
     * onAdLoaded(this, true).
     */
    override fun onAdLoaded(ad: MaxAd) {
        AppMethodBeat.i(67073)
        Logger.d(TAG, "onAdLoaded")
        isLoading = false
        isReady = true
        isFailed = false
        callback.onAdLoaded(this, pendingShow)
        var map = HashMap<String, Any?>()
        map["result"] = "success"
        trackEvent("ad_video", "request", "ad_request", map)
        AppMethodBeat.o(67073)
    }

    override fun onRewardedVideoCompleted(ad: MaxAd) {
        AppMethodBeat.i(67083)
        Logger.d(TAG, "onRewardedVideoCompleted")
        AppMethodBeat.o(67083)
    }

    override fun onRewardedVideoStarted(ad: MaxAd) {
        AppMethodBeat.i(67081)
        Logger.d(TAG, "onRewardedVideoStarted")
        AppMethodBeat.o(67081)
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        AppMethodBeat.i(67085)
        Logger.d(TAG, "onUserRewarded")
        // Recorded before the callback so the later close event reports the reward.
        earnedReward = true
        callback.onRewardEarned(this)
        AppMethodBeat.o(67085)
    }

}
