package com.lorrenia.quasato.search.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.search.model.SearchAllBannerModel
import com.lorrenia.quasato.search.viewholder.SearchAllBannerViewHolder

/**
 * Banner row of the search "all" tab; a click opens the banner's deeplink.
 */
class SearchAllBannerComponent(private val keyword: String?) :
    com.quavarex.lego.LegoComponent<SearchAllBannerViewHolder, SearchAllBannerModel>() {

    override fun d(parent: ViewGroup): SearchAllBannerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_all_banner_feed, parent, false)
        return SearchAllBannerViewHolder(view)
    }

    override fun g(holder: SearchAllBannerViewHolder, model: SearchAllBannerModel) {
        holder.bindView(model)
        holder.itemView.setOnClickListener {
            AppEventLogger.getInstance().trackClick("search_result", "search_banner", null,
                CollectionUtils.buildMap<Any>("keyword", keyword, "song_id", model.bannerBean.songId,
                    "artist_id", model.bannerBean.artistId))
            LinkRouter.openWithDefault(it.context, model.bannerBean.deeplink)
        }
    }
}
