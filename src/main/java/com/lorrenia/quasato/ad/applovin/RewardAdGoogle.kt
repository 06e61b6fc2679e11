/*
 * Wraps a Google Mobile Ads rewarded ad as an AdProvider. load() builds a request, which is
 * limited to a test device in debug builds or on debug devices. It then creates a fresh RewardedAd
 * with server-side verification data, and the load callback sets the loading and failed flags
 * before notifying the AdListener2. show() plays the ad when it is loaded and the activity is
 * alive; otherwise it records a pending show while loading, or reports failure after a failed
 * load. The pendingShow flag is handed to the listener on load so it can show right away, and
 * cancel() clears it.
 */
package com.lorrenia.quasato.ad.applovin

import android.annotation.SuppressLint
import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.ad.AdListener2
import com.lorrenia.quasato.ad.AdProvider
import com.lorrenia.quasato.bean.AdConfigBean
import com.lorrenia.quasato.utils.DeviceIdUtils

internal class RewardAdGoogle(private val adConfigBean: AdConfigBean, private val mCallback: AdListener2) : AdProvider {

    private val logTag = "RewardedAdGoogleImpl"

    private var rewardedAd: RewardedAd? = null

    private var loading: Boolean = false
    private var failed: Boolean = false //加载失败的标记

    private var pendingShow: Boolean = false //加载中被请求展示

    private var earnedReward: Boolean = false

    /**
     * Adds the ad unit id and custom data under key and index to the caller's map, or to a new one
     * when null, then reports it. A passed map is changed in place.
     */
    private fun logAdEvent(type: String, action: String, name: String, map: HashMap<String, Any?>?) {
        val map = map ?: HashMap<String, Any?>(3)
        map["key"] = adConfigBean.adUnitId
        map["index"] = adConfigBean.customData
        AppEventLogger.getInstance().reportEvent(type, action, name, "", map)
    }

    /** 返回广告是否就绪 */
    override fun isReady() = rewardedAd?.isLoaded ?: false

    /**
     * True from the moment loadAd is issued until either load callback runs.
     */
    override fun isLoading() = loading

    @SuppressLint("MissingPermission")
    override fun load(activity: Activity?) {
        activity ?: return
        // An already loaded ad is kept, so no new request is made and earnedReward is not reset.
        if (isReady()) return

        // In debug builds or on debug devices, the request registers this device's computed id as
        // a test device. If the SDK still does not treat the device as a test device, load() shows
        // a toast and returns without loading, so loading stays false.
        val adRequest: AdRequest = if (AppConfig.isDebug() || AppPreferences.isDebugDevice()) {
            Logger.verboseTagged(logTag, "device id: ${DeviceUtils.getDeviceId()}")
            val calDeviceId = DeviceIdUtils.getDeviceId(activity)
            Logger.verboseTagged(logTag, "cal test device id: $calDeviceId")
            val adRequestBuilder = AdRequest.Builder()
            adRequestBuilder.addTestDevice(calDeviceId)
            val adRequest = adRequestBuilder.build()
            if (!adRequest.isTestDevice(activity)) {
                ToastUtils.showShort("The device is not test device, now allow to load ad")
                return
            }
            adRequest
        } else {
            AdRequest.Builder().build()
        }

        // Reset on each load so the close event reports only a reward earned during the coming
        // show.
        earnedReward = false

        val adUnitId = adConfigBean.adUnitId
        // A new RewardedAd replaces any previous one, so isReady() follows only this request.
        rewardedAd = RewardedAd(activity, adUnitId)
        Logger.verboseTagged(logTag, "start load adUnitId: $adUnitId")

        // The custom data and user id go with the ad for server-side reward verification.
        val serverSideVerificationOptionsBuilder = ServerSideVerificationOptions.Builder()
        serverSideVerificationOptionsBuilder.setCustomData(adConfigBean.customData)
        serverSideVerificationOptionsBuilder.setUserId(adConfigBean.userId)
        val msso = serverSideVerificationOptionsBuilder.build()

        rewardedAd?.setServerSideVerificationOptions(msso)

        rewardedAd?.loadAd(adRequest, object : RewardedAdLoadCallback() {
            // Setting failed makes a later show() report an error instead of waiting. The error
            // code is also logged as the request result.
            override fun onRewardedAdFailedToLoad(errorCode: Int) {
                Logger.verboseTagged(logTag, "onRewardedAdFailedToLoad errorCode: $errorCode")
                loading = false
                failed = true
                mCallback.onLoadFailed(errorCode)

                val map = HashMap<String, Any?>()
                map["result"] = errorCode.toString()
                logAdEvent("ad_video", "request", "ad_request", map)
            }

            override fun onRewardedAdLoaded() {
                Logger.verboseTagged(logTag, "onRewardedAdLoaded")
                loading = false
                failed = false
                // pendingShow tells the listener whether show() was called during loading, so it
                // can display the ad immediately.
                mCallback.onAdLoaded(this@RewardAdGoogle, pendingShow)

                val map = HashMap<String, Any?>()
                map["result"] = "success"
                logAdEvent("ad_video", "request", "ad_request", map)
            }

        })

        // isLoading() reads this in show() to decide whether to defer.
        loading = true
    }

