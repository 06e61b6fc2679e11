/*
 * Builds the RecyclerView adapter for the popular trend feed on top of CommonLegoAdapter. Each
 * card delegate is wired to its own interaction listener and to the shared extra log parameters.
 * Rows for loading, end of data, load more, tips and spacing are registered without listeners. In
 * a staggered grid, those rows stretch across every column as they attach, while content cards
 * keep to one column.
 */
package com.lorrenia.quasato.trend.base

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendLoadMoreComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.common.component.TrendPopularSpaceComponent
import com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.component.PopularImageCardAdapter
import com.lorrenia.quasato.trend.component.PopularMusicVideoAdapter
import com.lorrenia.quasato.trend.component.TrendMusicTraceAdapter.TrendMusicActionListener
import com.lorrenia.quasato.trend.component.TrendPopularMusicVideoDelegate
import com.lorrenia.quasato.trend.component.TrendPopularPublishDelegate
import com.lorrenia.quasato.trend.component.TrendPopularVideoCardComponent
import com.lorrenia.quasato.trend.component.TrendPopularPostTraceAdapter.TrendPostActionListener
import com.lorrenia.quasato.trend.component.TrendTrackingCallback
import com.lorrenia.quasato.view.common.CommonLegoAdapter

class TrendPopularAdapter(trendTweetMusicAudioInteractionImpl: TrendMusicActionListener<TrendTweetMusicAudioViewModel>, trendTweetMusicVideoInteractionImpl: TrendMusicActionListener<TrendTweetMusicVideoViewModel>, trendTweetVideoInteractionImpl: TrendPostActionListener<TrendTweetVideoViewModel>,trendTweetImageInteractionImpl: TrendPostActionListener<TrendTweetImageViewModel>, trendPopularPublishInteractionImpl: TrendTrackingCallback, presentGroup: Any? = null,
                            extraLogPrams: Map<String, Any>? = null) : CommonLegoAdapter(presentGroup) {

    init {
        // The AppMethodBeat.i and o calls share one id and bracket the whole body as enter and
        // exit trace marks.
        AppMethodBeat.i(33834)
        setDiffUtilEnabled(true)
        setDiffModelChanged(true)
        setDiffUtilDetectMoves(false)
        // Each listener reaches only its own delegate. extraLogPrams, which may be null, is shared
        // by the five content delegates.
        register(TrendPopularMusicVideoDelegate(trendTweetMusicAudioInteractionImpl, extraLogPrams))
        register(PopularMusicVideoAdapter(trendTweetMusicVideoInteractionImpl,extraLogPrams))
        register(TrendPopularVideoCardComponent(trendTweetVideoInteractionImpl,extraLogPrams))
        register(PopularImageCardAdapter(trendTweetImageInteractionImpl,extraLogPrams))
        register(TrendPopularPublishDelegate(trendPopularPublishInteractionImpl, extraLogPrams))
        // These five rows get no listener or log parameters. They are the same ones marked
        // full-span on attach, so a new row type of this kind must be added in both places.
        register(LoadingItemComponent())
        register(NoMoreDataComponent())
        register(TrendLoadMoreComponent())
        register(TrendLoadTipsComponent())
        register(TrendPopularSpaceComponent())
        AppMethodBeat.o(33834)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        AppMethodBeat.i(33832)
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams
        // Only staggered-grid layout params carry isFullSpan. With null params or another layout
        // manager's params, the view is left unchanged.
        if (lp != null && lp is StaggeredGridLayoutManager.LayoutParams) {
            // The flag is assigned on every attach, true or false, so it always matches the
            // holder's type. A video card, for example, gets false and fills one column.
            lp.isFullSpan = holder is LoadingItemComponent.ViewHolder
                    || holder is NoMoreDataComponent.Holder
                    || holder is TrendLoadTipsComponent.ViewHolder
                    || holder is TrendLoadMoreComponent.ViewHolder
                    || holder is TrendPopularSpaceComponent.ViewHolder
        }
        AppMethodBeat.o(33832)
    }

}
