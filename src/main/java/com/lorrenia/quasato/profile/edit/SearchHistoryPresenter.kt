package com.lorrenia.quasato.profile.edit

import com.lorrenia.framework.base.mvp.BasePresenter

/** Keeps the search history: loads it, adds a keyword, clears it. */
abstract class SearchHistoryPresenter : BasePresenter<SearchHistoryView>() {
    abstract fun loadHistory()

    abstract fun saveHistory(keyword: String)

    abstract fun clearHistory()

    override fun getViewClass(): Class<*> = SearchHistoryView::class.java
}
