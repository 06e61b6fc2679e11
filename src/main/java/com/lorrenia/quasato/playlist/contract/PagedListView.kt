package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.MvpView

/**
 * A paged list (playlist square): loading, rows, empty and error states.
 */
interface PagedListView : MvpView {
    fun showLoading(isShow: Boolean)
    /** The whole list, footer included; isLoadMoreData tells a next page from a reload. */
    fun setData(data: List<Any>, isLoadMoreData: Boolean)
    fun showApiError()
    fun showNetError()
    fun showEmpty()
    fun showLoadMoreFailed(errorMsg: String?)
}
