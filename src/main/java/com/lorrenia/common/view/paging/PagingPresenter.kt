/*
 * Adds paged loading to the loading presenter. loadData resets the page counter and asks the
 * subclass for the first page, and onFirstPageLoaded turns that result into the empty or content
 * state. loadNextPage shows the load-more indicator and calls loadPage, guarded by a flag that
 * onNextPageLoaded must clear before another next page can start.
 */
package com.lorrenia.common.view.paging

import android.content.Context
import android.view.View
import com.lorrenia.common.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils

abstract class PagingPresenter<V : PagingView>(context: Context) : LoadingPresenter<V>() {
    private var loadingMore: Boolean = false
    private var page: Int = 0


    override fun loadData() {
        page = 0
        loadFirstPage()
    }

    abstract fun loadFirstPage()

    open fun loadPage(page: Int) {

    }

    open fun showError(code: Int?, message: String?) {
        view?.showWarningView()
    }

    fun onFirstPageLoaded(newData: MutableList<Any>) {
        // An empty first page shows the empty state with the network error text, never an empty
        // list.
        if (ListUtils.isEmpty(newData)) {
            view?.showEmpty(ResourceUtils.getString(R.string.network_error))
        } else {
            view?.loadFirstPageSuccess(newData)
            view?.showContent()
        }
    }

    fun loadNextPage() {
        if (loadingMore) return
        loadingMore = true
        view?.setLoadingMoreVisibility(View.VISIBLE)
        // Pre-increment: after loadData sets page to 0, the first call requests page 1, the next
        // page 2.
        loadPage(++page)
    }

    /**
     * Ends a next page load, loaded or failed, so the next loadNextPage asks for the page after it.
     */
    fun onNextPageLoaded() {
        loadingMore = false
    }
}
