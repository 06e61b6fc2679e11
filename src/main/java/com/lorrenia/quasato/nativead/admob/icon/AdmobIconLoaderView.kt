/*
 * TopOn-backed loader for the icon slot. Its only customisation is giving its TopOnNativeAdView
 * base a TopOnAdRenderer.
 */
package com.lorrenia.quasato.nativead.admob.icon

import android.content.Context
import android.util.AttributeSet
import com.lorrenia.quasato.ads.view.TopOnAdRenderer
import com.lorrenia.quasato.ads.view.TopOnNativeAdView

/**
 * Admob广告的TopOn加载器
 */
class AdmobIconLoaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TopOnNativeAdView(context, attrs, defStyleAttr) {
    /**
     * A fresh TopOnAdRenderer instance is returned on every call.
     */
    override fun createRenderer(): com.anythink.nativead.api.ATNativeAdRenderer<com.anythink.nativead.unitgroup.api.CustomNativeAd> = TopOnAdRenderer()
}
