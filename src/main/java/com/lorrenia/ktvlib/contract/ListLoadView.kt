/*
 * Paged-list view callbacks: loading, data with a first-page flag, a hasMore finish signal, empty,
 * and network versus server errors.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView

/** 分页列表加载视图接口。 */
interface ListLoadView : MvpView {

    fun showLoading()

    /** 数据返回后刷新 UI。 */
    fun onDataChange(data: List<Any>, isLoadFirstPage: Boolean)

    fun onLoadFinish(hasMore: Boolean)

    /** 展示空态占位。 */
    fun showLoadEmpty()

    /** 网络异常提示。 */
    fun showNetError()

    /** 服务器错误提示。 */
    fun showServerError()
}
