/*
 * Plugs a banner carousel into the component framework. createItemView inflates a layout into a
 * BannerViewHolder, and createPresenter wraps that holder in a BannerPresenter that receives this
 * component's listener. BannerModel carries the data bound to one item. BannerListener is the
 * outward channel for exposure, selection and click events, each tagged with the model's name and
 * id.
 */
package com.lorrenia.quasato.trend.component.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.view.common.BasePresenter
import com.lorrenia.quasato.view.common.CommonLegoComponent
import com.lorrenia.quasato.view.common.ItemViewProvider

/**
 * The same listener instance is handed to every presenter this component creates, so a null
 * listener leaves all of them silent.
 */
class BannerComponent(private var listener: BannerListener?) : CommonLegoComponent<BannerViewHolder, BannerComponent.BannerModel, BannerPresenter>() {

    override fun createPresenter(viewer: BannerViewHolder, extra: Any?): BannerPresenter {
        return newPresenter(viewer, extra)
    }

    override fun createItemView(parent: ViewGroup): BannerViewHolder {
        return inflateViewHolder(parent)
    }

    fun newPresenter(item: BannerViewHolder, extra: Any?): BannerPresenter {
        return BannerPresenter(item, extra, listener)
    }

    fun inflateViewHolder(vGroup: ViewGroup): BannerViewHolder {
        // attachToRoot is false, so the parent only supplies layout params and the view comes back
        // unattached.
        val view = LayoutInflater.from(vGroup.context).inflate(R.layout.aa5, vGroup, false)
        return BannerViewHolder(view)
    }

    class BannerModel {
        /**
         * Defaults to this instance's hash code as text and is passed as sectionId in every
         * listener callback.
         */
        @JvmField
        var id = hashCode().toString()
        @JvmField
        var name = ""
        /**
         * The presenter sets this on first bind, so onBannerExposed fires once per model even when
         * the model is bound again.
         */
        @JvmField
        var exposed = false
        @JvmField
        var banners: List<BannerBean>? = null
    }

    interface BannerListener {
        fun onBannerExposed(channelName: String, sectionId: String)

        fun onBannerSelected(channelName: String, sectionId: String, banner: BannerBean)

        fun onBannerClick(context: Context, channelName: String, sectionId: String, banner: BannerBean)
    }
}
