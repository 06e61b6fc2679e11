package com.lorrenia.quasato.nativead.view.banner

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.nativead.bean.NativeAdBean
import java.util.HashMap

/**
 * Hosts one banner created in init at full screen width. It stays hidden until a load succeeds.
 */
internal class TopOnBannerView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val tag = "TopOnBannerAdView"
    /**
     * Height-to-width ratio. A 1080 px wide screen gives a banner of (1080 * 0.156).toInt() = 168
     * px.
     */
    private val bannerHeightRatio = 0.156 //图片高/宽
    private var banner: ATBannerView? = null
    fun destroy() {
        banner?.destroy()
    }

    fun loadAd(bean: NativeAdBean?) {
        banner?.setPlacementId(bean?.adUnitId)
        val adScene = bean?.scene
        // A null or empty scene leaves the scenario unset.
        if (!TextUtils.isEmpty(adScene)) {
            banner?.setScenario(adScene)
        }
        banner?.setBannerAdListener(object : ATBannerListener {
            /**
             *  Called when the banner is clicked.
             */
            override fun onBannerClicked(ad: ATAdInfo?) {
                Logger.verboseTagged(tag, "onBannerClicked:\n$ad")
            }


            /**
             *  Called when the banner is closed; removes it from its parent and hides this view.
             */
            override fun onBannerClose(ad: ATAdInfo?) {
                Logger.verboseTagged(tag, "onBannerClose:\n$ad")
                if (banner?.parent != null) {
                    (banner?.parent as ViewGroup).removeView(banner)
                }
                // Hides the whole container, not just the banner, so the fixed height reserved in
                // init collapses.
                this@TopOnBannerView.visibility = View.GONE
            }


            /**
             *  Called when the banner is loaded.
             */
            override fun onBannerLoaded() {
                Logger.verboseTagged(tag, "onBannerLoaded")
                // The banner starts GONE in init, so failed loads leave it hidden.
                banner?.visibility = View.VISIBLE
            }


            /**
             *  Called when banner for auto-refresh failed to load.
             */
            override fun onBannerAutoRefreshFail(adError: AdError?) {
                Logger.verboseTagged(tag, "onBannerAutoRefreshFail:$adError")
            }


            /**
             *  Called when the banner is auto-refreshed.
             */
            override fun onBannerAutoRefreshed(ad: ATAdInfo?) {
                Logger.verboseTagged(tag, "onBannerAutoRefreshed:\n$ad")
            }


            /**
             *  Called when the banner failed to be loaded.
             *
             *  @param adError The details of an error
             */
            override fun onBannerFailed(adError: AdError?) {
                Logger.verboseTagged(tag, "onBannerFailed:$adError")
            }


            /**
             *  Called when the banner is displayed on the screen.
             */
            override fun onBannerShow(ad: ATAdInfo?) {
                Logger.verboseTagged(tag, "onBannerShow:\n$ad")
            }
        })
        // These extras are set before the request on the last line. The adaptive width matches the
        // full-width layout used in init.
        val map: MutableMap<String, Any> = HashMap()
        map["adaptive_type"] = 0
        map["adaptive_orientation"] = 0
        map["adaptive_width"] = DisplayUtils.getScreenWidth() //宽度
        banner?.setLocalExtra(map)
        banner?.loadAd()
    }

    init {
        banner = ATBannerView(getContext())
        // The height is fixed from the screen width, not from the loaded ad.
        addView(
            banner,
            LayoutParams(
                LayoutParams.MATCH_PARENT, (DisplayUtils.getScreenWidth() * bannerHeightRatio).toInt()
            )
        )
        banner?.visibility = View.GONE
    }
}
