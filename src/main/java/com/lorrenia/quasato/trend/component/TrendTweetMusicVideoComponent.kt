/*
 * Video variant of TrendTweetMusicComponent. It inherits binding, click handling and exposure
 * reporting and only supplies the holder.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.viewholder.TrendTopicSingleImageCardViewHolder

/**
 * 作品卡片展示组件-视频
 */
class TrendTweetMusicVideoComponent(
    callback: TrendTweetMusicComponent.TrendTweetMusicCallback<TrendTweetMusicVideoViewModel>?,
    extraParams: Map<String, Any?>?,
    includeUserId: Boolean?) :
    TrendTweetMusicComponent<TrendTopicSingleImageCardViewHolder, TrendTweetMusicVideoViewModel>(callback, extraParams, includeUserId) {

    override fun createViewHolder(parent: ViewGroup): TrendTopicSingleImageCardViewHolder {

        AppMethodBeat.i(32803)
        // Uses the same R.layout.ac9 and holder type as the audio variant. The view is inflated
        // against parent for its layout params but left unattached, because RecyclerView adds it.
        val holder = TrendTopicSingleImageCardViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.ac9, parent, false)
        )
        AppMethodBeat.o(32803)
        return holder
    }
}
