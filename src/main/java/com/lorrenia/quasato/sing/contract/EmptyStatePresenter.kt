/*
 * Presenter contract for EmptyStateView: subclasses implement loadData, and getViewClass returns
 * EmptyStateView's class object.
 */
package com.lorrenia.quasato.sing.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class EmptyStatePresenter: BasePresenter<EmptyStateView>() {
    override fun getViewClass(): Class<*> = EmptyStateView::class.java

    abstract fun loadData()
}
