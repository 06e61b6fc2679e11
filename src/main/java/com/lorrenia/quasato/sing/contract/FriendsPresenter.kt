/*
 * Presenter contract bound to SingPageView: loadData takes isLoadMore, which defaults to false,
 * and refresh is a separate entry point.
 */
package com.lorrenia.quasato.sing.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class FriendsPresenter : BasePresenter<SingPageView>() {
    override fun getViewClass(): Class<*> = SingPageView::class.java

    abstract fun loadData(isLoadMore: Boolean = false)
    abstract fun refresh()
}
