package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.quasato.preload.CoverPreloadManager
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.viewholder.TrendPopularMusicViedeoViewHolder

/**
 * Two-column card of a video recording in the popular and topic feeds: the video twin of
 * TrendPopularMusicVideoDelegate, with the same layout, cover tag and preload cleanup.
 */
class PopularMusicVideoAdapter(listener: TrendMusicTraceAdapter.TrendMusicActionListener<TrendTweetMusicVideoViewModel>?,
                               eventMap: Map<String, Any?>?)
    : TrendMusicTraceAdapter<TrendPopularMusicViedeoViewHolder, TrendTweetMusicVideoViewModel>(listener, eventMap) {

    override fun createViewHolder(parent: ViewGroup): TrendPopularMusicViedeoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.abt, parent, false)
        return TrendPopularMusicViedeoViewHolder(view)
    }

    override fun g(holder: TrendPopularMusicViedeoViewHolder, item: TrendTweetMusicVideoViewModel) {
        super.g(holder, item)
        holder.mLytCoverInner.tag = AspectFrameLayout::class.java
    }

    override fun i(holder: TrendPopularMusicViedeoViewHolder) {
        super.i(holder)
        CoverPreloadManager.instance.remove(holder.mCoverUrl, holder.adapterPosition)
    }
}
