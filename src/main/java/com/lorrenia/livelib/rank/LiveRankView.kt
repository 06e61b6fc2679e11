/*
 * Callbacks a rank presenter uses to push paging state, list data, errors and empty or finished
 * states to its screen.
 */
package com.lorrenia.livelib.rank

import com.lorrenia.framework.base.mvp.MvpView

interface LiveRankView : MvpView {

    fun setHasMore(hasMore: Boolean)

    fun onDataChanged(data: List<Any>)

    fun handleErrorMsg(errorCode: Int, msg: String)

    fun checkIfNeedStopScroll()

    fun onLoadFinish()

    fun onShowEmpty()

    fun handleNetError()

}
