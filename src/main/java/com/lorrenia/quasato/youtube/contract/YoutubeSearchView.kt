/*
 * The view side of the search contract; suggestions and results carry the keyword that produced
 * them.
 */
package com.lorrenia.quasato.youtube.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.bean.local.SearchSuggestBean

/**
 * Youtube搜索
 */
interface YoutubeSearchView: MvpView {

    fun showSearchSuggest(suggestList:List<SearchSuggestBean>?, keyword: String)
    fun setData(data:List<Any>, keyword: String)
    fun showEmpty()
    fun hideEmptyPage()
    fun showLoading(show : Boolean )
    fun showNetError()
    fun showApiError(error: String)
}
