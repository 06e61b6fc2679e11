/*
 * A TopOn ad view that renders through TopOnFeedRenderer and accepts no sizing or icon options.
 */
package com.lorrenia.quasato.ads.view.topon

import android.content.Context
import android.util.AttributeSet
import com.anythink.nativead.api.ATNativeAdRenderer
import com.anythink.nativead.unitgroup.api.CustomNativeAd
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.ads.view.TopOnFeedRenderer
import com.lorrenia.quasato.ads.view.TopOnNativeAdView

class TopOnFeedAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TopOnNativeAdView(context, attrs, defStyleAttr) {
    override fun createRenderer(): ATNativeAdRenderer<CustomNativeAd> {
        AppMethodBeat.i(66921)
        // Builds a new renderer with no settings on each call, unlike the configured renderer in
        // SizedTopOnAdView.
        val topOnFeedRenderer = TopOnFeedRenderer()
        AppMethodBeat.o(66921)
        return topOnFeedRenderer
    }
}
