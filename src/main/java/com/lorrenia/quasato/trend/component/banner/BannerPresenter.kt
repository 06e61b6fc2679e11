/*
 * Connects one bound BannerModel to its BannerViewHolder and to the outer BannerListener.
 * bindModel makes this presenter the view's banner listener, reports exposure once, registers with
 * a LifecycleDispatcher passed as extra and hands over the banner list. clearModel reverses these
 * steps. In between, the view's click and selection callbacks are forwarded with the model's name
 * and id. Resume, pause and window focus start or stop the banner's cycling.
 */
package com.lorrenia.quasato.trend.component.banner

import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.general.view.banner.BannerView
import com.lorrenia.quasato.view.common.BasePresenter
import com.lorrenia.quasato.view.common.LifecycleDispatcher

class BannerPresenter(
    viewer: BannerViewHolder, extra: Any?,
    private var listener: BannerComponent.BannerListener?
) : BasePresenter<BannerComponent.BannerModel, BannerViewHolder>(viewer, extra), BannerView.BannerListener, LifecycleDispatcher.LifecycleListener {

    override fun bindModel(model: BannerComponent.BannerModel) {
        super.bindModel(model)
        (viewer as BannerViewHolder).setBannerListener(this)
        // The flag lives on the model, not the presenter, so a model bound to another holder later
        // is not reported a second time.
        if (!model.exposed) {
            model.exposed = true
            val modelThis = this.model
            if (modelThis != null) {
                listener?.onBannerExposed(modelThis.name, modelThis.id)
            }
        }
        (extra as? LifecycleDispatcher)?.addListener(this)
        (viewer as BannerViewHolder).bindBanners(model)
    }

    override fun clearModel() {
        super.clearModel()
        (viewer as BannerViewHolder).setBannerListener(null)
        (viewer as BannerViewHolder).stopBanner()
        (extra as? LifecycleDispatcher)?.removeListener(this)
    }

    override fun onBannerClick(banner: BannerBean) {
        // Callbacks arriving with no model bound, for example after clearModel, are dropped here.
        val model = model ?: return
        listener?.onBannerClick((viewer as BannerViewHolder).view.context, model.name, model.id, banner)
    }

    override fun onBannerSelected(banner: BannerBean) {
        val model = model ?: return
        listener?.onBannerSelected(model.name, model.id, banner)
    }

    override fun onResume() {
        if (hasModel()) {
            (viewer as BannerViewHolder).startBanner()
        }
    }

    /**
     * Stops without the hasModel check that onResume and onWindowFocusChanged apply.
     */
    override fun onPause() {
        (viewer as BannerViewHolder).stopBanner()
    }

    override fun onWindowFocusChanged(isFocusable: Boolean) {
        if (hasModel()) {
            if (isFocusable) {
                (viewer as BannerViewHolder).startBanner()
            }else{
                (viewer as BannerViewHolder).stopBanner()
            }
        }
    }
}
