/*
 * Plugs a carousel of banners into the component framework. It works like BannerComponent, but
 * inflates its own layout into a CarouselViewHolder and builds CarouselPresenters that receive
 * this component's listener. CarouselModel holds the data for one item, and CarouselListener
 * receives exposure, selection and click events tagged with the model's name and id.
 */
package com.lorrenia.quasato.trend.component.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.view.common.BasePresenter
import com.lorrenia.quasato.view.common.CommonLegoComponent
import com.lorrenia.quasato.view.common.ItemViewProvider

class CarouselComponent(private var listener: CarouselListener?) : CommonLegoComponent<CarouselViewHolder, CarouselComponent.CarouselModel, CarouselPresenter>() {

    override fun createPresenter(viewer: CarouselViewHolder, extra: Any?): CarouselPresenter {
        return newPresenter(viewer, extra)
    }

    override fun createItemView(parent: ViewGroup): CarouselViewHolder {
        return inflateViewHolder(parent)
    }

    fun newPresenter(item: CarouselViewHolder, extra: Any?): CarouselPresenter {
        return CarouselPresenter(item, extra, listener)
    }

    fun inflateViewHolder(vGroup: ViewGroup): CarouselViewHolder {
        val view = LayoutInflater.from(vGroup.context).inflate(R.layout.a0u, vGroup, false)
        return CarouselViewHolder(view)
    }

    class CarouselModel {
        /**
         * Defaults to this instance's hash code as text and is reported as sectionId in every
         * listener callback.
         */
        @JvmField
        var id = hashCode().toString()
        @JvmField
        var name = ""
        /**
         * The presenter sets this on first bind, so exposure is reported once per model instance.
         */
        @JvmField
        var exposed = false
        @JvmField
        var banners: List<BannerBean>? = null
    }

    interface CarouselListener {
        fun onBannerExposed(channelName: String, sectionId: String)

        fun onBannerSelected(channelName: String, sectionId: String, banner: BannerBean)

        /**
         * Unlike BannerListener, the click callback here receives no Context.
         */
        fun onBannerClick(channelName: String, sectionId: String, banner: BannerBean)
    }
}
