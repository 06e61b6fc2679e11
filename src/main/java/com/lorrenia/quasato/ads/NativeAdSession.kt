/*
 * Holds at most one batch of native ads for a single page and hands out its first ad. The
 * constructor reads the page config once to get the ad unit, cooldown and loader. loadAds then
 * either returns the first cached ad or asks the loader for one ad. When new ads arrive, they
 * replace the previous batch, which is then destroyed. destroy marks the session dead so late
 * results are ignored, and frees the current ads.
 */
package com.lorrenia.quasato.ads

import android.os.SystemClock
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.bean.AdItemBean
import com.lorrenia.quasato.nativead.bean.NativeAdBean
import java.util.concurrent.TimeUnit

class NativeAdSession(private val page: String) {
    private var destroyed = false
    private var ads: List<NativeAdBean>? = null
    private var adItem: AdItemBean? = null
    private var loader: NativeAdLoader? = null
    /**
     * Stamped when a request starts, not when it succeeds.
     */
    private var lastRefreshTime = 0L
    private var cooldownMinutes = 2

    init {
        NativeAdFactory.getAdConfig(page)?.let {
            adItem = it.adUnitItem
            cooldownMinutes = it.cd
        }
        adItem?.let {
            loader = NativeAdFactory.createLoader(it.getAdType())
        }
    }

    fun loadAds(listener: NativeAdSessionListener?) {
        // No loader means the page has no config or ad unit, or destroy has run. The listener is
        // then not called at all.
        loader ?: return
        val cachedAds = ads

        //本地缓存控制
        if (cachedAds.isNullOrEmpty() || isRefreshDue()) {
            // Stamped before the request. If a reload fails while old ads exist, those ads are
            // served again until the next cooldown passes. With no ads cached, every call retries.
            lastRefreshTime = SystemClock.elapsedRealtime()
            adItem?.let { adUnit ->
                loader?.loadAds(
                    adUnit,
                    page,
                    object : AbstractNativeAdListener(adUnit, page) {
                        override fun handleError(errorCode: Int, errorMessage: String?, sdkType: AdSdkType) {
                            // Errors after destroy are not passed on to the listener.
                            if (destroyed) return
                            listener?.onAdFailed(errorCode, sdkType)
                        }

                        override fun handleLoaded(nativeAds: List<NativeAdBean>?) {
                            if (destroyed) return
                            val oldAds = ads
                            ads = nativeAds
                            listener?.onAdLoaded(ads?.firstOrNull())
                            // Old ads are destroyed only after the listener has received the new
                            // first ad. An empty result passes null.
                            destroyAds(oldAds)
                        }
                    },
                    1
                )
            }
        } else {
            listener?.onAdLoaded(ads?.firstOrNull())
        }
    }

    /**
     * 销毁广告
     */
    fun destroy() {
        destroyed = true
        // Frees the ads before dropping the reference. The flag set above keeps a pending load
        // from storing new ones.
        destroyAds(ads)
        adItem = null
        ads = null
        loader = null
    }

    private fun destroyAds(inAds: List<NativeAdBean>?) {
        inAds?.forEach {
            it.destroy()
        }
    }

    private fun isRefreshDue(): Boolean {
        val interValTime = SystemClock.elapsedRealtime() - lastRefreshTime
        Logger.verboseTagged("Native_Ad",
            "interValTime: $interValTime,crtTime:${SystemClock.elapsedRealtime()},lastRefreshTime: $lastRefreshTime")
        return TimeUnit.MILLISECONDS.toMinutes(interValTime) >= cooldownMinutes
    }

    interface NativeAdSessionListener {
        fun onAdLoaded(adBean: NativeAdBean?)

        fun onAdFailed(errorCode: Int, adSdkType: AdSdkType)
    }
}
