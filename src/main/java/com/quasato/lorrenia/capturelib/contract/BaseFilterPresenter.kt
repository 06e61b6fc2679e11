package com.quasato.lorrenia.capturelib.contract

import com.quasato.lorrenia.capturelib.capture.FilterView
import com.lorrenia.framework.base.mvp.BasePresenter

/**
 * Presenter of the capture filter panel: loads the face-theme or style filter lists, and marks the
 * selected entry of a shown list; results go to [FilterView].
 */
abstract class BaseFilterPresenter : BasePresenter<FilterView>() {

    override fun getViewClass(): Class<*> = FilterView::class.java

    /** Loads the face-theme filters, marking the one at selectedIndex. */
    abstract fun loadDefaultFilters(selectedIndex: Int)

    /** Loads the style filters, marking the one at selectedIndex. */
    abstract fun loadSpecialFilters(selectedIndex: Int)

    /** Marks the entry at selectedIndex of data as selected and shows the list again. */
    abstract fun applySelection(data: List<Any>, selectedIndex: Int)
}
