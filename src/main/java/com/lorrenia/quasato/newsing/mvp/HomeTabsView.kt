/*
 * Callbacks for the home tab screen: loading state, network or API errors, the tab config and
 * search hot words.
 */
package com.lorrenia.quasato.newsing.mvp

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.newsing.bean.BaseHomeTabConfig
import com.lorrenia.quasato.search.bean.SearchHotKeywords

interface HomeTabsView : MvpView {
    fun showLoading(show: Boolean)
    fun showNetError()
    fun showApiError(message: String?)
    fun setTabs(homeTabConfig: BaseHomeTabConfig?)
    /**
     * A call with no argument passes null.
     */
    fun setSearchHotWords(searchHotKeywords: SearchHotKeywords? = null)
}
