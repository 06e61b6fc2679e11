/*
 * Presenter contract for SingListView: subclasses implement loadData, and getViewClass returns
 * SingListView's class object.
 */
package com.lorrenia.quasato.sing.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class SingListPresenter : BasePresenter<SingListView>() {
    override fun getViewClass(): Class<*> = SingListView::class.java

    abstract fun loadData()
}
