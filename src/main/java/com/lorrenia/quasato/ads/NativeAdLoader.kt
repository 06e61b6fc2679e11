/*
 * Contract for SDK-specific providers that fetch native ads and report whether they are loading.
 */
package com.lorrenia.quasato.ads

import com.lorrenia.quasato.bean.AdItemBean

interface NativeAdLoader {
    fun loadAds(adUnit: AdItemBean, page: String, nativeAdListener: NativeAdListener, pageLimit: Int)

    fun isLoading(): Boolean
}
