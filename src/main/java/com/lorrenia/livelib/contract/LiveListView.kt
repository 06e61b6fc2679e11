/*
 * Callbacks a live list view implements for data replacement, refresh or load-more completion,
 * loading and error states.
 */
package com.lorrenia.livelib.contract

interface LiveListView {
    fun replaceData(data: MutableList<Any>, url: Int)
    fun refreshComplete()
    fun loadMoreComplete()
    fun showErrorView(errorCode: Short, message: String = "")
    fun updateLoadMoreView(hasMore: Boolean)
    fun showRecyRefViewAndLoadData()
    fun showLoadingView()
}
