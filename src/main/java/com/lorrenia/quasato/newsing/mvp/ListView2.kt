/*
 * Callbacks for a paged list screen: loading, refresh completion, models with a more-pages flag,
 * errors, load-more failure, scroll checks and change notices.
 */
package com.lorrenia.quasato.newsing.mvp

import com.lorrenia.framework.base.mvp.MvpView

interface ListView2 : MvpView {
    fun refreshComplete()
    fun showLoading()
    fun showModels(models: List<Any?>?, hasMore: Boolean)

    /**
     * detail and needShowMsg default to null and false, so callers may pass only the message.
     */
    fun showNetWorkError(message: String, detail: String? = null, needShowMsg: Boolean? = false)
    fun showError(message: String, detail: String? = null, needShowMsg: Boolean? = false)
    fun loadMoreFailed(message: String)

    fun checkIfNeedStopScroll()
    fun checkIfNeedAutoLoadNextPage()
    fun notifyDataSetChanged()
    fun notifyDataModelChanged(any: Any)
}
