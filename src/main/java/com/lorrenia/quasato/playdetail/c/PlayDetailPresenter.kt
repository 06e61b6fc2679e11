/*
 * Abstract presenter contract for the play detail screen: subclasses supply the user lookup,
 * loading, refreshing, paging, following and retry, and report results to a PlayDetailView.
 */
package com.lorrenia.quasato.playdetail.c

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.user.model.UserModel

abstract class PlayDetailPresenter : BasePresenter<PlayDetailView>() {

    /**
     * Reports PlayDetailView as the view type, matching the generic argument.
     */
    override fun getViewClass(): Class<*> {
        return PlayDetailView::class.java
    }

    /**
     * 读取当前用户信息
     */
    abstract fun getCurrentUser(): UserModel?

    /**
     * 加载数据
     */
    abstract fun loadData()

    /**
     * 刷新数据
     */
    abstract fun refresh()

    /**
     * 加载更多
     */
    abstract fun loadMore()

    /**
     * 关注
     */
    abstract fun followUser()

    /**
     * 失败重试
     */
    abstract fun retry()
}
