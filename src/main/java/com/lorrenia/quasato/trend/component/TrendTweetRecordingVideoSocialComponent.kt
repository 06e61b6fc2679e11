/*
 * Supplies holders for recording-video social rows on top of TrendTweetMusicAdapter2, which
 * receives the listener and extra parameters. Each holder gets its own inflated view, together
 * with the withVideo flag and source string given to this component.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.viewholder.TrendTweetRecordingSocialViewHolder
import com.lorrenia.quasato.trend.viewholder.TrendTweetRecordingVideoSocialViewHolder

class TrendTweetRecordingVideoSocialComponent(
    listener: TrendTweetMusicAdapter2.TrendTweetMusicListener<TrendTweetMusicVideoViewModel>?,
    private val withVideo: Boolean,
    private val source: String?,
    extraParams: Map<String, Any?>?
) : TrendTweetMusicAdapter2<TrendTweetRecordingSocialViewHolder, TrendTweetMusicVideoViewModel>(listener, extraParams) {
    /**
     * The override returns TrendTweetRecordingSocialViewHolder, so the
     * TrendTweetRecordingVideoSocialViewHolder made by the helper must be its subtype.
     */
    override fun createViewHolder(group: ViewGroup): TrendTweetRecordingSocialViewHolder = createRecordingHolder(group)

    fun createRecordingHolder(group: ViewGroup): TrendTweetRecordingVideoSocialViewHolder {
        // attachToRoot is false, so the view is not added to group here.
        val view: View = LayoutInflater.from(group.context).inflate(R.layout.ac3, group, false)
        return TrendTweetRecordingVideoSocialViewHolder(view, withVideo, source)
    }
}
