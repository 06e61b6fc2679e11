/*
 * Callbacks for the paged playlist page; compared with the category view, showLoadMoreFailed takes
 * a non-null message and no category name is set.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.MvpView

interface PlayListPageView : MvpView {
    fun showNetError()
    fun showLoadMoreFailed(errMsg:String)
    fun showEmpty()
    fun setData(dataList: List<Any>, refresh:Boolean)
    fun showLoading(show: Boolean)
    fun showApiError()
}
