/*
 * Single-card variant of the popular video component that inflates its own layout. After the base
 * h binding, it tags the cover container with the AspectFrameLayout class. Unlike the card
 * variant, it has no close icon toggle and no i override, so it does no CoverPreloadManager
 * removal.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.viewholder.TrendPopularVideoSingleCardViewHolder

class TrendPopularVideoSingleCardComponent(listener: TrendPopularPostTraceAdapter.TrendPostActionListener<TrendTweetVideoViewModel>?,
                                           extraParams: Map<String, Any?>?)

    : TrendPopularPostTraceAdapter<TrendPopularVideoSingleCardViewHolder, TrendTweetVideoViewModel>(listener, extraParams) {

    override fun createViewHolder(parent: ViewGroup): TrendPopularVideoSingleCardViewHolder {
        return createSingleCardViewHolder(parent)
    }

    override fun h(viewHolder: TrendPopularVideoSingleCardViewHolder, model: TrendTweetVideoViewModel, payload: MutableList<Any>?) {
        // Calling super first keeps the shared base binding, and the tag is written afterwards.
        super.h(viewHolder, model, payload)
        viewHolder.mLytCoverInner.tag = AspectFrameLayout::class.java
    }

    fun createSingleCardViewHolder(parent: ViewGroup): TrendPopularVideoSingleCardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.akr, parent, false)
        return TrendPopularVideoSingleCardViewHolder(view)
    }

}
