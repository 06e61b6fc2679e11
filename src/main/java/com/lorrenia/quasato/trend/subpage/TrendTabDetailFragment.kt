/*
 * Fragment for an ordinary trend tab, backed by a FeedTrendPresenter. Its create stores the given
 * tab under "trend_tabs", the key TrendSubFragment.onCreate reads, and leaves the tab's callback
 * unchanged.
 */
package com.lorrenia.quasato.trend.subpage

import android.os.Bundle
import com.lorrenia.quasato.trend.base.BaseTrendPresenter
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory

class TrendTabDetailFragment : TrendSubFragment() {

    override fun createPresenter(): BaseTrendPresenter {
        return FeedTrendPresenter()
    }

    companion object {
        fun create(tabs: TrendTabCategory?): TrendTabDetailFragment {
            val fragment = TrendTabDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("trend_tabs", tabs)
            fragment.arguments = bundle
            return fragment
        }
    }

}
