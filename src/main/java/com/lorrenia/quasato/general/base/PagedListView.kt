/*
 * Screen callbacks for PagedListPresenter: full-screen states while the list is empty,
 * loadMoreFailed once items exist, and showList with hasMore.
 */
package com.lorrenia.quasato.general.base

import com.lorrenia.framework.base.mvp.MvpView

interface PagedListView : MvpView {
    fun showLoading()
    fun showNetError()
    fun showNoContent()
    fun showList(items: List<Any>, hasMore: Boolean)
    fun loadMoreFailed(msg: String)
    fun loadMoreData(items: List<Any>)
    fun showApiError(msg: String)
    fun loadFinish()
    fun updateModel(model: Any)
}
