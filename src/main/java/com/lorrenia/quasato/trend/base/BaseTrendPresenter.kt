/*
 * Abstract presenter for trend pages that drives a TrendView and also supplies a page source for
 * logging. Subclasses provide paging, refresh, idle state and the shared data list. The five
 * item-level update methods fail by default.
 */
package com.lorrenia.quasato.trend.base

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.quasato.family.page.TrendFollowingPresenter

abstract class BaseTrendPresenter : BasePresenter<TrendView>(), PageSourceProvider {

    abstract fun getTabName(): String?

    abstract fun setAutoLoadEnabled(enabled: Boolean)

    abstract fun getDataList(): MutableList<Any>

    abstract fun loadNextPage()

    abstract fun refreshData(autoLoad: Boolean)

    abstract fun isIdle(): Boolean

    /**
     * A default on an abstract method is inherited by every override, so a caller that omits the
     * argument always passes true.
     */
    abstract fun notifyModelChanged(syncDataList: Boolean = true)

    /**
     * Each of these five methods throws UnsupportedOperationException unless a subclass overrides
     * it, so call them only on presenters that do.
     */
    open fun updateItemId(itemId: Long) {
        throw UnsupportedOperationException("only ${TrendFollowingPresenter::class.java.simpleName} can call this method")
    }

    open fun updateItemStatus(itemId: Long, status: Int) {
        throw UnsupportedOperationException("only ${TrendFollowingPresenter::class.java.simpleName} can call this method")
    }

    open fun setTabPosition(position: Int) {
        throw UnsupportedOperationException("only ${TrendFollowingPresenter::class.java.simpleName} can call this method")
    }

    open fun removeItem(itemId: Long) {
        throw UnsupportedOperationException("only ${TrendFollowingPresenter::class.java.simpleName} can call this method")
    }

    open fun updateItemProgress(itemId: Long, progress: Int) {
        throw UnsupportedOperationException("only ${TrendFollowingPresenter::class.java.simpleName} can call this method")
    }
}
