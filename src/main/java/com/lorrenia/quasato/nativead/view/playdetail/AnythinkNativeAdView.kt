/*
 * Supplies the TopOn native ad view for the play detail screen; it changes only the renderer
 * factory, so each call returns a fresh TopOnCardRenderer.
 */
package com.lorrenia.quasato.nativead.view.playdetail

import android.content.Context
import android.util.AttributeSet
import com.lorrenia.quasato.ads.view.TopOnCardRenderer
import com.lorrenia.quasato.ads.view.TopOnNativeAdView

class AnythinkNativeAdView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TopOnNativeAdView(context, attrs, defStyleAttr) {
    override fun createRenderer(): com.anythink.nativead.api.ATNativeAdRenderer<com.anythink.nativead.unitgroup.api.CustomNativeAd> {
        return TopOnCardRenderer()
    }
}
