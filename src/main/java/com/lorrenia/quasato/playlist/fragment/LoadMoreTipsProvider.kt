/*
 * Supplies the footer model shown when loading another page fails, titled from a string resource;
 * calling the object builds a new model, so it can feed a lazy delegate.
 */
package com.lorrenia.quasato.playlist.fragment

import com.horadrim.android.sargam.R
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.framework.utils.ResourceUtils

internal object LoadMoreTipsProvider : () -> TrendLoadTipsComponent.LoadTipsModel {

    override fun invoke(): TrendLoadTipsComponent.LoadTipsModel {
        return createLoadMoreTips()
    }

    private fun createLoadMoreTips(): TrendLoadTipsComponent.LoadTipsModel {
        return TrendLoadTipsComponent.LoadTipsModel(ResourceUtils.getString(R.string.b_e))
    }

}
