/*
 * View contract that a LegoMessagePresenter drives: it shows a batch of models or one model, an
 * empty state, removes one row by position, and opens a user's profile.
 */
package com.lorrenia.quasato.messagefeed.contract

import com.lorrenia.framework.base.mvp.MvpView

interface LegoMessageView : MvpView {
    /**
     * 展示一批模型
     */
    fun showModels(models: List<Any>)

    /**
     * 展示一个模型
     */
    fun showModel(model: Any)

    /**
     * 无数据
     */
    fun showEmpty()

    /**
     * 通知列表移除某一项
     */
    fun notifyItemRemoved(position: Int)

    /**
     * 跳转到个人详情
     */
    fun jumpToUserProfile(userId: String)
}
