package com.lorrenia.quasato.profile.edit

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.bean.local.SearchSuggestBean

/** The moments search page: history, suggestions and results, one shown at a time. */
interface ProfileSearchBaseView : MvpView {
    fun showSearchSuggest(suggestList: List<SearchSuggestBean>, key: String)

    fun showSearchHistory()

    fun showSearchResult(key: String, source: Int)

    fun hideSearchResult()

    fun hideSearchSuggest()

    fun hideSearchHistory()
}
