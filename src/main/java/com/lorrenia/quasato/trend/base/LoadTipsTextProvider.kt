/*
 * A singleton function object that produces a LoadTipsModel whose text is the load_more string
 * resource.
 */
package com.lorrenia.quasato.trend.base

import com.horadrim.android.sargam.R
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.framework.utils.ResourceUtils

class LoadTipsTextProvider private constructor() : () -> TrendLoadTipsComponent.LoadTipsModel {
    /**
     * Builds a new model and reads the resource again on every call.
     */
    override fun invoke(): TrendLoadTipsComponent.LoadTipsModel {
        return TrendLoadTipsComponent.LoadTipsModel(ResourceUtils.getString(R.string.load_more))
    }

    companion object {
        val instance = LoadTipsTextProvider()
    }
}
