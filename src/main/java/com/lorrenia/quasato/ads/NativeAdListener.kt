/*
 * Callback pair a NativeAdLoader uses to report loaded ads or a failure.
 */
package com.lorrenia.quasato.ads

import com.lorrenia.quasato.nativead.bean.NativeAdBean

/**
 * 系统广告库监听接口
 */
interface NativeAdListener {
    fun onLoaded(nativeAds: List<NativeAdBean>?)

    fun onError(errorCode: Int, errorMessage: String?, adSdkType: AdSdkType)
}
