package com.lorrenia.quasato.trend.main

import com.lorrenia.framework.base.mvp.BasePresenter

/**
 * Presenter for TrendMainView; subclasses supply the tab, post-entry and prop loading.
 */
abstract class TrendMainPresenter : BasePresenter<TrendMainView>() {

    abstract fun loadTrendTabs()

    abstract fun loadPostData()

    abstract fun loadProps()
}
