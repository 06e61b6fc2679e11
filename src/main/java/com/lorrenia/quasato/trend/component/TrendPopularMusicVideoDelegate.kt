/*
 * Supplies the row component for a popular music video item in a trend list. It inflates a fixed
 * layout into TrendPopularMusicViedeoViewHolder, binds through the TrendMusicTraceAdapter base,
 * and on recycle drops the holder's cover from the shared preload manager. Each overridden hook
 * only forwards to a public helper method. Every AppMethodBeat.i call is paired with an o call of
 * the same id around the body.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.quasato.preload.CoverPreloadManager
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.viewholder.TrendPopularMusicViedeoViewHolder

class TrendPopularMusicVideoDelegate(listener: TrendMusicTraceAdapter.TrendMusicActionListener<TrendTweetMusicAudioViewModel>, eventMap: Map<String, Any?>?) : TrendMusicTraceAdapter<TrendPopularMusicViedeoViewHolder, TrendTweetMusicAudioViewModel>(listener, eventMap) {

    override fun createViewHolder(parent: ViewGroup): TrendPopularMusicViedeoViewHolder {
        AppMethodBeat.i(33014)
        val holder = createVideoHolder(parent)
        AppMethodBeat.o(33014)
        return holder
    }

    fun createVideoHolder(parent: ViewGroup): TrendPopularMusicViedeoViewHolder {
        AppMethodBeat.i(33010)
        // attachToRoot is false, so the parent only supplies layout params and the list attaches
        // the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.abt, parent, false)
        val holder = TrendPopularMusicViedeoViewHolder(view)
        AppMethodBeat.o(33010)
        return holder
    }

    override fun g(holder: TrendPopularMusicViedeoViewHolder, item: TrendTweetMusicAudioViewModel) {
        AppMethodBeat.i(33021)
        bindVideoHolder(holder, item)
        AppMethodBeat.o(33021)
    }

    fun bindVideoHolder(holder: TrendPopularMusicViedeoViewHolder, item: TrendTweetMusicAudioViewModel) {
        AppMethodBeat.i(33017)
        super.g(holder, item)
        // This runs after the base binding on every bind, and the tag is the Class object itself,
        // not an instance.
        holder.mLytCoverInner.tag = AspectFrameLayout::class.java
        AppMethodBeat.o(33017)
    }

    override fun i(holder: TrendPopularMusicViedeoViewHolder) {
        AppMethodBeat.i(33029)
        recycleVideoHolder(holder)
        AppMethodBeat.o(33029)
    }

    fun recycleVideoHolder(holder: TrendPopularMusicViedeoViewHolder) {
        AppMethodBeat.i(33024)
        super.i(holder)
        // This runs after the base recycle, and the removal is keyed by both the holder's cover
        // URL and its current adapter position.
        CoverPreloadManager.instance.remove(holder.mCoverUrl, holder.adapterPosition)
        AppMethodBeat.o(33024)
    }
}
