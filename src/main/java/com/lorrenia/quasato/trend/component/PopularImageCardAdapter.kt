package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.quasato.preload.CoverPreloadManager
import com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel
import com.lorrenia.quasato.trend.viewholder.TrendPopularImageCardViewHolder

/**
 * Two-column card of a picture post in the popular feed: the picture twin of
 * TrendPopularVideoCardComponent on the same card layout.
 */
class PopularImageCardAdapter(listener: TrendPopularPostTraceAdapter.TrendPostActionListener<TrendTweetImageViewModel>?,
                              extraParams: Map<String, Any?>?)
    : TrendPopularPostTraceAdapter<TrendPopularImageCardViewHolder, TrendTweetImageViewModel>(listener, extraParams) {

    override fun createViewHolder(parent: ViewGroup): TrendPopularImageCardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.akq, parent, false)
        return TrendPopularImageCardViewHolder(view)
    }

    override fun g(holder: TrendPopularImageCardViewHolder, model: TrendTweetImageViewModel) {
        super.g(holder, model)
        holder.mLytCoverInner.tag = AspectFrameLayout::class.java
    }

    override fun i(holder: TrendPopularImageCardViewHolder) {
        super.i(holder)
        CoverPreloadManager.instance.remove(holder.mCoverUrl, holder.adapterPosition)
    }
}
