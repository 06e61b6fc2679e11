/*
 * Renders nearby users' music and video entries through one registered component. Diffing is
 * configured like the nearby-user list, with move detection off.
 */
package com.lorrenia.quasato.trend.adapter

import com.lorrenia.quasato.trend.bean.TweetUserMusicViewModel
import com.lorrenia.quasato.trend.component.NearbyMusicVideoAdapter
import com.lorrenia.quasato.trend.component.TrendMusicTraceAdapter
import com.lorrenia.quasato.view.common.CommonLegoAdapter

class TrendNearbyUserRecordingAdapter(trendTweetMusicAudioInteractionImpl: TrendMusicTraceAdapter.TrendMusicActionListener<TweetUserMusicViewModel>,
                                      presentGroup: Any? = null,
                                      nearByParentIndex: NearbyParentIndex) : CommonLegoAdapter(presentGroup) {
    /**
     * The setter only stores the value. The component built in init keeps the reference it was
     * given, so assigning a new object here does not reach it.
     */
    var nearByParentIndex = nearByParentIndex
        set(value) {
            field = value
        }

    init {
        isDiffUtilEnabled = true
        setDiffModelChanged(true)
        isDiffUtilDetectMoves = false
        // The shared index object is passed by reference, so the component and the adapter start
        // with the same instance.
        register(NearbyMusicVideoAdapter(trendTweetMusicAudioInteractionImpl, nearByParentIndex = nearByParentIndex))
    }
}
