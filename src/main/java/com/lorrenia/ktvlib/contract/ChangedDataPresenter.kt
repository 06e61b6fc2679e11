/*
 * Binds a presenter to ChangedDataView and leaves loadChangedData for subclasses to implement.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class ChangedDataPresenter : BasePresenter<ChangedDataView>() {

    override fun getViewClass(): Class<ChangedDataView> = ChangedDataView::class.java

    abstract fun loadChangedData()
}
