package com.lorrenia.quasato.profile.edit

import com.lorrenia.framework.base.mvp.MvpView

/** The drafts page: local recordings and post drafts, with a selection mode for deleting. */
interface DraftsView : MvpView {
    fun finishActivity()

    fun showLoadError()

    fun showLoadFinish(hasMoreData: Boolean)

    fun showLoadEmpty()

    fun showChangedData(datas: List<Any>, totalNum: String, isRefresh: Boolean)

    fun updateItemComposeProgress(position: Int)

    fun refreshData()

    fun refreshButtonsStatus(isSelected: Boolean, isSelectedAll: Boolean)
}
