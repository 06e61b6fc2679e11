/*
 * View callbacks for a list: loading, empty and data states, with network and API errors reported
 * separately.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView

/** 列表视图接口，展示加载、空态以及错误提示。 */
interface ChangedDataView : MvpView {
    fun showLoading()

    fun showEmpty()

    fun showChangedData(data: List<Any>)

    /** 网络错误提示。 */
    fun showNetworkError(error: String?)

    /** API 错误提示。 */
    fun showApiError(error: String?)
}
