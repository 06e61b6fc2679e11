/*
 * Lego adapter for the profile video tab, which shows trend video posts. Diffing is enabled with
 * move detection turned off. It registers a component for the video card, which receives the tab
 * key, the interaction listener and the extra log parameters. Further components cover the split,
 * top padding, empty state, loading, load-more, tips, no-more-data and spacing rows. The
 * presentGroup argument goes only to CommonLegoAdapter. When a row attaches inside a staggered
 * grid, it is stretched across all columns if it is a status or spacing row.
 */
package com.lorrenia.quasato.profile.profiletab.adapter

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

class ProfileTabVideoAdapter(
    trendTweetVideoInteractionImpl: TrendPopularPostTraceAdapter.TrendPostActionListener<TrendTweetVideoViewModel>,
    presentGroup: Any? = null,
    extraLogPrams: Map<String, Any?>? = null,
    tabKey: String?
) : CommonLegoAdapter(presentGroup) {

    init {
        AppMethodBeat.i(44763)
        // These settings are applied before any component is registered.
        isDiffUtilEnabled = true
        setDiffModelChanged(true)
        isDiffUtilDetectMoves = false
        register(TrendSplitComponent())
        register(TrendNoContentComponent())
        register(TrendTopPaddingComponent())
        register(TrendSingleVideoAdapter(tabKey, trendTweetVideoInteractionImpl, extraLogPrams))
        register(LoadingItemComponent())
        register(NoMoreDataComponent())
        register(TrendLoadMoreComponent())
        register(TrendLoadTipsComponent())
        register(TrendPopularSpaceComponent())
        AppMethodBeat.o(44763)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        AppMethodBeat.i(44758)
        super.onViewAttachedToWindow(holder)
        val layoutParams = holder.itemView.layoutParams
        // The check applies only under a StaggeredGridLayoutManager; under other layout managers,
        // the params are left unchanged.
        if (layoutParams != null && layoutParams is StaggeredGridLayoutManager.LayoutParams)
            // The flag is reassigned on every attach, so a recycled holder cannot keep a stale
            // value. For example, a LoadingItemComponent holder spans every column. A video card
            // or a TrendSplitComponent row gets false and occupies a single column.
            layoutParams.isFullSpan = holder is LoadingItemComponent.ViewHolder
                    || holder is NoMoreDataComponent.Holder
                    || holder is TrendLoadTipsComponent.ViewHolder
                    || holder is TrendLoadMoreComponent.ViewHolder
                    || holder is TrendPopularSpaceComponent.ViewHolder

        AppMethodBeat.o(44758)
    }
}
