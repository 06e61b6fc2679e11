/*
 * View callbacks that receive the history and hot lists, each of which may be null.
 */
package com.lorrenia.quasato.searchtopic

import com.lorrenia.framework.base.mvp.MvpView

interface HistoryHotView : MvpView {
    fun showHistoryData(historyList: List<Any>?)

    fun showHotData(hotList: List<Any>?)
}
