/*
 * Loads TopOn native ads by chaining single requests. Each successful load appends one ad to a
 * shared list and starts the next request until the per-call limit is reached, and then the whole
 * list goes to the listener. requestCount and maxCount, which loadAds resets, bound the chain.
 * lastRequestFailTime is set on any failure and makes loadAds refuse new calls for 10 seconds.
 * topOnNativeAd holds the most recently created ATNative, which is used to read the loaded ad and
 * to answer isLoading.
 */
package com.lorrenia.quasato.nativead.provider

import android.os.SystemClock
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.ads.AdSdkType
import com.lorrenia.quasato.ads.NativeAdListener
import com.lorrenia.quasato.ads.NativeAdLoader
import com.lorrenia.quasato.bean.AdItemBean
import com.lorrenia.quasato.nativead.bean.NativeAdBean
import java.util.concurrent.TimeUnit

class TopOnNativeAdProvider : NativeAdLoader {

    private var requestCount = 0
    private var maxCount = 0
    private var lastRequestFailTime = 0L
    private fun isInvalidRequest(): Boolean {
        AppMethodBeat.i(66840)
        val crtTime = SystemClock.elapsedRealtime();
        val interValTime = crtTime - lastRequestFailTime
        Logger.verboseTagged("Native_Ad", "interValTime: $interValTime,crtTime:$crtTime,lastRequestFailTime: $lastRequestFailTime");
        // Seconds are truncated, so 9,999 ms still counts as 9 and the call is refused. While
        // lastRequestFailTime is still 0, this compares against the time since boot.
        val invalid = TimeUnit.MILLISECONDS.toSeconds(interValTime) < 10
        AppMethodBeat.o(66840)
        return invalid
    }

    private fun hasReachedLimit(): Boolean {
        // No more than 10 requests are made per loadAds call, whatever count asks for.
        return requestCount >= maxCount || requestCount >= 10;
    }


    private var topOnNativeAd: ATNative? = null
    private fun loadNativeAds(bean: AdItemBean, page: String, callBack: NativeAdListener, ads: MutableList<NativeAdBean>) {
        AppMethodBeat.i(66838)
        // Only a first call with a count of 0 or less stops here, because the load callback checks
        // the limit before recursing; in that case the listener is never called.
        if (hasReachedLimit()) {
            Logger.verboseTagged("Native_Ad", "native requestAd max count")
            AppMethodBeat.o(66838)
            return
        }
        val unitId = bean.id ?: ""
        topOnNativeAd = ATNative(App.INSTANCE, unitId, object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                AppMethodBeat.i(66826)
                // Uses the scene-specific ad when the bean names a scene.
                val ad = bean.let {
                    if (it.scene.isNullOrEmpty()) {
                        topOnNativeAd?.getNativeAd()
                    } else {
                        topOnNativeAd?.getNativeAd(it.scene)
                    }
                }
                // A null ad adds nothing but still counts toward the limit, so fewer ads than
                // count can be delivered.
                ad?.run {
                    val nativeAd = NativeAdBean(AdSdkType.TOPON, unitId, page, bean.showIndex)
                    nativeAd.topOnAdEnity = this
                    ads.add(nativeAd)
                    Logger.verboseTagged("Native_Ad", "adUnitID:$unitId,ad count:${ads.size}")
                }
                // With a count of 3, the first two loads each start another request, and the third
                // load sees requestCount 3 and delivers up to three ads.
                if (hasReachedLimit()) {
                    callBack.onLoaded(ads)
                } else {
                    loadNativeAds(bean, page, callBack, ads)
                }
                AppMethodBeat.o(66826)
            }

            override fun onNativeAdLoadFail(adError: AdError?) {
                AppMethodBeat.i(66829)
                val errorCode = adError?.code?.toInt() ?: -1
                Logger.verboseTagged("Native_Ad", "onNativeAdLoadFail,errorCode:$errorCode")
                // Starts the 10-second refusal window that loadAds checks.
                lastRequestFailTime = SystemClock.elapsedRealtime();
                // A failure ends the chain, but any ads already gathered are still delivered.
                if (ads.isEmpty()) {
                    callBack.onError(errorCode, adError?.desc, getAdType())
                } else {
                    callBack.onLoaded(ads)
                }
                AppMethodBeat.o(66829)
            }
        })
        val map = HashMap<String, Any>()
        topOnNativeAd?.setLocalExtra(map)
        topOnNativeAd?.makeAdRequest()
        // Counted after the request is sent, so the limit check in the load callback includes this
        // request.
        requestCount++
        AppMethodBeat.o(66838)
    }

    override fun loadAds(bean: AdItemBean, page: String, callBack: NativeAdListener, count: Int) {
        AppMethodBeat.i(66837)
        Logger.verboseTagged("Native_Ad", "TopOnNativeAdProviderImpl loadAd")
        if (isInvalidRequest()) {
            Logger.verboseTagged("Native_Ad", "isInvalidRequest")
            // Refused calls get error code 101 with an empty message.
            callBack.onError(101, "", getAdType())
            AppMethodBeat.o(66837)
            return
        }
        requestCount = 0;
        maxCount = count
        loadNativeAds(bean, page, callBack, ArrayList<NativeAdBean>())
        AppMethodBeat.o(66837)
    }

    fun getAdType(): AdSdkType {
        return AdSdkType.TOPON
    }

    override fun isLoading(): Boolean {
        AppMethodBeat.i(66839)
        val info = topOnNativeAd?.checkAdStatus()
        // False before the first request, or when the SDK returns no status.
        val isLoading = topOnNativeAd != null && info != null && info.isLoading;
        AppMethodBeat.o(66839)
        return isLoading
    }
}
