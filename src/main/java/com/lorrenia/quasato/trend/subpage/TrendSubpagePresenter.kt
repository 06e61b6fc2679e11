/*
 * Base presenter bound to TrendSubpageView; subclasses supply page loading and whether more pages
 * remain.
 */
package com.lorrenia.quasato.trend.subpage

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class TrendSubpagePresenter : BasePresenter<TrendSubpageView>() {

    override fun getViewClass(): Class<TrendSubpageView> = TrendSubpageView::class.java

    abstract fun loadData(isRefresh: Boolean = false)

    abstract fun canLoadMore(): Boolean

}
