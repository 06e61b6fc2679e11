/*
 * Wraps an AnyThink (TopOn) rewarded video placement as an AdProvider, with the class itself
 * acting as the SDK listener. load() builds a new ATRewardVideoAd carrying the user id and custom
 * data as local extras, resets the per-load flags and starts a request unless the SDK already
 * reports one in progress. The SDK callbacks update requesting, failed and earnedReward and
 * forward each outcome to the AdListener2. show() plays the ready ad, marks a pending show during
 * loading, or reports failure after a failed load. Closing an ad starts loading the next one, and
 * each outcome is reported through AppEventLogger.
 */
package com.lorrenia.quasato.ad.applovin

import android.app.Activity
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.ad.AdListener2
import com.lorrenia.quasato.ad.AdProvider
import com.lorrenia.quasato.bean.AdConfigBean
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener

internal class RewardAdTopOn(private val adConfigBean: AdConfigBean, private val mCallback: AdListener2) : AdProvider, ATRewardVideoListener {

    private val logTag = "RewardedAdTopOnImpl"

    private var rewardedAd: ATRewardVideoAd? = null

    /**
     * Set true only by onRewardedVideoAdFailed (load failure) and cleared by load() and onRewardedVideoAdLoaded(), so show() reads it as
     * "last load failed".
     */
    private var failed: Boolean = false //加载失败的标记

    private var pendingShow: Boolean = false //加载中被请求展示

    /**
     * Set by onReward, logged and reset in onRewardedVideoAdClosed, and also reset by load().
     */
    private var earnedReward: Boolean = false

    //请求中的标志
    private var requesting : Boolean = false

    /**
     * Adds key and index to the given map, or to a new one when null, changing the caller's map in
     * place before reporting.
     */
    private fun logAdEvent(type: String, action: String, name: String, map: HashMap<String, Any?>?) {
        val map = map ?: HashMap<String, Any?>(3)
        map["key"] = adConfigBean.adUnitId
        map["index"] = adConfigBean.customData
        AppEventLogger.getInstance().reportEvent(type, action, name, "", map)
    }

    override fun isReady() = rewardedAd?.isAdReady() ?: false

    /**
     * requesting covers the time from load() until onRewardedVideoAdLoaded or onRewardedVideoAdFailed. With no ad object the second term is
     * false.
     */
    override fun isLoading() = requesting || (rewardedAd?.checkAdStatus() ?.isLoading ?: false)

    /**
     * A loaded ad does not stop load(). Every call builds a new ATRewardVideoAd and resets failed,
     * pendingShow and earnedReward, so a show requested earlier is dropped.
     */
    override fun load(activity: Activity?) {
        activity ?: return
        val adId = adConfigBean.adUnitId
        rewardedAd = ATRewardVideoAd(activity, adId)
        val userId = adConfigBean.userId
        val userData = adConfigBean.customData
        val localMap = HashMap<String, Any?>()
        localMap["user_id"] = userId
        localMap["user_custom_data"] = userData
        // user_id and user_custom_data are attached as local extras on the ad object.
        rewardedAd?.setLocalExtra(localMap)
        rewardedAd?.setAdListener(this)
        failed = false
        pendingShow = false
        earnedReward = false

        // If the SDK reports a load already running, no second load() is issued, but requesting is
        // still set so isLoading() and show() treat the ad as loading. The toast appears only in
        // debug builds or on debug devices.
        if (rewardedAd?.checkAdStatus() ?.isLoading == true) {
            Logger.verboseTagged(logTag, "rewarded ad is loading: adid=$adId")
            if (AppConfig.isDebug() || AppPreferences.isDebugDevice()) {
                ToastUtils.showShort("rewarded ad is loading: adid=$adId")
            }
            requesting = true
            return
        }
        rewardedAd?.load()
        requesting = true
    }

    override fun cancel() {
        pendingShow = false
    }

