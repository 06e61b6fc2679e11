/*
 * Presenter contract whose one job is loading home tabs into a HomeTabsView.
 */
package com.lorrenia.quasato.newsing.mvp

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class HomeTabsPresenter : BasePresenter<HomeTabsView>() {
    abstract fun loadHomeTabs()
}
