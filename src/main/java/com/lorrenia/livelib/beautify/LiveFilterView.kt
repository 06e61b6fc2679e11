/*
 * Defines the callbacks the filter presenter uses to push item lists and errors to the panel.
 */
package com.lorrenia.livelib.beautify

import com.lorrenia.framework.base.mvp.MvpView

interface LiveFilterView : MvpView {

    fun showError(throwable: Throwable)

    fun showFilters(data: List<Any>, isInit: Boolean = false)

    fun showSubFilters(subData: List<Any>, isInit: Boolean = false)
}
