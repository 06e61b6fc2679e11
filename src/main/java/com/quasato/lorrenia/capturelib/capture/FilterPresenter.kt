/*
 * Abstract presenter for the filter panel. Implementations take the filter list with the selected
 * id, a filter level and selections by id, and getViewClass ties it to FilterView.
 */
package com.quasato.lorrenia.capturelib.capture

import com.lorrenia.framework.base.mvp.BasePresenter

internal abstract class FilterPresenter : BasePresenter<FilterView>() {
    abstract fun updateFilters(filters: List<Any>, selectedFilterId: Int)
    abstract fun setFilterLevel(level: Int)
    abstract fun selectFilter(id: Int)

    override fun getViewClass(): Class<*> = FilterView::class.java
}
