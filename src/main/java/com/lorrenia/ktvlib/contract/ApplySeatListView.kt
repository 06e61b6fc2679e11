/*
 * Declares the callbacks an apply-seat list screen offers its presenter: switch state, list data,
 * loading, empty, error and close, plus an isEmpty query the presenter can read.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.ktv.bean.ApplySeatListResponse

/** 上麦申请列表视图接口。 */
interface ApplySeatListView : MvpView {
    /** 设置上麦申请开关状态。 */
    fun setApplyState(isOpen: Boolean)

    /** 绑定列表数据。 */
    fun setListData(list: List<@JvmSuppressWildcards Any>)

    /** 设置上麦申请类型。 */
    fun setApplySeatType(applyType: Int)

    /** 后台加载数据失败。 */
    fun onLoadDataInBackgroundFailed()

    /**
     * Asks the screen to dismiss itself.
     */
    fun close()

    /** 列表当前是否为空。 */
    fun isEmpty(): Boolean

    /**
     * Shows the empty placeholder instead of content.
     */
    fun showEmpty()

    fun showContent()

    /** 展示加载指示器。 */
    fun showLoading()

    /** 展示轻量加载提示。 */
    fun showMiniLoading()

    /** 显示错误提示信息。 */
    fun showError(error: String)

    /** 列表数据加载完毕。 */
    fun onDataLoaded(data: ApplySeatListResponse)
}
