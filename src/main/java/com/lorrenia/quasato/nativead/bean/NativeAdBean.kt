/*
 * Holds one native ad slot's request data (SDK type, unit id, page, show index, scene) plus
 * whichever SDK ad object was loaded, and releases both in destroy.
 */
package com.lorrenia.quasato.nativead.bean

import com.anythink.nativead.api.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.lorrenia.quasato.ads.AdSdkType

data class NativeAdBean(
    var nativeAdType: AdSdkType,
    var adUnitId: String,
    var page: String,
    var showIndex: Int,
    var scene: String? = null
) {
    var googAdEnity: UnifiedNativeAd? = null
    var topOnAdEnity: NativeAd? = null

    fun destroy() {
        googAdEnity?.destroy()
        topOnAdEnity?.destory()
    }
}
