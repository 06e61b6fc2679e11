/*
 * Wraps a NativeAdListener so that every load result is reported the same way. onLoaded and
 * onError are final. Each one optionally shows a debug toast and writes a verbose log. It then
 * hands off to the subclass's handleLoaded or handleError, and finally records the request outcome
 * through AdEventLogger.
 */
package com.lorrenia.quasato.ads

import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.bean.AdItemBean
import com.lorrenia.quasato.nativead.bean.NativeAdBean

abstract class AbstractNativeAdListener(private val adConfig: AdItemBean, private val page: String) : NativeAdListener {
    /**
     * Falls back to an empty string when the config has no id, so the logs and events still get a
     * value.
     */
    private val adUnitId = adConfig.id ?: ""

    abstract fun handleLoaded(nativeAds: List<NativeAdBean>?)
    abstract fun handleError(errorCode: Int, errorMessage: String?, sdkType: AdSdkType)

    final override fun onLoaded(nativeAds: List<NativeAdBean>?) {
        if (AppPreferences.isDebugToastEnabled()) ToastUtils.showShort("Native ad load finish: page=$page, adUnitID=$adUnitId")
        Logger.verbose("Native ad load finish: page=$page, adUnitID=$adUnitId")
        handleLoaded(nativeAds)
        AdEventLogger.logAdRequest(page, adUnitId, "success", "", adConfig.showIndex)
    }

    final override fun onError(errorCode: Int, errorMessage: String?, sdkType: AdSdkType) {
        if (AppPreferences.isDebugToastEnabled()) ToastUtils.showShort("Native ad load fail: page=$page, adUnitID=$adUnitId, errorCode=${errorCode}")
        Logger.verbose("Native ad load fail: page=$page, adUnitID=$adUnitId, errorCode=$errorCode")
        handleError(errorCode, errorMessage, sdkType)
        // Error code 101 still reaches handleError but is left out of the request event log. Every
        // other code is logged, with the code as its status text.
        if (errorCode != 101) {
            AdEventLogger.logAdRequest(page, adUnitId, errorCode.toString(), errorMessage, adConfig.showIndex)
        }
    }
}
