/*
 * Frame that hosts one ATNativeAdView for an ad from the ad SDK. bindTopOnAd puts logging
 * listeners and a close handler on the ad object and attaches the SDK view. It then renders that
 * view with the subclass's renderer and prepares it, in that order. Clicks are also reported
 * through AdEventLogger, and the close button removes the SDK view from this frame.
 */
package com.lorrenia.quasato.ads.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdRenderer
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.unitgroup.api.CustomNativeAd
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.ads.AdEventLogger
import com.lorrenia.quasato.nativead.bean.NativeAdBean

abstract class TopOnNativeAdView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Created once per instance and reused by every bindTopOnAd call.
     */
    private val adView = ATNativeAdView(context)

    /**
     * Does nothing when adData or its topOnAdEnity is null. Because the same adView is added here,
     * a second call while it is still attached makes addView throw, since a child can have only
     * one parent.
     */
    fun bindTopOnAd(adData: NativeAdBean?) {
        adData?.topOnAdEnity?.apply {
            setNativeEventListener(object : ATNativeEventListener {
                override fun onAdVideoEnd(view: ATNativeAdView) {
                    Logger.v("Native_Ad", "native ad onAdVideoEnd")
                }

                override fun onAdVideoStart(view: ATNativeAdView) {
                    Logger.v("Native_Ad", "native ad onAdVideoStart")
                }

                override fun onAdImpressed(view: ATNativeAdView, entity: ATAdInfo) {
                    Logger.v("Native_Ad", "native ad onAdImpressed:\n" + entity)
                }

                override fun onAdVideoProgress(view: ATNativeAdView, progress: Int) {
                    Logger.v("Native_Ad", "native ad onAdVideoProgress:${progress}")
                }

                override fun onAdClicked(view: ATNativeAdView, entity: ATAdInfo) {
                    Logger.v("Native_Ad", "native ad onAdClicked:\n" + entity)
                    // Only clicks are forwarded to AdEventLogger; the other callbacks just write
                    // to the log.
                    adData?.let { AdEventLogger.logAdClick(it.page, it.adUnitId, it.showIndex) }
                }

            })

            setDislikeCallbackListener(CloseClickCallback())

            // Full width; height follows the content.
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            adView.layoutParams = layoutParams
            addView(adView)

            val render = createRenderer()
            renderAdView(adView, render)
            prepare(adView)
        }
    }

    abstract fun createRenderer(): ATNativeAdRenderer<CustomNativeAd>

    /**
     * Removes the closed ad view from its parent, which leaves this frame empty but still visible;
     * the callback reports the close to nothing else.
     */
    class CloseClickCallback : ATNativeDislikeListener() {
        override fun onAdCloseButtonClick(view: ATNativeAdView, entity: ATAdInfo) {
            Logger.v("Native_Ad", "native ad onAdCloseButtonClick:")
            if (view.parent != null) {
                val parent = view.parent as ViewGroup
                parent.removeView(view)
            }
        }
    }
}