    override fun show(activity: Activity?) {
        activity ?: return
        val isReady = isReady()
        if (isReady) {
            // requesting and pendingShow are cleared whenever an ad is ready, even when the
            // activity is not alive and nothing is shown.
            requesting = false
            pendingShow = false
            if (ActivityStateUtils.isAlive(activity)) {

                // A missing or empty scene falls back to show(activity), otherwise the scene is passed to show(activity, scene).
                if (adConfigBean.adUnitItem?.scene.isNullOrEmpty()){
                    rewardedAd?.show(activity)   // 默认场景
                }else{
                    rewardedAd?.show(activity , adConfigBean.adUnitItem?.scene)  // 指定场景
                }
            }
        }
        else if (isLoading()) {
            pendingShow = true
        }
        else if (failed) {
            // After a failed load, the listener gets onShowFailed with the fixed code 1001. If
            // none of the three cases holds, for example before any load, show() does nothing.
            val errorCode = 1001
            Logger.verboseTagged(logTag, "onAdFailedToShow errorCode: $errorCode")
            mCallback.onShowFailed(errorCode)
        }
    }

    override val adConfig: AdConfigBean
        get() = adConfigBean

    override fun onRewardedVideoAdLoaded() {
        Logger.verboseTagged(logTag, "onRewardedVideoAdLoaded")
        requesting = false
        failed = false
        // pendingShow is true only if show() ran while loading, which lets the listener show the
        // ad now.
        mCallback.onAdLoaded(this, pendingShow)

        val map = HashMap<String, Any?>()
        map["result"] = "success"
        logAdEvent("ad_video", "request", "ad_request", map)
    }

    override fun onRewardedVideoAdFailed(adError: AdError?) {
        Logger.verboseTagged(logTag, "onRewardedVideoAdFailed errorCode: ${adError?.code}")
        requesting = false
        failed = true
        // A null error maps to code 0. Otherwise the string code is converted for the listener, so
        // "2" becomes the Int 2, while the log keeps the raw code plus platform_code.
        mCallback.onLoadFailed(adError?.code?.toInt() ?: 0)

        val map = HashMap<String, Any?>()
        map["result"] = adError?.code
        map["platform_code"] = adError?.platformCode
        logAdEvent("ad_video", "request", "ad_request", map)
    }

    override fun onRewardedVideoAdPlayStart(ad: ATAdInfo?) {
        Logger.verboseTagged(logTag, "onRewardedVideoAdPlayStart")
        mCallback.onAdShown()

        val map = HashMap<String, Any?>()
        map["result"] = "success"
        logAdEvent("ad_video", "play", "ad_play", map)
    }

    override fun onRewardedVideoAdClosed(ad: ATAdInfo?) {
        Logger.verboseTagged(logTag, "onRewardedVideoAdClosed")
        this@RewardAdTopOn.mCallback.onAdClosed()
        // Starts preloading the next ad on the same object without setting requesting, so
        // isLoading() then relies on checkAdStatus().
        rewardedAd?.load()

        val map = HashMap<String, Any?>()
        map["result"] = "success"
        map["earned_reward"] = earnedReward
        logAdEvent("ad_video", "page_close", "ad_close", map)
        // Reset after logging so the next show's close event starts from false.
        earnedReward = false
    }

    override fun onRewardedVideoAdPlayEnd(ad: ATAdInfo?) {
        Logger.verboseTagged(logTag, "onRewardedVideoAdPlayEnd")
    }

    override fun onRewardedVideoAdPlayFailed(adError: AdError?, ad: ATAdInfo?) {
        // A null error becomes 0, as in onRewardedVideoAdFailed.
        val errorCode = adError?.code?.toInt() ?: 0
        Logger.verboseTagged(logTag, "onRewardedVideoAdPlayFailed errorCode: $errorCode")
        this@RewardAdTopOn.mCallback.onShowFailed(errorCode)

        val map = HashMap<String, Any?>()
        map["result"] = errorCode.toString()
        logAdEvent("ad_video", "play", "ad_play", map)
    }

    override fun onReward(ad: ATAdInfo?) {
        Logger.verboseTagged(logTag, "onReward")
        // Read by onRewardedVideoAdClosed, which logs it as earned_reward.
        earnedReward = true
        this@RewardAdTopOn.mCallback.onRewardEarned(this@RewardAdTopOn)
    }

    override fun onRewardedVideoAdPlayClicked(ad: ATAdInfo?) {
        Logger.verboseTagged(logTag, "onRewardedVideoAdPlayClicked")
    }
}
