/*
 * A TopOn ad view whose renderer receives a circle-icon flag, an icon size and a start margin. The
 * values are read when createRenderer runs, so setter calls after that do not change a renderer
 * that already exists.
 */
package com.lorrenia.quasato.ads.view.mixed

import android.content.Context
import android.util.AttributeSet
import com.anythink.nativead.api.ATNativeAdRenderer
import com.anythink.nativead.unitgroup.api.CustomNativeAd
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.ads.view.TopOnAdRenderer
import com.lorrenia.quasato.ads.view.TopOnNativeAdView

class SizedTopOnAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TopOnNativeAdView(context, attrs, defStyleAttr) {

    private var showCircleIcon: Boolean = false
    private var margin = -1
    private var iconSize = -1

    override fun createRenderer(): ATNativeAdRenderer<CustomNativeAd> {
        AppMethodBeat.i(66931)
        // Argument order matters: the renderer takes the circle flag, then the icon size, then the
        // start margin.
        val topOnAdRenderer = TopOnAdRenderer(showCircleIcon, iconSize, margin)
        AppMethodBeat.o(66931)
        return topOnAdRenderer
    }

    fun setIconSize(iconSize: Int) {
        this.iconSize = iconSize
    }

    fun setMargin(margin: Int) {
        this.margin = margin
    }

    fun setIsShowCircleIcon(showCircleIcon: Boolean) {
        this.showCircleIcon = showCircleIcon
    }
}
