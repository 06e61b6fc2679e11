/*
 * Screen callbacks for the category list: setData carries a refresh flag with the items, and
 * failures come as network, API or load-more errors, the last with a nullable message.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.MvpView

interface CategoryListView : MvpView {
    fun showNetError()
    fun showLoadMoreFailed(errMsg: String?)
    fun showEmpty()
    fun setData(dataList: List<Any>, refresh: Boolean)
    fun showLoading(show: Boolean)
    fun showApiError()
    fun setCateName(name: String?)
}
