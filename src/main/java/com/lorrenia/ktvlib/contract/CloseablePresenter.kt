/*
 * Presenter bound to CloseView whose only abstract operation, closeRoom, subclasses must
 * implement.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class CloseablePresenter : BasePresenter<CloseView>() {

    override fun getViewClass(): Class<CloseView> = CloseView::class.java

    abstract fun closeRoom()
}
