/*
 * Wraps the inflated item view and exposes the BannerView inside it through pass-through calls
 * that the presenter uses to assign data and a listener, and to start or stop cycling.
 */
package com.lorrenia.quasato.trend.component.banner

import android.view.View
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.general.view.banner.BannerView
import com.lorrenia.quasato.view.common.ItemViewProvider

class BannerViewHolder(val view: View) : ItemViewProvider {

    private val banner: BannerView = view.findViewById(R.id.k5)

    fun bindBanners(model: BannerComponent.BannerModel) {
        banner.banner = model.banners
    }

    fun setBannerListener(listener: BannerView.BannerListener?) {
        banner.listener = listener
    }

    fun startBanner() {
        banner.start()
    }

    fun stopBanner() {
        banner.stop()
    }

    override val itemView: View
        get() = view

}
