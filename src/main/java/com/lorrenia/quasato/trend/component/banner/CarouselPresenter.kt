/*
 * Ties one CarouselModel to its CarouselViewHolder and to the outer CarouselListener. bindModel
 * sets itself as the banner view's listener, reports exposure once per model, registers with a
 * LifecycleDispatcher passed as extra and assigns the banner list. clearModel detaches the
 * listener, stops cycling and unregisters. Click and selection events from the view are forwarded
 * with the model's name and id. Lifecycle and focus changes start or stop cycling.
 */
package com.lorrenia.quasato.trend.component.banner

import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.general.view.banner.BannerView
import com.lorrenia.quasato.view.common.BasePresenter
import com.lorrenia.quasato.view.common.LifecycleDispatcher

class CarouselPresenter(
    viewer: CarouselViewHolder, extra: Any?,
    private var listener: CarouselComponent.CarouselListener?
) : BasePresenter<CarouselComponent.CarouselModel, CarouselViewHolder>(viewer, extra), BannerView.BannerListener, LifecycleDispatcher.LifecycleListener {

    override fun bindModel(model: CarouselComponent.CarouselModel) {
        super.bindModel(model)
        (viewer as CarouselViewHolder).setBannerListener(this)
        // The exposed flag is stored on the model, so rebinding the same model to another holder
        // does not report it again.
        if (!model.exposed) {
            model.exposed = true
            val modelThis = this.model
            if (modelThis != null) {
                listener?.onBannerExposed(modelThis.name, modelThis.id)
            }
        }
        (extra as? LifecycleDispatcher)?.addListener(this)
        (viewer as CarouselViewHolder).bindBanners(model)
    }

    override fun clearModel() {
        // The view's listener is cleared before stopping, so the view no longer calls back into
        // this presenter once the model is gone.
        super.clearModel()
        (viewer as CarouselViewHolder).setBannerListener(null)
        (viewer as CarouselViewHolder).stopBanner()
        (extra as? LifecycleDispatcher)?.removeListener(this)
    }

    override fun onBannerClick(banner: BannerBean) {
        // Drops the event when no model is bound. No Context is forwarded, unlike BannerPresenter.
        val model = model ?: return
        listener?.onBannerClick(model.name, model.id, banner)
    }

    override fun onBannerSelected(banner: BannerBean) {
        val model = model ?: return
        listener?.onBannerSelected(model.name, model.id, banner)
    }

    override fun onResume() {
        if (hasModel()) {
            (viewer as CarouselViewHolder).startBanner()
        }
    }

    /**
     * Stops without checking hasModel, unlike the resume and focus handlers.
     */
    override fun onPause() {
        (viewer as CarouselViewHolder).stopBanner()
    }

    override fun onWindowFocusChanged(isFocusable: Boolean) {
        if (hasModel()) {
            if (isFocusable) {
                (viewer as CarouselViewHolder).startBanner()
            }else{
                (viewer as CarouselViewHolder).stopBanner()
            }
        }
    }
}
