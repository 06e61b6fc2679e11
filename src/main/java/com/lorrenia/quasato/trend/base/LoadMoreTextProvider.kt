/*
 * A singleton function object that produces a LoadMoreModel whose text is the load_more string
 * resource.
 */
package com.lorrenia.quasato.trend.base

import com.horadrim.android.sargam.R
import com.lorrenia.common.component.TrendLoadMoreComponent
import com.lorrenia.framework.utils.ResourceUtils

class LoadMoreTextProvider private constructor() : () -> TrendLoadMoreComponent.LoadMoreModel {
    /**
     * Builds a new model and reads the resource again on every call.
     */
    override fun invoke(): TrendLoadMoreComponent.LoadMoreModel {
        return TrendLoadMoreComponent.LoadMoreModel(ResourceUtils.getString(R.string.load_more))
    }

    companion object {
        val instance = LoadMoreTextProvider()
    }
}
