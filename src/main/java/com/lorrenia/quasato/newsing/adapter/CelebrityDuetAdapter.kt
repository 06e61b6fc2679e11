/*
 * Builds the list adapter for duet posts, showing audio and video duet cards followed by the
 * shared loading, no-more-data, load-more, tips and popular-space items. The two click handlers
 * and the optional extraLogPrams map go straight into the duet components, and presentGroup goes
 * to CommonLegoAdapter. When the list uses a StaggeredGridLayoutManager, each holder's span is set
 * again every time it is attached: status and footer items stretch across all columns, while duet
 * cards fill a single column.
 */
package com.lorrenia.quasato.newsing.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendLoadMoreComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.common.component.TrendPopularSpaceComponent
import com.lorrenia.quasato.newsing.component.CelebrityDuetAudioComponent
import com.lorrenia.quasato.newsing.component.CelebrityDuetVideoComponent
import com.lorrenia.quasato.newsing.home.DuetInviteClickHandler
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.view.common.CommonLegoAdapter

/**
 * 大V 合唱列表
 */
class CelebrityDuetAdapter(trendTweetMusicAudioInteractionImpl: DuetInviteClickHandler<TrendTweetMusicAudioViewModel>, trendTweetMusicVideoInteractionImpl: DuetInviteClickHandler<TrendTweetMusicVideoViewModel>, presentGroup: Any? = null, extraLogPrams : Map<String, Any>? = null) : CommonLegoAdapter(presentGroup) {

    init {
        AppMethodBeat.i(37060);
        setDiffUtilEnabled(true);
        setDiffModelChanged(true);
        setDiffUtilDetectMoves(false);
        // Both duet components get the same extraLogPrams map, which may be null.
        register(CelebrityDuetAudioComponent(trendTweetMusicAudioInteractionImpl, extraLogPrams));
        register(CelebrityDuetVideoComponent(trendTweetMusicVideoInteractionImpl, extraLogPrams));
        register(LoadingItemComponent());
        register(NoMoreDataComponent());
        register(TrendLoadMoreComponent());
        register(TrendLoadTipsComponent());
        register(TrendPopularSpaceComponent());
        AppMethodBeat.o(37060);
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        AppMethodBeat.i(37054);
        super.onViewAttachedToWindow(holder);
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.let {
            // Only these five holder types span the full width; any other holder is reset to one
            // column. A new full-width item type has to be added to this check, or it will sit in
            // a single column.
            it.isFullSpan = holder is LoadingItemComponent.ViewHolder || holder is NoMoreDataComponent.Holder || holder is TrendLoadTipsComponent.ViewHolder || holder is TrendLoadMoreComponent.ViewHolder || holder is TrendPopularSpaceComponent.ViewHolder
        }
        AppMethodBeat.o(37054);
    }
}
