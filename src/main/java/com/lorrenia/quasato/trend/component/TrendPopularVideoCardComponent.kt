/*
 * Video card component built on TrendPopularPostTraceAdapter, which receives the action listener
 * and extra params. The h override runs the base binding first, then tags the cover container and
 * shows the close icon only when the model supports closing. The i override runs the base step,
 * then removes the holder's cover URL at its adapter position from CoverPreloadManager.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.quasato.preload.CoverPreloadManager
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.viewholder.TrendPopularVideoCardViewHolder

class TrendPopularVideoCardComponent(listener: TrendPopularPostTraceAdapter.TrendPostActionListener<TrendTweetVideoViewModel>?,
                                     extraParams: Map<String, Any?>?)
    : TrendPopularPostTraceAdapter<TrendPopularVideoCardViewHolder, TrendTweetVideoViewModel>(listener, extraParams) {

    override fun createViewHolder(parent: ViewGroup): TrendPopularVideoCardViewHolder {
        return createCardViewHolder(parent)
    }

    override fun h(viewHolder: TrendPopularVideoCardViewHolder, model: TrendTweetVideoViewModel, payload: MutableList<Any>?) {
        super.h(viewHolder, model, payload)
        // The tag stores the AspectFrameLayout class object itself, not an instance.
        viewHolder.mLytCoverInner.tag = AspectFrameLayout::class.java
        viewHolder.ivCloseForYou.visibility = if (model.isSupportCardClose) View.VISIBLE else View.GONE
    }

    override fun i(holder: TrendPopularVideoCardViewHolder) {
        super.i(holder)
        CoverPreloadManager.instance.remove(holder.mCoverUrl, holder.adapterPosition)
    }

    fun createCardViewHolder(parent: ViewGroup): TrendPopularVideoCardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.akq, parent, false)
        return TrendPopularVideoCardViewHolder(view)
    }

}
