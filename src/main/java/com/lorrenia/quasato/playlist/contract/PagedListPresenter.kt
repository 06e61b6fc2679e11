package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.BasePresenter

/**
 * A paged list (playlist square): first page, next pages, and pushing the rows to the view.
 */
abstract class PagedListPresenter : BasePresenter<PagedListView>() {

    abstract fun loadData()

    abstract fun loadMore()

    /** Pushes the current rows (with the right footer) to the view. */
    abstract fun setRefreshing(loadMore: Boolean = false)
}
