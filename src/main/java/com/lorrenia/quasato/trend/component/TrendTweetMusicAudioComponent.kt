/*
 * Audio variant of TrendTweetMusicComponent. Binding, click handling and exposure reporting are
 * all inherited; this class only supplies the holder.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.viewholder.TrendTopicSingleImageCardViewHolder

/**
 * 作品卡片展示组件-音频
 */
class TrendTweetMusicAudioComponent(
    callback: TrendTweetMusicComponent.TrendTweetMusicCallback<TrendTweetMusicAudioViewModel>?,
    extraParams: Map<String, Any?>?,
    includeUserId: Boolean?) :
    TrendTweetMusicComponent<TrendTopicSingleImageCardViewHolder, TrendTweetMusicAudioViewModel>(callback, extraParams, includeUserId) {

    override fun createViewHolder(parent: ViewGroup): TrendTopicSingleImageCardViewHolder {

        AppMethodBeat.i(32801)
        // Inflates R.layout.ac9 against parent for its layout params but with attachToRoot false,
        // because RecyclerView adds item views itself. The video variant uses the same layout and
        // holder type.
        val holder = TrendTopicSingleImageCardViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.ac9, parent, false)
        )
        AppMethodBeat.o(32801)
        return holder
    }
}