    override fun cancel() {
        // Only drops a deferred show request; a load in progress keeps running.
        pendingShow = false
    }

    override fun show(activity: Activity?) {
        activity ?: return
        // A loaded ad whose activity is no longer alive falls through to the later branches. After
        // a successful load, loading and failed are both false there, so nothing happens.
        if (isReady() && ActivityStateUtils.isAlive(activity)) {
            pendingShow = false

            rewardedAd?.show(activity, object : RewardedAdCallback() {
                override fun onRewardedAdClosed() {
                    Logger.verboseTagged(logTag, "onAdClosed")
                    this@RewardAdGoogle.mCallback.onAdClosed()

                    val map = HashMap<String, Any?>()
                    map["result"] = "success"
                    // earned_reward is true only if onUserEarnedReward ran before the close.
                    map["earned_reward"] = earnedReward
                    logAdEvent("ad_video", "page_close", "ad_close", map)
                }

                override fun onRewardedAdFailedToShow(errorCode: Int) {
                    Logger.verboseTagged(logTag, "onAdFailedToShow errorCode: $errorCode")
                    this@RewardAdGoogle.mCallback.onShowFailed(errorCode)

                    val map = HashMap<String, Any?>()
                    map["result"] = errorCode.toString()
                    logAdEvent("ad_video", "play", "ad_play", map)
                }

                override fun onRewardedAdOpened() {
                    Logger.verboseTagged(logTag, "onAdOpened")
                    this@RewardAdGoogle.mCallback.onAdShown()

                    val map = HashMap<String, Any?>()
                    map["result"] = "success"
                    logAdEvent("ad_video", "play", "ad_play", map)

                }

                override fun onUserEarnedReward(reward: RewardItem) {
                    Logger.verboseTagged(logTag, "onUserEarnedReward")
                    earnedReward = true
                    this@RewardAdGoogle.mCallback.onRewardEarned(this@RewardAdGoogle)
                }
            })
        }
        else if (isLoading()) {
            // Recorded so that onRewardedAdLoaded passes true to the listener.
            pendingShow = true
        }
        else if (failed) {
            // When the last load failed, the listener gets onShowFailed with the fixed code 1001
            // instead of waiting. If none of the three cases holds, for example before any load,
            // the call does nothing.
            val errorCode = 1001
            Logger.verboseTagged(logTag, "onAdFailedToShow errorCode: $errorCode")
            mCallback.onShowFailed(errorCode)
        }
    }

    override val adConfig: AdConfigBean
        get() = adConfigBean
}
