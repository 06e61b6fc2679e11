/*
 * Base presenter whose retry and refresh both put any attached view into its loading state and
 * then call the subclass's loadData.
 */
package com.lorrenia.common.view.paging

import android.view.View
import com.lorrenia.framework.base.mvp.BasePresenter

abstract class LoadingPresenter<V : LoadingView2> : BasePresenter<V>() {
    fun onRetryClick(view: View) {
        this.view?.showLoading()
        loadData()
    }

    fun refresh() {
        view?.showLoading()
        loadData()
    }

    abstract fun loadData()

}
