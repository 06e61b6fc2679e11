/*
 * Refreshable list view callbacks; onRefreshComplete tells load-more apart from refresh, and
 * showData carries the data with an isEmpty flag.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView

/** 具备下拉刷新、加载更多与空态处理的列表视图。 */
interface RefreshView : MvpView {
    /** 展示网络错误的提示文本及按钮。 */
    fun showNetWorkError(title: String?, buttonText: String?)

    fun showError(error: String?, buttonText: String?)

    /** 刷新结束后回调。 */
    fun onRefreshComplete(isLoadMore: Boolean, hasMore: Boolean)

    fun showData(data: List<Any>, isEmpty: Boolean)

    fun showLoading()

    fun showEmpty()
}
