/*
 * Builds the adapter for a list of review videos: one review video component that reports to the
 * given listener, plus the shared loading and footer components, with the same diff settings as
 * the duet adapters. It does not override onViewAttachedToWindow, so it changes no item spans in a
 * staggered grid.
 */
package com.lorrenia.quasato.newsing.adapter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendLoadMoreComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.common.component.TrendPopularSpaceComponent
import com.lorrenia.quasato.newsing.component.CelebrityReviewVideoComponent
import com.lorrenia.quasato.view.common.CommonLegoAdapter

class CelebrityReviewsAdapter(reviewVideoInteractionImpl: CelebrityReviewVideoComponent.CelebrityReviewListener, presentGroup: Any? = null) : CommonLegoAdapter(presentGroup) {

    init {
        AppMethodBeat.i(37056);
        setDiffUtilEnabled(true)
        setDiffModelChanged(true)
        setDiffUtilDetectMoves(false)
        // The listener passed in is handed only to this component.
        register(CelebrityReviewVideoComponent(reviewVideoInteractionImpl))
        register(LoadingItemComponent())
        register(NoMoreDataComponent())
        register(TrendLoadMoreComponent())
        register(TrendLoadTipsComponent())
        register(TrendPopularSpaceComponent())
        AppMethodBeat.o(37056);
    }
}
