/*
 * Presenter contract whose one job is loading trend tabs into a TrendTabsView.
 */
package com.lorrenia.quasato.newsing.mvp

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class TrendTabsPresenter : BasePresenter<TrendTabsView>() {
    abstract fun loadTrendTabs()
}
