/*
 * Supplies list rows for audio duet items by inflating a shared row layout, binding through the
 * trace adapter superclass, and wiring the duet button to the optional click handler. After the
 * superclass step, the hook f drops the row's cover entry from CoverPreloadManager by URL and
 * position.
 */
package com.lorrenia.quasato.newsing.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.quasato.preload.CoverPreloadManager
import com.lorrenia.quasato.newsing.holder.CelebrityDuetMusicVideoViewHolder
import com.lorrenia.quasato.newsing.home.DuetInviteClickHandler
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.component.TrendMusicTraceAdapter

class CelebrityDuetAudioComponent(
    val duetClickHandler: DuetInviteClickHandler<TrendTweetMusicAudioViewModel>?,
    map: Map<String, Any?>?,
) : TrendMusicTraceAdapter<CelebrityDuetMusicVideoViewHolder, TrendTweetMusicAudioViewModel>(duetClickHandler, map) {

    override fun createViewHolder(parent: ViewGroup): CelebrityDuetMusicVideoViewHolder {
        return inflateHolder(parent)
    }

    /**
     * Passing attachToRoot false takes layout params from the parent but leaves attaching the view
     * to the list.
     */
    fun inflateHolder(parent: ViewGroup): CelebrityDuetMusicVideoViewHolder {
        return CelebrityDuetMusicVideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a03, parent, false))
    }

    override fun onBindViewHolder(
        holder: CelebrityDuetMusicVideoViewHolder,
        model: TrendTweetMusicAudioViewModel,
    ) {
        super.onBindViewHolder(holder, model)
        // This runs after the superclass bind, so it replaces any tag that bind put on the cover
        // view.
        holder.mLytCoverInner.tag = AspectFrameLayout::class.java
        holder.tvDuet.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With a null handler the duet button does nothing. Each bind sets a new listener,
                // so a click uses the model from the latest bind.
                val listener = duetClickHandler ?: return
                listener.openDuetRecordings(holder.tvDuet.context, model, holder.adapterPosition)
            }

        })
    }

    override fun f(holder: CelebrityDuetMusicVideoViewHolder) {
        super.f(holder)
        CoverPreloadManager.instance.remove(holder.mCoverUrl, holder.adapterPosition)
    }

}
