/*
 * Builds the list adapter for recording videos. The constructor turns on diff settings and
 * registers the split, empty, padding, video, loading, footer and spacer components, and only the
 * video component receives the tab key, action listener and log params. Each time a holder is
 * attached, onViewAttachedToWindow marks the loading, no-more, load-tips, load-more and spacer
 * rows as full span, but only when the layout manager is a staggered grid. The sub-fragment that
 * builds this adapter uses a GridLayoutManager, so there its span lookup does the widening
 * instead.
 */
package com.lorrenia.quasato.contentclassify.bgm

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
import com.lorrenia.quasato.trend.component.TrendPopularPostTraceAdapter.TrendPostActionListener
import com.lorrenia.quasato.trend.component.TrendSingleVideoAdapter
import com.lorrenia.quasato.trend.component.TrendSplitComponent
import com.lorrenia.quasato.trend.component.TrendTopPaddingComponent
import com.lorrenia.quasato.view.common.CommonLegoAdapter

class BgmVideoAdapter(trendTweetVideoInteractionImpl: TrendPostActionListener<TrendTweetVideoViewModel>, presentGroup: Any? = null, extraLogPrams: Map<String, Any>? = null, tabKey: String?) : CommonLegoAdapter(presentGroup) {
    init {
        AppMethodBeat.i(45657)
        // Diffing is on with model-change detection, but move detection is off.
        setDiffUtilEnabled(true)
        setDiffModelChanged(true)
        setDiffUtilDetectMoves(false)
        register(TrendSplitComponent())
        register(TrendNoContentComponent())
        register(TrendTopPaddingComponent())
        register(TrendSingleVideoAdapter(tabKey, trendTweetVideoInteractionImpl, extraLogPrams))
        register(LoadingItemComponent())
        register(NoMoreDataComponent())
        register(TrendLoadMoreComponent())
        register(TrendLoadTipsComponent())
        register(TrendPopularSpaceComponent())
        AppMethodBeat.o(45657)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        AppMethodBeat.i(45651)
        super.onViewAttachedToWindow(holder)
        val guidelineParams = holder.itemView.layoutParams
        // Under any other layout manager these params are a different class, so nothing here
        // changes and the span comes from that manager's own rules.
        if (guidelineParams is StaggeredGridLayoutManager.LayoutParams) {
            // The flag is assigned on every attach rather than only set to true. A recycled view
            // that earlier held a full-span row is therefore reset to one column when it is
            // rebound to a video cell.
            guidelineParams.isFullSpan = holder is LoadingItemComponent.ViewHolder || holder is NoMoreDataComponent.Holder || holder is TrendLoadTipsComponent.ViewHolder || holder is TrendLoadMoreComponent.ViewHolder || holder is TrendPopularSpaceComponent.ViewHolder
        }
        AppMethodBeat.o(45651)
    }
}
