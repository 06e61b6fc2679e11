/*
 * Connects a banner carousel view to its banner section model and to page lifecycle events.
 * `bindModel` makes this presenter the banner's listener, passes the scroll listener on, registers
 * with `extra` when it is a `LifecycleDispatcher`, and then binds the view; `clearModel` detaches
 * the listener, stops autoplay and unregisters. Resume and window focus restart autoplay only
 * while a model is bound, and pause or focus loss stop it. Clicks open the banner's url and log a
 * click, while selections log one impression per banner id.
 */
package com.lorrenia.quasato.newsing.component

import android.content.Context
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.general.view.banner.BannerView
import com.lorrenia.quasato.view.common.BasePresenter
import com.lorrenia.quasato.view.common.LifecycleDispatcher

class CelebrityBannerPresenter(viewer: CelebrityBannerView, model: Any?, private var scrollListener: BannerView.BannerScrollListener?) : BasePresenter<BannerLegoComponent.BannerSection, CelebrityBannerView>(viewer, model), LifecycleDispatcher.LifecycleListener, BannerView.BannerListener {

    private val bannerViewer = viewer

    /**
     * Banner ids already logged as shown. The list is never cleared, so rebinding the same
     * presenter does not log those ids again, and each lookup is linear.
     */
    private val shownBannerIds = ArrayList<Int>()

    override fun bindModel(model: BannerLegoComponent.BannerSection) {
        super.bindModel(model)
        viewer.setBannerListener(this)
        viewer.scrollListener = scrollListener
        (extra as? LifecycleDispatcher)?.addListener(this)
        viewer.bind(model)
    }

    override fun clearModel() {
        super.clearModel()
        viewer.setBannerListener(null)
        // Stopping here, and unregistering on the next line, means a recycled presenter gets no
        // autoplay or lifecycle callbacks for the cleared model.
        viewer.stopBanner()
        (extra as? LifecycleDispatcher)?.removeListener(this)
    }

    override fun onResume() {
        // `startBanner` also checks visibility, so autoplay starts only with a bound model and a
        // visible banner.
        if (hasModel()) {
            viewer.startBanner()
        }
    }

    override fun onPause() {
        viewer.stopBanner()
    }

    override fun onBannerClick(data: BannerBean) {
        // The url opens only with a bound model and an available context, but the click is logged
        // in every case.
        if (model != null) {
            val context: Context? = bannerViewer.itemView.context
            if (context != null) {
                LinkRouter.openUrl(context, data.url)
            }
        }
        AppEventLogger.getInstance().trackClick("celebrity_page", "banner", null, mapOf("banner_id" to data.id))
    }

    override fun onBannerSelected(data: BannerBean) {
        // Log each banner's impression only once
        if (!shownBannerIds.contains(data.id)) {
            shownBannerIds.add(data.id)
            AppEventLogger.getInstance().trackShow("celebrity_page", "banner", null, mapOf("banner_id" to data.id, "url" to data.url))
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Focus changes are ignored until a model is bound.
        if (hasModel()) {
            if (hasFocus) {
                viewer.startBanner()
            } else {
                viewer.stopBanner()
            }
        }
    }
}
