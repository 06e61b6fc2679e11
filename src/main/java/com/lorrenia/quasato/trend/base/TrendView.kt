/*
 * Defines the view side of the trend MVP pair. A presenter uses it to show models, loading, errors
 * and refresh results, and to ask for scrolling, paging checks and list updates.
 */
package com.lorrenia.quasato.trend.base

import androidx.fragment.app.Fragment
import com.lorrenia.framework.base.mvp.MvpView

interface TrendView : MvpView {

    fun loadMoreFailed(errorMessage: String)

    fun refreshComplete()

    fun showModels(models: List<Any>, hasMore: Boolean)

    fun addDataPlayList(dataList: List<Any>)

    /**
     * Both error calls default isFullScreen to false, and the parameter is nullable.
     */
    fun showError(msg: String, subMsg: String? = null, isFullScreen: Boolean? = false)

    fun showNetWorkError(msg: String?, subMsg: String? = null, isFullScreen: Boolean? = false)

    fun getFragment(): Fragment

    fun showLoading()

    fun showNoNewContent()

    fun setMomentRefreshBySortTypeStatus(showRefreshController: Boolean)

    fun scrollToTop()

    fun checkIfNeedAutoLoadNextPage()

    fun checkIfNeedStopScroll()

    fun updateRefreshHeader(refreshSuccess: Boolean, addCount: Int)

    fun notifyDataSetChanged()

    fun notifyDataModelChanged(model: Any)
}
