/*
 * Loads a batch of unified native ads from Google's AdLoader for one ad slot and reports them to a
 * NativeAdListener. loadAds starts each request with a fresh list. requestAd builds the loader:
 * its load callback appends each ad to that list, and its failure callback either hands over what
 * has arrived or reports an error. The adLoader field holds the most recent loader and is read
 * both by the duplicate-load guard and by isLoading. In debug or ad test mode, the request is sent
 * only if the device is recognized as a test device.
 */
package com.lorrenia.quasato.nativead.provider

import android.annotation.SuppressLint
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.prefs.RemoteConfigManager
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.ads.AdEventLogger
import com.lorrenia.quasato.ads.AdSdkType
import com.lorrenia.quasato.ads.NativeAdListener
import com.lorrenia.quasato.ads.NativeAdLoader
import com.lorrenia.quasato.bean.AdItemBean
import com.lorrenia.quasato.nativead.bean.NativeAdBean
import com.lorrenia.quasato.utils.DeviceIdUtils

/**
 * Google AdLoader
 */
class GoogleNativeAdProvider : NativeAdLoader {

    /**
     * Replaced on every request that gets past the guard, and null until the first one, so
     * isLoading starts out false.
     */
    private var adLoader: AdLoader? = null
    private fun requestAd(bean: AdItemBean, page: String, callBack: NativeAdListener, count: Int, ads: MutableList<NativeAdBean>) {
        AppMethodBeat.i(66825)
        val unitId = bean.id ?: ""
        // A second request while one is in flight is dropped without calling the listener, so the
        // caller only gets results from the first.
        if (adLoader?.isLoading == true) {
            Logger.verboseTagged("Native_Ad", "adUnitID:$unitId,重复load")
            AppMethodBeat.o(66825)
            return
        }
        // A null unit id becomes an empty string here and in every value that is logged or stored.
        val builder = AdLoader.Builder(App.INSTANCE, unitId)
        builder.forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
            override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
                AppMethodBeat.i(66810)
                val nativeAd = NativeAdBean(AdSdkType.GOOGLE, unitId, page, bean.showIndex)
                nativeAd.googAdEnity = ad
                ads.add(nativeAd)
                Logger.verboseTagged("Native_Ad", "adUnitID:$unitId,load ad:${ad.body},adApter:${ad.mediationAdapterClassName}")
                // Each arriving ad is only collected at first. The listener is called once the
                // loader stops reporting that it is loading, so a batch of several ads ends in one
                // onLoaded carrying the whole list.
                if (adLoader?.isLoading == false) {
                    callBack.onLoaded(ads)
                    Logger.verboseTagged("Native_Ad", "adUnitID:$unitId,ad count:${ads.size}")
                }
                AppMethodBeat.o(66810)
            }

        })
        val videoOptions = VideoOptions.Builder().setClickToExpandRequested(true).build()
        // ADChoices goes in the top right for left-to-right layouts and in the top left for
        // right-to-left ones.
        val adOptions = NativeAdOptions.Builder()
                .setAdChoicesPlacement(if (!ResourceUtils.isRtl()) NativeAdOptions.ADCHOICES_TOP_RIGHT else NativeAdOptions.ADCHOICES_TOP_LEFT)
                .setVideoOptions(videoOptions)
                .setReturnUrlsForImageAssets(true)
                .build()
        builder.withNativeAdOptions(adOptions)
        builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                AppMethodBeat.i(66812)
                // A failure after some ads arrived still reports them.
                // onError is sent only when the list is empty.
                if (ads.size > 0) {
                    callBack.onLoaded(ads)
                } else {
                    callBack.onError(errorCode, "", getAdType())
                    Logger.verboseTagged("Native_Ad", "onAdFailedToLoad,errorCode:$errorCode")
                }
                AppMethodBeat.o(66812)
            }

            override fun onAdClicked() {
                AppMethodBeat.i(66815)
                AdEventLogger.logAdClick(page, unitId, bean.showIndex)
                AppMethodBeat.o(66815)
            }
        })
        // Assigned before loading starts, so the guard and isLoading see this loader as soon as
        // the request is in flight.
        adLoader = builder.build()
        RemoteConfigManager.getBoolean("admob_facebook_ad")
        val loadRequest = if (!(AppConfig.isDebug() || AppPreferences.isAdTestModeEnabled()))
            com.google.android.gms.ads.AdRequest.Builder().build()
        else {
            val androidId = DeviceIdUtils.getDeviceId(App.INSTANCE)
            Logger.verboseTagged("Native_Ad", "testdevice:$androidId")
            // The device id is registered as a test device, so ads served to it are test ads.
            val adRequest = com.google.android.gms.ads.AdRequest.Builder().addTestDevice(androidId).build()
            // In test mode, ads are only loaded on a registered test device
            if (!adRequest.isTestDevice(App.INSTANCE)) {
                ToastUtils.showShort("The device is not test device, now allow to load ad")
                AppMethodBeat.o(66825)
                return
            }
            adRequest
        }
        // The batch size is capped at 5: a count of 8 requests 5 ads, and a count of 3 requests 3.
        adLoader?.loadAds(loadRequest, if (count > 5) 5 else count)
        AppMethodBeat.o(66825)
    }

    @SuppressLint("MissingPermission")
    override fun loadAds(bean: AdItemBean, page: String, callBack: NativeAdListener, count: Int) {
        AppMethodBeat.i(66820)
        // A new list on each call keeps the ads from separate requests apart.
        requestAd(bean, page, callBack, count, ArrayList<NativeAdBean>())
        AppMethodBeat.o(66820)
    }

    /**
     * Passed along with onError so the listener can tell which SDK failed.
     */
    fun getAdType(): AdSdkType {
        return AdSdkType.GOOGLE
    }

    override fun isLoading(): Boolean {
        AppMethodBeat.i(66832)
        val isLoading = adLoader?.isLoading == true;
        AppMethodBeat.o(66832)
        return isLoading
    }
}
