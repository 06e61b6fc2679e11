/*
 * Callbacks a presenter drives on a list screen: loading state, data with a more-pages flag,
 * banner and errors.
 */
package com.lorrenia.quasato.newsing.mvp

import com.lorrenia.framework.base.mvp.MvpView

interface CommitView : MvpView {
    fun showLoading(show: Boolean)
    fun setData(models: List<Any?>?, hasMore: Boolean)
    fun checkHasBanner(hasBanner: Boolean)
    fun showNetError()
    fun showApiError()
    fun showLoadMoreFailed(message: String)
    fun notifyModelChanged(any: Any)
}
