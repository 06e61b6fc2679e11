/*
 * Builds the nearby-users list from a diffing multi-type adapter whose registered components
 * render user cards, a location guide, loading and no-more-data rows, load-more rows and load
 * tips. The constructor's listeners and log parameters go only to the user and guide components.
 */
package com.lorrenia.quasato.trend.adapter

import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendLoadMoreComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.quasato.trend.component.TrendNearbyGuideLocationComponent
import com.lorrenia.quasato.trend.component.TrendNearbyUserComponent
import com.lorrenia.quasato.trend.component.BaseTweetUserAdapter
import com.lorrenia.quasato.view.common.CommonLegoAdapter

class TrendNearbyUserAdapter(trendNearbyGuideClickListener: TrendNearbyGuideLocationComponent.GuideClickListener,
                             trendNearbyUserInteractionImpl: BaseTweetUserAdapter.UserActionListener,
                             presentGroup: Any? = null,
                             hideFollowView: Boolean = false,
                             extraLogPrams: Map<String, Any>? = null) : CommonLegoAdapter(presentGroup) {

    /**
     * Diffing is on but move detection is off, so reordered rows are handled as changes rather
     * than animated moves.
     */
    init {
        isDiffUtilEnabled = true
        setDiffModelChanged(true)
        isDiffUtilDetectMoves = false
        register(TrendNearbyUserComponent(trendNearbyUserInteractionImpl, extraLogPrams))
        register(TrendNearbyGuideLocationComponent(trendNearbyGuideClickListener))
        register(LoadingItemComponent())
        register(NoMoreDataComponent())
        register(TrendLoadMoreComponent())
        register(TrendLoadTipsComponent())
    }
}
