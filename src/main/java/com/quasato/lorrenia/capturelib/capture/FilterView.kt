/*
 * View contract that shows a filter list, optionally marking a selected id, and shows an error.
 */
package com.quasato.lorrenia.capturelib.capture

import com.lorrenia.framework.base.mvp.MvpView

interface FilterView : MvpView {

    fun showFilters(filters: List<Any>, selectedFilterId: Int? = null)

    fun showError(throwable: Throwable)

}
