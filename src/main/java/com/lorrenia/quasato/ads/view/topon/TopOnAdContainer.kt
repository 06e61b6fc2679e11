/*
 * Binds TopOn ads only: each TOPON bean gets a new TopOnFeedAdView, which is added as a child and
 * then has the ad bound into it.
 */
package com.lorrenia.quasato.ads.view.topon

import android.content.Context
import android.util.AttributeSet
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.ads.AdSdkType
import com.lorrenia.quasato.ads.view.BaseNativeAdView
import com.lorrenia.quasato.nativead.bean.NativeAdBean

/**
 * 数据和渲染器的绑定Topon广告，并且把view放置到对应的容器当中
 */
class TopOnAdContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseNativeAdView(context, attrs, defStyleAttr) {

    override fun bindAdData(adData: NativeAdBean) {
        AppMethodBeat.i(66909)
        when (adData.nativeAdType) {
            AdSdkType.TOPON -> {
                val adView = TopOnFeedAdView(context)
                // Every call adds another child and never removes earlier ones; other SDK types
                // add nothing.
                addView(adView)
                adView.bindTopOnAd(adData)
            }
            else -> {}
        }
        AppMethodBeat.o(66909)
    }


}
