/*
 * View callbacks for a simple list; onDataLoaded pairs the data with a hasMore flag.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView

/** 简单数据列表的视图回调。 */
interface DataListView : MvpView {
    fun showLoading()

    /** 收到数据回调。 */
    fun onDataLoaded(data: List<Any>, hasMore: Boolean)

    fun showEmpty()

    /** 数据加载失败时的提示。 */
    fun showError(error: String?)
}
