/*
 * Supplies holders for music-video tweet rows on top of TrendTweetMusicComponent2, which receives
 * the listener and extra parameters. The component only passes the withVideo flag and the source
 * string into each TrendTweetMusicViedeoViewHolder it creates.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.viewholder.TrendTweetMusicViedeoViewHolder
import com.lorrenia.quasato.trend.viewholder.TrendTweetMusicViewHolder

class TrendTweetMusicVideoComponent2(
    listener: TrendTweetMusicComponent2.TrendMusicActionListener<TrendTweetMusicVideoViewModel>?,
    private val withVideo: Boolean,
    private val source: String?,
    extraParams: Map<String, Any?>?
) : TrendTweetMusicComponent2<TrendTweetMusicViewHolder, TrendTweetMusicVideoViewModel>(listener, extraParams) {

    /**
     * The override must return TrendTweetMusicViewHolder, and the helper returns the narrower
     * TrendTweetMusicViedeoViewHolder, which compiles only because it is a subtype.
     */
    override fun createViewHolder(group: ViewGroup): TrendTweetMusicViewHolder = createMusicVideoHolder(group)

    fun createMusicVideoHolder(group: ViewGroup): TrendTweetMusicViedeoViewHolder {
        // The view is inflated without attaching it to group, so it takes group's layout params.
        val view: View = LayoutInflater.from(group.context).inflate(R.layout.acb, group, false)
        return TrendTweetMusicViedeoViewHolder(view, withVideo, source)
    }
}
