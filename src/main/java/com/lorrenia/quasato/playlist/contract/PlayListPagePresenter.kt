/*
 * Presenter contract for a paged playlist page: load data, load more, and commit data, with
 * refresh defaulting to false.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class PlayListPagePresenter : BasePresenter<PlayListPageView>() {
    abstract fun commitData(refresh: Boolean = false)
    abstract fun loadData()
    abstract fun loadMore()
}
