/*
 * Base presenter for rank screens that fixes the view class to LiveRankView and leaves first-page
 * and paged loading to subclasses.
 */
package com.lorrenia.livelib.rank

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class LiveRankBasePresenter<V : LiveRankView> : BasePresenter<V>() {
    override fun getViewClass(): Class<*> = LiveRankView::class.java


    /**
     * 加载数据
     */
    abstract fun loadData()
    /**
     * 加载更多
     */
    abstract fun loadMore()
}
