/*
 * Paged-list presenter bound to ListLoadView; subclasses implement first-page and next-page loads.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter

/** 列表分页加载 Presenter 抽象。 */
abstract class ListLoadPresenter : BasePresenter<ListLoadView>() {

    override fun getViewClass(): Class<*> = ListLoadView::class.java

    /** 加载第一页。 */
    abstract fun loadFirstPage()

    /** 加载下一页。 */
    abstract fun loadNextPage()
}
