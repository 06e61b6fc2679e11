/*
 * Builds the list adapter for a song-detail video feed shown in a staggered grid. The constructor
 * turns on diff-based updates, then registers the item components; only the single-video component
 * gets the tab key, the action listener and the extra log params. When a holder attaches, the
 * adapter sets its grid span. Loading, no-more-data, load-tips, load-more and popular-space rows
 * stretch across the full width, and every other row keeps one column.
 */
package com.lorrenia.quasato.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendLoadMoreComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.common.component.TrendPopularSpaceComponent
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.component.TrendNoContentComponent
import com.lorrenia.quasato.trend.component.TrendPopularPostTraceAdapter
import com.lorrenia.quasato.trend.component.TrendSingleVideoAdapter
import com.lorrenia.quasato.trend.component.TrendSplitComponent
import com.lorrenia.quasato.trend.component.TrendTopPaddingComponent
import com.lorrenia.quasato.view.common.CommonLegoAdapter

class SongDetailVideoAdapter(trendTweetVideoInteractionImpl: TrendPopularPostTraceAdapter.TrendPostActionListener<TrendTweetVideoViewModel>, presentGroup: Any? = null, extraLogPrams: MutableMap<String, Any>? = null, tabKey: String?) : CommonLegoAdapter(presentGroup) {

    init {
        // The entry and exit trace markers must share the same id, so the id here has to match the
        // call at the end of this block.
        AppMethodBeat.i(55227)
        setDiffUtilEnabled(true)
        setDiffModelChanged(true)
        setDiffUtilDetectMoves(false)
        register(TrendSplitComponent())
        register(TrendNoContentComponent())
        register(TrendTopPaddingComponent())
        // This is the only registered component built from constructor arguments; presentGroup
        // goes to the base adapter instead.
        register(TrendSingleVideoAdapter(tabKey, trendTweetVideoInteractionImpl, extraLogPrams))
        register(LoadingItemComponent())
        register(NoMoreDataComponent())
        register(TrendLoadMoreComponent())
        register(TrendLoadTipsComponent())
        register(TrendPopularSpaceComponent())
        AppMethodBeat.o(55227)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        AppMethodBeat.i(55224)
        super.onViewAttachedToWindow(holder)
        // The layout params can be null before the view has been laid out, and the let block then
        // leaves the span untouched.
        holder.itemView.layoutParams?.let {
            // Only staggered-grid params have a full-span flag, so under any other layout manager
            // this block does nothing.
            if (it is StaggeredGridLayoutManager.LayoutParams) {
                // The flag is assigned on each attach, set true for status rows and false for all
                // others, so video items always take a single column.
                it.isFullSpan = holder is LoadingItemComponent.ViewHolder || holder is NoMoreDataComponent.Holder ||
                        holder is TrendLoadTipsComponent.ViewHolder || holder is TrendLoadMoreComponent.ViewHolder ||
                        holder is TrendPopularSpaceComponent.ViewHolder
            }
        }
        AppMethodBeat.o(55224)
    }
}
