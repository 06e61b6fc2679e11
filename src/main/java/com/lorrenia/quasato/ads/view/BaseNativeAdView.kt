/*
 * Base frame for native ads that are rebuilt on every display. displayAd shows the frame and
 * removes the previous ad's views, then hands the data to the subclass's bindAdData, which must
 * add the new views itself.
 */
package com.lorrenia.quasato.ads.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.lorrenia.quasato.nativead.bean.NativeAdBean

abstract class BaseNativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var onCloseListener: OnCloseListener? = null
    var muteListener: MuteListener? = null

    fun displayAd(adData: NativeAdBean) {
        visibility = View.VISIBLE
        if (childCount > 0) {
            removeAllViews()
        }
        bindAdData(adData)
    }

    abstract fun bindAdData(adData: NativeAdBean)
}
