/*
 * Contract for presenters that feed a CommitView: commit, refresh and load more.
 */
package com.lorrenia.quasato.newsing.mvp

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class CommitPresenter : BasePresenter<CommitView>() {
    abstract fun commitData(isRefresh: Boolean = false)
    abstract fun refreshData()
    abstract fun loadMoreData()
}
