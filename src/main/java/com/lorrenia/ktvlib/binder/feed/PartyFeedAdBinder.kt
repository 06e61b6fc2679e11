/*
 * Binds NativeAdBean items in the feed to ad views: each holder wraps a TopOnAdContainer built in
 * code, and bindView hands the bean to that container's bindAdData.
 */
package com.lorrenia.ktvlib.binder.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.quasato.ads.view.topon.TopOnAdContainer
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.nativead.bean.NativeAdBean

/**
 * @Desc Ad logic
 */
class PartyFeedAdBinder(roomPage: String):ItemViewBinder<NativeAdBean,PartyFeedAdBinder.ViewHolder>() {
    /**
     * The ad container is itself the item view, so no layout is inflated.
     */
    class ViewHolder(val feedAdView: TopOnAdContainer) : RecyclerView.ViewHolder(feedAdView) {

    }

    override fun bindView(holder: ViewHolder, bean: NativeAdBean) {
        holder.feedAdView.bindAdData(bean)
    }

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): ViewHolder {
        return ViewHolder(TopOnAdContainer(group.context))
    }
}
