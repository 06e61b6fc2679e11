/*
 * Supplies the music-video card for the trend music list, using the same a_e layout and
 * SingSubpageMusicViedeoViewHolder as MusicAudioCardAdapter while typing its holder as
 * TrendBaseSmallRecordingCardViewHolder. TrendMusicTraceAdapter does the binding, and afterwards
 * the cover's inner layout is tagged with the AspectFrameLayout class.
 */
package com.lorrenia.quasato.sing.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.quasato.sing.viewholder.SingSubpageMusicViedeoViewHolder
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.component.TrendMusicTraceAdapter
import com.lorrenia.quasato.trend.viewholder.TrendBaseSmallRecordingCardViewHolder

class MusicVideoCardAdapter(
    listener: TrendMusicTraceAdapter.TrendMusicActionListener<TrendTweetMusicVideoViewModel>?,
    extraParams: Map<String, @JvmSuppressWildcards Any?>?
) : TrendMusicTraceAdapter<TrendBaseSmallRecordingCardViewHolder, TrendTweetMusicVideoViewModel>(listener, extraParams, true) {
    /**
     * The narrower return type compiles only because SingSubpageMusicViedeoViewHolder is a
     * TrendBaseSmallRecordingCardViewHolder, so g later receives this same holder typed as the
     * base class.
     */
    override fun createViewHolder(parent: ViewGroup): SingSubpageMusicViedeoViewHolder {
        return SingSubpageMusicViedeoViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.a_e, parent, false)
        )
    }

    override fun g(holder: TrendBaseSmallRecordingCardViewHolder, model: TrendTweetMusicVideoViewModel) {
        super.g(holder, model)
        // Set after super.g so that the base binding cannot overwrite the tag on mLytCoverInner.
        holder.mLytCoverInner.tag = AspectFrameLayout::class.java
    }
}
