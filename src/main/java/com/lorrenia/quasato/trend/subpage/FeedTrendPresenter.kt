/*
 * Uses TrendTabPresenter unchanged except for a transformer with heat display turned off.
 */
package com.lorrenia.quasato.trend.subpage

import com.lorrenia.quasato.trend.transform.FeedFlags
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer

class FeedTrendPresenter : TrendTabPresenter() {
    override fun getObserveScheduler(): TrendResponseTransformer =
        TrendResponseTransformer(
            FeedFlags(
                hasHeatShow = false
            )
        )
}
