package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView

/** PK 房间可邀请列表视图接口，支持加载、刷新与空态展示。 */
interface PkInviteView : MvpView {

    /** 请求进行中。 */
    fun showLoading()

    /** 展示邀请列表或更新分页。 */
    fun onDataLoaded(data: List<@JvmSuppressWildcards Any>, hasMore: Boolean)

    /** 空响应时通知 UI。 */
    fun showEmpty()

    /** 错误提示。 */
    fun showError(error: String?)
}
