/*
 * Presenter contract for a paged category list: load a category by Int key, load more, and set
 * refreshing, which defaults to false.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class CategoryListPresenter : BasePresenter<CategoryListView>() {
    abstract fun setRefreshing(refresh: Boolean = false)
    abstract fun loadCategory(category: Int)
    abstract fun loadMore()
}
