/*
 * Builds single-video cards for the popular-post list. createViewHolder inflates a
 * TrendVideoSingleCardViewHolder, and each bind runs the parent binding before tagging the inner
 * cover layout with the AspectFrameLayout class. The listener and map are handed to
 * TrendPopularPostTraceAdapter.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.viewholder.TrendPopularPostBaseCardViewHolder
import com.lorrenia.quasato.trend.viewholder.TrendVideoSingleCardViewHolder

class TrendSingleVideoAdapter(source: String?, listener: TrendPopularPostTraceAdapter.TrendPostActionListener<TrendTweetVideoViewModel>?, map: Map<String, Any?>?) : TrendPopularPostTraceAdapter<TrendPopularPostBaseCardViewHolder, TrendTweetVideoViewModel>(listener, map) {

    override fun onBindViewHolder(holder: TrendPopularPostBaseCardViewHolder, model: TrendTweetVideoViewModel) {
        // The cast relies on createViewHolder returning only TrendVideoSingleCardViewHolder. Any
        // other holder would throw ClassCastException.
        val videoHolder = holder as TrendVideoSingleCardViewHolder
        super.onBindViewHolder(videoHolder, model)
        // This tag is set after the parent bind, so it replaces any tag already on the cover view.
        videoHolder.mLytCoverInner.tag = AspectFrameLayout::class.java
    }

    override fun createViewHolder(parent: ViewGroup): TrendPopularPostBaseCardViewHolder {
        return createSingleVideoHolder(parent)
    }

    fun createSingleVideoHolder(parent: ViewGroup): TrendVideoSingleCardViewHolder {
        // Unlike the BGM video adapter, this one passes no tab to the holder it creates.
        return TrendVideoSingleCardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.aki, parent, false))
    }
}
