/*
 * Draws the hashtag summary cards and their footer rows in a staggered grid. The constructor turns
 * on diffing without move detection and registers one component for each item type. When a row is
 * attached, rows of the five footer-like holder types span every column, and summary cards keep a
 * single column.
 */
package com.lorrenia.quasato.hastagvideo.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendLoadMoreComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.common.component.TrendPopularSpaceComponent
import com.lorrenia.quasato.hastagvideo.adapter2.HashtagSummaryAdapter2
import com.lorrenia.quasato.view.common.CommonLegoAdapter

class HashtagSummaryAdapter(presentGroup: Any? = null) : CommonLegoAdapter(presentGroup) {
    init {
        AppMethodBeat.i(51452)
        isDiffUtilEnabled = true
        setDiffModelChanged(true)
        // With move detection off, an item that changed position is reported as a removal plus an
        // insertion, not as a move.
        isDiffUtilDetectMoves = false
        register(HashtagSummaryAdapter2())
        register(LoadingItemComponent())
        register(NoMoreDataComponent())
        register(TrendLoadMoreComponent())
        register(TrendLoadTipsComponent())
        register(TrendPopularSpaceComponent())
        AppMethodBeat.o(51452)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        AppMethodBeat.i(51447)
        super.onViewAttachedToWindow(holder)

        holder.itemView.run {
            // Only staggered-grid layout params carry a full-span flag, so rows with other or null
            // params are left as they are. The flag is set on every attach, so a recycled holder
            // has it cleared again when it is not a footer type.
            layoutParams?.apply {
                if (this is StaggeredGridLayoutManager.LayoutParams) {
                    isFullSpan = holder is LoadingItemComponent.ViewHolder
                            || holder is NoMoreDataComponent.Holder
                            || holder is TrendLoadTipsComponent.ViewHolder
                            || holder is TrendLoadMoreComponent.ViewHolder
                            || holder is TrendPopularSpaceComponent.ViewHolder
                }
            }
        }
        AppMethodBeat.o(51447)
    }

}
