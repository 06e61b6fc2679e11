/*
 * Shows a Google adaptive anchored banner inside the ad card. bindAdView sizes the AdView to the
 * screen width, adds it to the inflated layout while the card is hidden, and starts loading. A
 * successful load fades the card in, naming the mediation network in debug or ad-test mode. The
 * close listener set in setupAdView fades the card out and destroys the AdView. Request, failure
 * and click events go to AdEventLogger with the bean's page, unit id and show index.
 */
package com.lorrenia.quasato.nativead.view.banner

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.prefs.RemoteConfigManager
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.addAnimatorListener
import com.lorrenia.quasato.ad.R
import com.lorrenia.quasato.ads.AdEventLogger
import com.lorrenia.quasato.ads.view.BaseNativeAdCard
import com.lorrenia.quasato.ads.view.OnCloseListener
import com.lorrenia.quasato.nativead.bean.NativeAdBean
import com.lorrenia.quasato.utils.DeviceIdUtils

/**
 * Banner 广告位
 */
class AdMobBannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseNativeAdCard(context, attrs, defStyleAttr) {

    /**
     * The AdView is built on the first access of bannerAdView, and that includes destroy, pause or
     * resume being called before any bind.
     */
    private val bannerAdViewLazy = lazy {
        createAdView(context)
    }

    private val bannerAdView by bannerAdViewLazy


    private var mediationLabel: TextView? = null

    private fun createAdView(context: Context) = AdView(context)

    @Suppress("DEPRECATION")
    private fun getAdSize(): AdSize {
        // Determine the screen width to use for the ad width.
        val display = context.resources.displayMetrics
        // Converts pixels to dp, because the adaptive size call takes its width in dp; for
        // example, 1080 px at density 2.625 gives 411.4, which is truncated to 411.
        val adWidth = (display.widthPixels / display.density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    private fun fadeOut() {
        val disappearAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
        disappearAnim.duration = 300L
        disappearAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                // nothing
            }

            // Hiding and destroying happen only when the fade finishes; a cancelled fade leaves
            // the card shown and its AdView alive.
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                bannerAdView.destroy()
            }

            override fun onAnimationCancel(animation: Animator) {
                // nothing
            }

            override fun onAnimationStart(animation: Animator) {
                // nothing
            }
        })
        disappearAnim.start()
    }

    private fun fadeIn() {
        // 初始状态 visibility 为 GONE ，需要放开
        visibility = VISIBLE
        ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
            .apply {
                duration = 500L
                addAnimatorListener(onEnd = {
                    // 在 DEBUG 包或广告测试状态下，显示具体 mediation 平台
                    if (AppConfig.isDebug || AppPreferences.isAdTestFlag) {
                        // The label is changed only when the AdView reports a mediation adapter
                        // class name; when that name is null, the label keeps its previous text
                        // and visibility.
                        bannerAdView.mediationAdapterClassName?.apply {
                            // 默认的 mediationAdapterClassName 类名 , 需要进行处理
                            val i = this.indexOf(".")+1
                            val l = this.length
                            val splitValue = this.substring(i, l)
                            mediationLabel?.apply {
                                text = when {
                                    splitValue.contains("AdMob", ignoreCase = true) -> "admob"
                                    splitValue.contains("Facebook", ignoreCase = true) -> "facebook"
                                    else -> splitValue
                                }
                            }?.apply {
                                visibility = View.VISIBLE
                            }
                        }
                    } else {
                        mediationLabel?.visibility = View.GONE
                    }
                })
                start()
            }
    }

    override fun setupAdView(view: View) {
        mediationLabel = view.findViewById(R.id.o)
        onCloseListener = object : OnCloseListener {
            override fun onClose() {
                fadeOut()
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun bindAdView(view: View, adData: NativeAdBean) {
        if (view !is ViewGroup) return
        bannerAdView.apply {
            // 起始不可见
            this@AdMobBannerAdView.visibility = View.GONE
            adUnitId = adData.adUnitId
            adSize = this@AdMobBannerAdView.getAdSize()
            view.addView(bannerAdView)
            // Set an AdListener for the AdView.
            adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    fadeIn()
                }

                // The error code is logged as the result string of a request event, so failures
                // and the success entry below share one event type.
                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    // 上报加载失败
                    AdEventLogger.logAdRequest(
                        adData.page,
                        adData.adUnitId,
                        errorCode.toString(),
                        "",
                        adData.showIndex
                    )

                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    // 点击事件上报
                    AdEventLogger.logAdClick(adData.page, adData.adUnitId, adData.showIndex)
                }
            }

            RemoteConfigManager.getBoolean("admob_facebook_ad")
            val adRequest = if (AppConfig.isDebug || AppPreferences.isAdTestFlag){
                val deviceId = DeviceIdUtils.getDeviceId(App.INSTANCE)
                Logger.verboseTagged("Native_Ad","testdevice:$deviceId")
                val testRequest = AdRequest
                    .Builder()
                    .addTestDevice(deviceId)
                    .build()
                // In debug or ad-test mode, the method returns before loadAd when the SDK does not
                // treat this device as a test device. No ad then loads and no request is logged,
                // although the AdView and its listener are already attached.
                if (!testRequest.isTestDevice(App.INSTANCE)) {
                    ToastUtils.showShort("The device is not test device, now allow to load ad")
                    return
                }
                testRequest
            } else {
                AdRequest
                    .Builder()
                    .build()
            }
            // Start loading the ad.
            loadAd(adRequest)
            // 上报请求成功
            AdEventLogger.logAdRequest(
                adData.page,
                adData.adUnitId,
                "success",
                "",
                adData.showIndex
            )
        }
    }

    override fun getAdViewResId(): Int {
        return R.layout.ad_a
    }

    fun destroy() {
        bannerAdView.destroy()
    }

    fun pause() {
        // Skipped while hidden: the card is GONE before a load completes and after fadeOut, so the
        // AdView is not paused or resumed then.
        if (visibility == View.INVISIBLE || visibility == View.GONE) return
        bannerAdView.pause()
    }

    fun resume() {
        if (visibility == View.INVISIBLE || visibility == View.GONE) return
        bannerAdView.resume()
    }
}
