package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView

/** 列表操作反馈视图接口，统一成功/错误提示与数据回调。 */
interface ListOperateView : MvpView {

    /** 操作成功回调。 */
    fun onOperateSuccess()

    /** 操作失败的错误提示。 */
    fun onOperateError(error: String?)

    /** 展示加载态。 */
    fun showLoading()

    /** 列表为空。 */
    fun showEmpty()

    /** 展示列表内容。 */
    fun showContent()

    /** 网络错误提示。 */
    fun showNetworkError(error: String)

    /** API 错误提示。 */
    fun showApiError(error: String)

    /** 数据变化后通知 UI 刷新列表。 */
    fun onDataChange(hasItem: Boolean, data: List<Any>)
}
