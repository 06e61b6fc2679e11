/*
 * Creates audio recording holders for a social music list and passes each one the showComment flag
 * and pageSource from the constructor. The listener and map go to TrendTweetMusicAdapter2. An item
 * click sets the holder's needShowSayHiGuide and calls the parent's reportExposure for that
 * holder.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.viewholder.TrendTweetRecordingAudioSocialViewHolder
import com.lorrenia.quasato.trend.viewholder.TrendTweetRecordingSocialViewHolder

class TrendRecordingSocialAdapter(listener: TrendTweetMusicAdapter2.TrendTweetMusicListener<TrendTweetMusicAudioViewModel>?, private val showComment: Boolean, private val pageSource: String?, map: Map<String, Any?>?) : TrendTweetMusicAdapter2<TrendTweetRecordingSocialViewHolder, TrendTweetMusicAudioViewModel>(listener, map) {

    override fun createViewHolder(parent: ViewGroup): TrendTweetRecordingSocialViewHolder {
        return createSocialHolder(parent)
    }

    fun createSocialHolder(parent: ViewGroup): TrendTweetRecordingAudioSocialViewHolder {
        // The holder built here is a TrendTweetRecordingAudioSocialViewHolder. createViewHolder
        // returns it under its declared TrendTweetRecordingSocialViewHolder type.
        val holder = TrendTweetRecordingAudioSocialViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ac2, parent, false), showComment, pageSource)
        holder.setOnItemClickListener { v, pos ->
            holder.needShowSayHiGuide = true
            reportExposure(holder)
            // The click lambda yields true on every click.
            true
        }
        return holder
    }
}
