/*
 * Callbacks for the trend tab screen: loading state, network or API errors and a nullable tab
 * config.
 */
package com.lorrenia.quasato.newsing.mvp

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.trend.tabchannel.TrendTabConfig

interface TrendTabsView : MvpView {
    fun showLoading(show: Boolean)
    fun showNetError()
    fun showApiError()
    fun setTrendTabs(trendTabConfig: TrendTabConfig?)
}
