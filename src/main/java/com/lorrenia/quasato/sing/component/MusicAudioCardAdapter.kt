/*
 * Supplies the music-audio card for the trend music list. It inflates layout a_e into a
 * SingSubpageMusicViedeoViewHolder, lets TrendMusicTraceAdapter do the binding, and then tags the
 * cover's inner layout with the AspectFrameLayout class.
 */
package com.lorrenia.quasato.sing.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.quasato.sing.viewholder.SingSubpageMusicViedeoViewHolder
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.component.TrendMusicTraceAdapter

class MusicAudioCardAdapter(
    listener: TrendMusicTraceAdapter.TrendMusicActionListener<TrendTweetMusicAudioViewModel>?,
    extraParams: Map<String, @JvmSuppressWildcards Any?>?
) : TrendMusicTraceAdapter<SingSubpageMusicViedeoViewHolder, TrendTweetMusicAudioViewModel>(listener, extraParams, true) {

    /**
     * Inflates with attachToRoot false so that the RecyclerView, not the inflater, adds the row to
     * parent.
     */
    override fun createViewHolder(parent: ViewGroup): SingSubpageMusicViedeoViewHolder {
        return SingSubpageMusicViedeoViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.a_e, parent, false)
        )
    }

    override fun g(holder: SingSubpageMusicViedeoViewHolder, model: TrendTweetMusicAudioViewModel) {
        super.g(holder, model)
        // Runs after super.g, so this tag replaces any value the base binding left on
        // mLytCoverInner.
        holder.mLytCoverInner.tag = AspectFrameLayout::class.java
    }
}
