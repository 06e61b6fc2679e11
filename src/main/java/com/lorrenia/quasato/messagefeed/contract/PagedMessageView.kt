/*
 * View contract for a paged message list. The presenter feeds it models one at a time or in
 * batches and switches between loading, content and no-data states. It reports network and API
 * failures and asks the view whether to auto-load the next page or stop scrolling. It can also
 * toggle DiffUtil, remove one row and open a user's profile.
 */
package com.lorrenia.quasato.messagefeed.contract

import com.lorrenia.framework.base.mvp.MvpView

/**
 * Both error callbacks receive a new-request flag, so a failed first page can be handled
 * differently from a failed later page.
 */
interface PagedMessageView : MvpView {
    /**
     * 展示列表信息
     */
    fun showModels(models: List<Any>)

    /**
     * 单个元素展示
     */
    fun showModel(model: Any)

    /**
     * 展示内容视图
     */
    fun showContentView()

    /**
     * 展示loading
     */
    fun showLoadingView(show: Boolean)

    /**
     * 无数据
     */
    fun showNoData()

    /**
     * 加载完成
     */
    fun loadFinish()

    /**
     * 刷新
     */
    fun refresh()

    /**
     * 处理网络加载错误
     */
    fun handleNetError(isNewReqeust: Boolean)

    /**
     * 处理API发生的错误
     */
    fun handleApiError(isNewRequest: Boolean, apiMessage: String)

    /**
     * 检查是否需要自动加载下一页
     */
    fun checkIfNeedAutoLoadNextPage()

    /**
     * 检查是否需要停止滚动
     */
    fun checkIfNeedStopScroll()

    /**
     * 跳转到用户
     */
    fun jumpToUserProfile(userId: String)

    /**
     * 设置diffUtil是否可用
     */
    fun setDiffUtilEnable(enable: Boolean)

    /**
     * 通知列表移除某一项
     */
    fun notifyRemove(position: Int)
}
