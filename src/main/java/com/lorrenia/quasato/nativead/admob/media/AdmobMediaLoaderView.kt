/*
 * TopOn-backed loader for the media slot. It gives its TopOnNativeAdView base a TopOnCardRenderer,
 * where the icon slot's loader uses a TopOnAdRenderer.
 */
package com.lorrenia.quasato.nativead.admob.media

import android.content.Context
import android.util.AttributeSet
import com.lorrenia.quasato.ads.view.TopOnCardRenderer
import com.lorrenia.quasato.ads.view.TopOnNativeAdView

/**
 * Admob广告的TopOn加载器
 */
class AdmobMediaLoaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TopOnNativeAdView(context, attrs, defStyleAttr) {
    /**
     * A new TopOnCardRenderer instance is created on each call.
     */
    override fun createRenderer(): com.anythink.nativead.api.ATNativeAdRenderer<com.anythink.nativead.unitgroup.api.CustomNativeAd> = TopOnCardRenderer()

}
