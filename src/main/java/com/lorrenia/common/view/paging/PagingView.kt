/*
 * A loading view that also receives first-page data and toggles the load-more indicator.
 */
package com.lorrenia.common.view.paging

interface PagingView : LoadingView2 {
    fun loadFirstPageSuccess(newData: MutableList<Any>?)
    fun setLoadingMoreVisibility(visibility: Int)
}
