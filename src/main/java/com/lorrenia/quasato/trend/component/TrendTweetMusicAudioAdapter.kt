/*
 * Plain-audio content component that reuses its parent component's behaviour and only supplies the
 * view holder, passing on the listener and extraParams unchanged.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.viewholder.TrendTweetMusicViewHolder

/*
* @description:纯音频内容组件
*
* */
class TrendTweetMusicAudioAdapter constructor(
    listener: TrendTweetMusicComponent2.TrendMusicActionListener<TrendTweetMusicAudioViewModel>?,
    private val withOriginCard: Boolean,
    /**来源*/
    private val sourceTag: String?,
    /**额外的log参数*/
    extraParams: Map<String, Any?>?
) : TrendTweetMusicComponent2<TrendTweetMusicViewHolder, TrendTweetMusicAudioViewModel>(listener, extraParams) {
    /**
     * A new layout is inflated for each holder without attaching it to parent, and withOriginCard
     * and sourceTag are handed to the holder as they are.
     */
    override fun createViewHolder(parent: ViewGroup): TrendTweetMusicViewHolder {
        return TrendTweetMusicViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.aca,
                parent,
                false
            ), withOriginCard, sourceTag
        )
    }

}
