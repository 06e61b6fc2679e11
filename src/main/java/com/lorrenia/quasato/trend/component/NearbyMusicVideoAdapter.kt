package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.trend.adapter.NearbyParentIndex
import com.lorrenia.quasato.trend.bean.TweetUserMusicViewModel
import com.lorrenia.quasato.trend.viewholder.TrendBaseSmallRecordingCardViewHolder
import com.lorrenia.quasato.trend.viewholder.TrendNearbyMusicVideoViewHolder

/**
 * A recording of a nearby user, in the three-column list inside that user's card. Clicks report
 * the position of the user's card in the feed (nearByParentIndex, shared with the parent row and
 * updated on each bind) rather than the recording's own position.
 */
class NearbyMusicVideoAdapter(
    listener: TrendMusicActionListener<TweetUserMusicViewModel>?,
    eventMap: Map<String, Any?>? = null,
    private val nearByParentIndex: NearbyParentIndex
) : TrendMusicTraceAdapter<TrendNearbyMusicVideoViewHolder, TweetUserMusicViewModel>(listener, eventMap) {

    override fun createViewHolder(parent: ViewGroup): TrendNearbyMusicVideoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.abt, parent, false)
        return TrendNearbyMusicVideoViewHolder(view)
    }

    override fun getHolderPosition(holder: TrendBaseSmallRecordingCardViewHolder): Int {
        return nearByParentIndex.index
    }
}
