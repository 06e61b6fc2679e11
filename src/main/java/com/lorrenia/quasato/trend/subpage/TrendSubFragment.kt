/*
 * Base for trend sub-tabs: onCreate reads the tab category from the "trend_tabs" argument and
 * passes it to the presenter. The sub-page name is the tab key in lowercase, or null without a
 * tab.
 */
package com.lorrenia.quasato.trend.subpage

import android.os.Bundle
import com.lorrenia.quasato.trend.base.TrendBaseFragment
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory

abstract class TrendSubFragment : TrendBaseFragment() {

    protected var mTrendTab: TrendTabCategory? = null

    override fun getSubPageName(): String? {
        return mTrendTab?.key?.lowercase()
    }

    open fun handleBackPressed(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast below requires every subclass's createPresenter result to be a
        // TrendTabPresenter, or onCreate throws ClassCastException.
        arguments?.getParcelable<TrendTabCategory>("trend_tabs").also {
            mTrendTab = it
        }
        (presenter() as TrendTabPresenter).trendTab = mTrendTab
    }
}
