/*
 * Supplies the item view and presenter for a banner section in a component-based list.
 * createItemView inflates layout a34 into a CelebrityBannerView, and createPresenter pairs that
 * view with the data id and the banner listener given to the constructor.
 */
package com.lorrenia.quasato.newsing.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.general.view.banner.BannerView
import com.lorrenia.quasato.view.common.BasePresenter
import com.lorrenia.quasato.view.common.CommonLegoComponent
import com.lorrenia.quasato.view.common.ItemViewProvider

/**
 * bannerListener may be null, and it is handed unchanged to every presenter this component builds.
 */
class BannerLegoComponent(private val bannerListener: BannerView.BannerScrollListener?) : CommonLegoComponent<CelebrityBannerView, BannerLegoComponent.BannerSection, CelebrityBannerPresenter>() {
    override fun createItemView(viewGroup: ViewGroup): CelebrityBannerView {
        return inflateViewHolder(viewGroup)
    }

    override fun createPresenter(itemView: CelebrityBannerView, dataId: Any?): CelebrityBannerPresenter {
        return buildItem(itemView, dataId)
    }

    fun buildItem(itemView: CelebrityBannerView, dataId: Any?): CelebrityBannerPresenter {
        return CelebrityBannerPresenter(itemView, dataId, bannerListener)
    }

    fun inflateViewHolder(viewGroup: ViewGroup): CelebrityBannerView {
        // With attachToRoot set to false, the parent only supplies layout params and the view is
        // returned unattached.
        val rootView = LayoutInflater.from(viewGroup.context).inflate(R.layout.a34, viewGroup, false)
        return CelebrityBannerView(rootView)
    }

    class BannerSection {
        /**
         * The key comes from the default identity hash, so separate sections usually get different
         * keys unless one is assigned.
         */
        var key: String = this.hashCode().toString()
        var label : String = ""
        /**
         * Null means no banners have been set.
         */
        var banners: List<BannerBean>? = null
    }
}
