/*
 * Calls a search post presenter makes on its view for results, paging and scrolling.
 */
package com.lorrenia.quasato.search.fragment

import com.lorrenia.framework.base.mvp.MvpView

interface SearchPostView : MvpView {

    fun showModels(dataList: List<Any>)

    fun noMoreData()

    fun checkIfNeedStopScroll()

    fun checkIfNeedAutoLoadNextPage()
}
