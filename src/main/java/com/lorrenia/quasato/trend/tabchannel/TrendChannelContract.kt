package com.lorrenia.quasato.trend.tabchannel

import com.lorrenia.framework.base.LifecyclePresenter

/**
 * Presenter of the tab category pages; start and stop come from LifecyclePresenter.
 */
interface TrendChannelContract : LifecyclePresenter {
    fun loadCategories()

    fun saveCategoriesIfChanged()

    interface View : TrendChannelView
}
