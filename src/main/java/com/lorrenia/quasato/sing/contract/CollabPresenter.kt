/*
 * Presenter contract for CollabView: subclasses implement loadInitialData, and getViewClass
 * returns CollabView's class object.
 */
package com.lorrenia.quasato.sing.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class CollabPresenter: BasePresenter<CollabView>() {
    override fun getViewClass(): Class<CollabView> = CollabView::class.java

    abstract fun loadInitialData()
}
