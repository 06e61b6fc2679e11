/*
 * Presenter contract for HotListView: subclasses implement loadData, and getViewClass returns
 * HotListView's class object.
 */
package com.lorrenia.quasato.sing.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class HotListPresenter : BasePresenter<HotListView>() {
    override fun getViewClass(): Class<*> = HotListView::class.java

    abstract fun loadData()
}
