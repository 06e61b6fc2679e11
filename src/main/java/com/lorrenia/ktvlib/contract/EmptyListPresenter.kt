/*
 * Presenter bound to DataListView, leaving a refresh and a load operation for subclasses to
 * implement.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class EmptyListPresenter : BasePresenter<DataListView>() {

    override fun getViewClass(): Class<DataListView> = DataListView::class.java

    /** 刷新数据列表。 */
    abstract fun refreshDataList()

    /** 加载数据列表。 */
    abstract fun loadDataList()
}
