/*
 * Pull-to-refresh presenter bound to RefreshView; subclasses implement refresh, load-more and the
 * hasMore query.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter

/** 需要下拉刷新的列表 Presenter。 */
abstract class RefreshPresenter : BasePresenter<RefreshView>() {

    override fun getViewClass(): Class<*> = RefreshView::class.java

    /** 下拉刷新。 */
    abstract fun refreshData()

    /** 加载下一页数据。 */
    abstract fun loadMore()

    /** 是否还有更多数据。 */
    abstract fun hasMore(): Boolean
}
