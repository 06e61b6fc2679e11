/*
 * Wraps the item's `BannerView`. `bind` logs a section-level show event, sets center-crop scaling
 * and an 800 ms scroll duration, supplies the model's banners, and forwards colour-change scroll
 * events to `scrollListener`. Start and stop control autoplay, and the presenter supplies both
 * listeners.
 */
package com.lorrenia.quasato.newsing.component

import android.view.View
import android.widget.ImageView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.quasato.general.view.banner.BannerView
import com.lorrenia.quasato.view.common.ItemViewProvider

class CelebrityBannerView(private val view: View) : ItemViewProvider {
    private val bannerView: BannerView = view.findViewById(R.id.bannerView)
    var scrollListener: BannerView.BannerScrollListener? = null

    override val itemView: View
        get() = view

    fun bind(model: BannerLegoComponent.BannerSection) {
        AppEventLogger.getInstance().trackShow("celebrity_page", "banner", null, null)
        bannerView.scaleType = ImageView.ScaleType.CENTER_CROP
        bannerView.scrollerDuration = 800
        bannerView.banner = model.banners
        // The forwarder reads `scrollListener` on each event, so a value assigned after `bind`
        // still takes effect; events whose selected position is 0 are dropped.
        bannerView.setOnScrollListener(object : BannerView.BannerScrollListener {
            override fun onScrollChangeColor(selectPosition: Int, progress: Float) {
                if (selectPosition != 0) {
                    scrollListener?.onScrollChangeColor(selectPosition, progress)
                }
            }
        })
    }

    fun setBannerListener(listener: BannerView.BannerListener?) {
        bannerView.listener = listener
    }

    fun startBanner() {
        // A banner that is hidden or gone is never started, while `stopBanner` stops it without
        // this check.
        if (bannerView.visibility == View.VISIBLE) {
            bannerView.start()
        }
    }

    fun stopBanner() {
        bannerView.stop()
    }
}
