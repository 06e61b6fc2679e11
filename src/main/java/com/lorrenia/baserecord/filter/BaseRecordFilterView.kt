/*
 * Declares what a filter picker view must handle: drawing the filter and sub-filter lists, showing
 * errors, and applying a chosen filter.
 */
package com.lorrenia.baserecord.filter

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.video.model.RecordFilterBean

interface BaseRecordFilterView : MvpView {

    fun showFilters(data: List<*>, isLoading: Boolean)

    fun showSubFilters(data: List<*>, isLoading: Boolean = false)

    fun showError(error: Throwable)

    fun onFilterSelect(filter: RecordFilterBean)
}
